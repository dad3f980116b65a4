// Stand-in for Minecraft's Mob (intermediary class_1308): goal and target selectors, navigation and the
// move, look and jump controls, all run in serverAiStep; the attack target, spawn finalizing, ambient
// sounds, melee attacks and equipment drop chances.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
    /** Vanilla's chance that a worn or held item drops on death. */
    private static final float DEFAULT_DROP_CHANCE = 0.085f;

    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1333 field_6206;
    protected class_1335 field_6207;
    protected class_1334 field_6204;
    protected class_1408 field_6189;
    /** Experience dropped on death. */
    protected int field_6194;
    private class_1309 target;
    private boolean persistenceRequired;
    private boolean noAi;
    private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        this.field_6206 = new class_1333(this);
        this.field_6207 = new class_1335(this);
        this.field_6204 = new class_1334(this);
        this.field_6189 = method_5965(level);
        if (level != null && !level.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
    }

    protected class_1408 method_5965(class_1937 level) {
        return new class_1408(this, level);
    }

    /** Adds the goals to field_6201 and the target goals to field_6185. */
    protected void method_5959() {
    }

    /** The server's AI step: target goals, goals, the path, then moving, looking and jumping. */
    @Override
    protected void method_6023() {
        if (noAi) return;
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.method_6360();
        field_6207.method_6240();
        field_6206.method_6231();
        field_6204.method_6234();
    }

    public class_1408 method_5942() {
        return field_6189;
    }

    public class_1335 method_5962() {
        return field_6207;
    }

    public class_1333 method_5988() {
        return field_6206;
    }

    public class_1334 method_5993() {
        return field_6204;
    }

    /** A mob walks forward at its speed: setting the speed sets the forward input too. */
    @Override
    public void method_6125(float speed) {
        super.method_6125(speed);
        method_5930(speed);
    }

    public void method_5930(float zza) {
        this.field_6250 = zza;
    }

    public void method_5938(float xxa) {
        this.field_6212 = xxa;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public void method_5971() {
        persistenceRequired = true;
    }

    public boolean method_5987() {
        return noAi;
    }

    public void method_5977(boolean noAi) {
        this.noAi = noAi;
    }

    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 spawnData,
                                  class_2487 dataTag) {
        return spawnData;
    }

    public boolean method_5979(class_1936 level, class_3730 reason) {
        return true;
    }

    public int method_5945() {
        return 4;
    }

    /** The sound it makes now and then; null for silence. */
    protected class_3414 method_5994() {
        return null;
    }

    public void method_5966() {
        class_3414 sound = method_5994();
        if (sound != null) {
            method_5783(sound, 1.0f, (field_5974.method_43057() - field_5974.method_43057()) * 0.2f + 1.0f);
        }
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!method_5805()) return class_1269.field_5811;
        class_1269 result = method_5992(player, hand);
        return result != class_1269.field_5811 ? result : super.method_5688(player, hand);
    }

    /** A melee blow: the attack damage attribute as mob-attack damage. */
    @Override
    public boolean method_6121(class_1297 target) {
        float damage = method_5996(class_5134.field_23721) == null ? 0f : (float) method_26825(class_5134.field_23721);
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        if (hit) method_6114(target);
        return hit;
    }

    /** The chance that what is in the slot drops on death; above 1 it always drops. */
    public void method_5946(class_1304 slot, float chance) {
        dropChances.put(slot, chance);
    }

    @Override
    public void method_6099(class_1282 source, int looting, boolean recentlyHit) {
        super.method_6099(source, looting, recentlyHit);
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            float chance = dropChances.getOrDefault(slot, DEFAULT_DROP_CHANCE);
            boolean always = chance > 1.0f;
            if (!stack.method_7960() && (recentlyHit || always)
                    && field_5974.method_43057() - looting * 0.01f < chance) {
                method_5775(stack);
                method_5673(slot, class_1799.field_8037);
            }
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("PersistenceRequired", persistenceRequired);
        tag.method_10556("NoAI", noAi);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        persistenceRequired = tag.method_10577("PersistenceRequired");
        noAi = tag.method_10577("NoAI");
    }
}
