// Stand-in for Minecraft's MeleeAttackGoal (intermediary class_1366): walks up to the target and hits
// it when within reach, once a second.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 field_6503;
    private final double speed;
    private final boolean followUnseen;
    private int repath;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.field_6503 = mob;
        this.speed = speed;
        this.followUnseen = followingTargetEvenIfNotSeen;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Minecraft also needs a path to the target or the target within reach, and checks at most
        // once a second; here a live target is enough.
        class_1309 target = field_6503.method_5968();
        return target != null && target.method_5805();
    }

    @Override
    public boolean method_6266() {
        class_1309 target = field_6503.method_5968();
        if (target == null || !target.method_5805()) return false;
        if (target instanceof class_1657 player && (player.method_7325() || player.method_7337())) return false;
        return followUnseen || !field_6503.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        field_6503.method_5942().method_6335(field_6503.method_5968(), speed);
        repath = 0;
    }

    @Override
    public void method_6270() {
        field_6503.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 target = field_6503.method_5968();
        if (target == null) return;
        field_6503.field_6206.method_6226(target, 30f, 30f);
        // Unlike Minecraft, the repath delay does not grow when the target is far away.
        if (--repath <= 0) {
            repath = 4 + field_6503.method_6051().method_43048(7);
            field_6503.method_5942().method_6335(target, speed);
        }
        cooldown = Math.max(cooldown - 1, 0);
        double reach = field_6503.method_17681() * 2.0 * field_6503.method_17681() * 2.0 + target.method_17681();
        if (cooldown == 0 && field_6503.method_5858(target) <= reach && field_6503.method_6057(target)) {
            cooldown = 20;
            field_6503.method_6104(class_1268.field_5808);
            field_6503.method_6121(target);
        }
    }
}
