// Stand-in for Minecraft's Player (intermediary class_1657): profile, inventory, open menu, abilities, food, stats, sleeping, melee attacks, eating, and the movement, exhaustion and pose of a player; only the members the mod calls or its mixins target, plus what the game loop needs.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import dev.emi.trinkets.api.TrinketsApi;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;

public abstract class class_1657 extends class_1309 {
    static {
        class_5135.register(class_1299.field_6097, method_26956().method_26866());
    }

    /** Ticks spent asleep, up to 100; counts on to 110 after waking, then resets. */
    protected int field_7487;
    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498 = new class_1723();
    /** The menu the player has open: its own inventory's unless another was opened. */
    public class_1703 field_7512 = field_7498;
    private final class_1656 abilities = new class_1656();
    protected class_1702 field_7493 = new class_1702();
    private final GameProfile gameProfile;
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    /** Ticks since the last attack, for the attack strength. */
    private int attackStrengthTicker;

    public class_1657(class_1937 level, class_2338 pos, float yRot, GameProfile profile) {
        super(class_1299.field_6097, level);
        this.gameProfile = profile;
        method_5826(uuidOf(profile));
        method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, yRot, 0.0F);
        this.field_6241 = yRot;
        this.field_6283 = yRot;
    }

    /** The profile's id, or the offline id made from the name when it has none. */
    private static UUID uuidOf(GameProfile profile) {
        UUID id = profile.getId();
        if (id != null) return id;
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A player's attributes: the living ones plus attack damage, attack speed and luck. */
    public static class_5132.class_5133 method_26956() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1)
                .method_26867(class_5134.field_23723)
                .method_26867(class_5134.field_23726);
    }

    public GameProfile method_7334() {
        return gameProfile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1702 method_7344() {
        return field_7493;
    }

    @Override
    public abstract boolean method_7325();

    public abstract boolean method_7337();

    @Override
    protected class_2561 method_23315() {
        return class_2561.method_43470(gameProfile.getName());
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.field_15248;
    }

    /** A message on the chat, or (overlay) above the hotbar; only a server player, or the client's own, has a screen to show it on. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    /** Opens the provider's menu; only a server player opens one, and gets its container id. */
    public OptionalInt method_17355(class_3908 provider) {
        return OptionalInt.empty();
    }

    /** Shows the offers in the trading menu; only a server player has a client to send them to. */
    public void method_17354(int containerId, class_1916 offers) {
    }

    /** Back to the player's own menu. */
    public void method_7346() {
        field_7512 = field_7498;
    }

    /** A sound only this player hears; only a server player has ears. */
    public void method_17356(class_3414 sound, class_3419 source, float volume, float pitch) {
    }

    /** A sound the player makes: everyone near hears it through the level. */
    @Override
    public void method_5783(class_3414 sound, float volume, float pitch) {
        method_37908().method_43128(this, method_23317(), method_23318(), method_23321(), sound, method_5634(), volume, pitch);
    }

    // stats

    public void method_7259(class_3445<?> stat) {
        method_7342(stat, 1);
    }

    public void method_7342(class_3445<?> stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    public void method_7281(class_2960 customStat) {
        method_7259(class_3468.field_15419.method_14956(customStat));
    }

    /** How often the stat was awarded. */
    public int getStat(class_3445<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    // food

    /** Hurt: alive and below full health. */
    public boolean method_7317() {
        return method_6032() > 0.0F && method_6032() < method_6063();
    }

    public void method_7322(float exhaustion) {
        if (!abilities.field_7480 && !method_37908().field_9236) field_7493.method_7583(exhaustion);
    }

    public boolean method_7332(boolean canAlwaysEat) {
        return abilities.field_7480 || canAlwaysEat || field_7493.method_7587();
    }

    /** Eats the stack: its food goes into the food data, and the use is counted. */
    @Override
    public class_1799 method_18866(class_1937 level, class_1799 stack) {
        this.field_7493.method_7579(stack.method_7909(), stack);
        method_7259(class_3468.field_15372.method_14956(stack.method_7909()));
        if (this instanceof class_3222 player) class_174.field_1198.method_8821(player, stack);
        return super.method_18866(level, stack);
    }

    // moving

    /** The walking speed: the movement speed attribute. */
    @Override
    public float method_6029() {
        return (float) method_26825(class_5134.field_23719);
    }

    /** The speed of moving in the air: the abilities' flying speed while flying, else a little, more when sprinting. */
    @Override
    protected float method_49484() {
        if (abilities.field_7479 && !method_5765()) {
            return method_5624() ? abilities.method_7252() * 2.0F : abilities.method_7252();
        }
        return method_5624() ? 0.025999999F : 0.02F;
    }

    /** Jumps; sprint-jumping costs more food than jumping. */
    @Override
    protected void method_6043() {
        super.method_6043();
        method_7281(class_3468.JUMP);
        if (method_5624()) {
            this.method_7322(0.2F);
        } else {
            this.method_7322(0.05F);
        }
    }

    /** Walks, then counts the distance moved and its food cost. */
    @Override
    public void method_6091(class_243 input) {
        double x = method_23317();
        double y = method_23318();
        double z = method_23321();
        if (abilities.field_7479 && !method_5765()) {
            double up = method_18798().field_1351;
            super.method_6091(input);
            class_243 motion = method_18798();
            method_18800(motion.field_1352, up * 0.6, motion.field_1350);
            method_38785();
        } else {
            super.method_6091(input);
        }
        method_7282(method_23317() - x, method_23318() - y, method_23321() - z);
    }

    /** The food cost of moving: swimming and walking in water cost a little, sprinting on the ground more. */
    public void method_7282(double dx, double dy, double dz) {
        if (method_5765()) return;
        if (method_5681() || method_5869()) {
            int cm = (int) Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz) * 100.0);
            if (cm > 0) this.method_7322(0.01F * cm * 0.01F);
        } else if (method_5799()) {
            int cm = (int) Math.round(Math.sqrt(dx * dx + dz * dz) * 100.0);
            if (cm > 0) this.method_7322(0.01F * cm * 0.01F);
        } else if (method_24828()) {
            int cm = (int) Math.round(Math.sqrt(dx * dx + dz * dz) * 100.0);
            if (cm > 0 && method_5624()) this.method_7322(0.1F * cm * 0.01F);
        }
    }

    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        if (abilities.field_7478) return false;
        return super.method_5747(fallDistance, multiplier, source);
    }

    /** Asleep, dead or dying players can't move. */
    @Override
    protected boolean method_6062() {
        return super.method_6062() || method_6113();
    }

    /** The pose follows what the player does: sleeping, swimming, crouching or standing. */
    protected void method_7318() {
        class_4050 pose;
        if (method_6128()) pose = class_4050.field_18077;
        else if (method_6113()) pose = class_4050.field_18078;
        else if (method_5681()) pose = class_4050.field_18079;
        else if (method_5715() && !abilities.field_7479) pose = class_4050.field_18081;
        else pose = class_4050.field_18076;
        method_18380(pose);
    }

    @Override
    protected float bbHeightFor(class_4050 pose) {
        if (pose == class_4050.field_18081) return 1.5F;
        if (pose == class_4050.field_18079 || pose == class_4050.field_18077) return 0.6F;
        return super.bbHeightFor(pose);
    }

    @Override
    protected float eyeHeightFor(class_4050 pose) {
        if (pose == class_4050.field_18078) return 0.2F;
        if (pose == class_4050.field_18081) return 1.27F;
        if (pose == class_4050.field_18079 || pose == class_4050.field_18077) return 0.4F;
        return 1.62F;
    }

    /** How fast the player breaks the block: the held item's speed, slowed by mining fatigue, water and being in the air. */
    public float method_7351(class_2680 state) {
        float speed = inventory.method_7391().method_7924(state);
        class_1293 haste = method_6112(class_1294.field_5917);
        if (haste != null) speed *= 1.0F + (haste.method_5578() + 1) * 0.2F;
        class_1293 fatigue = method_6112(class_1294.field_5901);
        if (fatigue != null) {
            speed *= switch (fatigue.method_5578()) {
                case 0 -> 0.3F;
                case 1 -> 0.09F;
                case 2 -> 0.0027F;
                default -> 8.1E-4F;
            };
        }
        if (method_5869()) speed /= 5.0F;
        if (!method_24828()) speed /= 5.0F;
        return speed;
    }

    // attacking

    public float method_7279() {
        return (float) (1.0 / method_26825(class_5134.field_23723) * 20.0);
    }

    /** How charged the next attack is, 0 to 1. */
    public float method_7261(float partialTick) {
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / method_7279()));
    }

    public void method_7350() {
        this.attackStrengthTicker = 0;
    }

    /**
     * A melee blow at the target: the attack damage scaled by the charge, a critical hit when
     * falling, knockback when sprinting; the held item takes the hit and the blow costs food.
     */
    public void method_7324(class_1297 target) {
        if (!target.method_5732()) return;
        float damage = (float) method_26825(class_5134.field_23721);
        float charge = method_7261(0.5F);
        damage *= 0.2F + charge * charge * 0.8F;
        method_7350();
        if (damage <= 0.0F) return;
        boolean charged = charge > 0.9F;
        // Knockback comes from sprinting (and enchantments, which the stand-in has none of).
        float knockback = method_5624() && charged ? 1.0F : 0.0F;
        boolean critical = charged && field_6017 > 0.0F && !method_24828() && !method_6101() && !method_5799()
                && !method_6059(class_1294.field_5919) && !method_5765() && target instanceof class_1309 && !method_5624();
        if (critical) damage *= 1.5F;
        float healthBefore = target instanceof class_1309 living ? living.method_6032() : 0.0F;
        boolean hurt = target.method_5643(method_48923().method_48802(this), damage);
        if (!hurt) return;
        if (knockback > 0.0F) {
            double yaw = Math.toRadians(method_36454());
            if (target instanceof class_1309 living) {
                living.method_6005(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
            } else {
                target.method_5762(-Math.sin(yaw) * knockback * 0.5F, 0.1, Math.cos(yaw) * knockback * 0.5F);
            }
            method_18799(method_18798().method_18805(0.6, 1.0, 0.6));
            method_5728(false);
        }
        this.method_6114(target);
        class_1799 held = method_6047();
        if (!method_37908().field_9236 && !held.method_7960() && target instanceof class_1309 living) {
            held.method_7979(living, this);
            if (held.method_7960()) method_6122(class_1268.field_5808, class_1799.field_8037);
        }
        if (target instanceof class_1309 living) {
            float dealt = healthBefore - living.method_6032();
            method_7342(class_3468.field_15419.method_14956(class_3468.DAMAGE_DEALT), Math.round(dealt * 10.0F));
        }
        method_7322(0.1F);
    }

    /** Damage to a player: not while the abilities make it invulnerable. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) return false;
        if (abilities.field_7480 && !source.bypassesInvulnerability()) return false;
        if (method_29504()) return false;
        if (amount == 0.0F) return false;
        return super.method_5643(source, amount);
    }

    /** Damage that gets through costs food. */
    @Override
    protected void method_6074(class_1282 source, float amount) {
        if (method_5679(source)) return;
        float healthBefore = method_6032();
        super.method_6074(source, amount);
        float taken = healthBefore - method_6032();
        if (taken > 0.0F) {
            method_7322(source.method_5501());
            method_7342(class_3468.field_15419.method_14956(class_3468.DAMAGE_TAKEN), Math.round(taken * 10.0F));
        }
    }

    // items

    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) return inventory.method_7391();
        if (slot == class_1304.field_6171) return inventory.field_7544.get(0);
        return inventory.field_7548.get(slot.method_5927());
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (stack == null) stack = class_1799.field_8037;
        if (slot == class_1304.field_6173) inventory.field_7547.set(inventory.field_7545, stack);
        else if (slot == class_1304.field_6171) inventory.field_7544.set(0, stack);
        else inventory.field_7548.set(slot.method_5927(), stack);
    }

    /** Drops the stack from the player's hands, with the thrower's name when asked. */
    public class_1542 method_7328(class_1799 stack, boolean includeThrowerName) {
        return method_7329(stack, false, includeThrowerName);
    }

    /**
     * Throws the stack: forward from the eyes, or in a random direction (as on death). The item
     * can't be picked up for two seconds.
     */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960() || method_37908().field_9236) return null;
        double vx;
        double vy;
        double vz;
        if (throwRandomly) {
            float power = field_5974.method_43057() * 0.5F;
            float angle = field_5974.method_43057() * ((float) Math.PI * 2.0F);
            vx = -Math.sin(angle) * power;
            vy = 0.2;
            vz = Math.cos(angle) * power;
        } else {
            double pitch = Math.toRadians(method_36455());
            double yaw = Math.toRadians(method_36454());
            vx = -Math.sin(yaw) * Math.cos(pitch) * 0.3;
            vy = -Math.sin(pitch) * 0.3 + 0.1;
            vz = Math.cos(yaw) * Math.cos(pitch) * 0.3;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack, vx, vy, vz);
        item.method_6982(40);
        method_37908().method_8649(item);
        return item;
    }

    @Override
    protected void method_16080() {
        super.method_16080();
        inventory.method_7388();
    }

    // sleeping

    @Override
    public void method_18403(class_2338 pos) {
        super.method_18403(pos);
        this.field_7487 = 0;
    }

    /** Gets out of bed; woken on purpose the sleep counter starts over, else it runs on to 110. */
    public void method_7358(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        method_18400();
        if (method_37908() instanceof class_3218 level && updateLevelForSleepingPlayers) level.method_8448();
        this.field_7487 = wakeImmediately ? 0 : 100;
    }

    public boolean method_7276() {
        return method_6113() && field_7487 >= 100;
    }

    public int method_7297() {
        return field_7487;
    }

    /**
     * Whether it is day for the sleeper: the level's daytime, unless an ALLOW_SLEEP_TIME handler
     * decides for this bed (accepted: sleeping is fine now; fail: it isn't).
     */
    private boolean dayForSleeper() {
        boolean day = method_37908().method_8530();
        class_2338 pos = method_18398().orElse(null);
        if (pos == null) return day;
        class_1269 result = EntitySleepEvents.ALLOW_SLEEP_TIME.invoker().allowSleepTime(this, pos, !day);
        if (result == class_1269.field_5811) return day;
        return !(result == class_1269.field_5812 || result == class_1269.field_21466);
    }

    // ticking

    /**
     * A player's tick: sleeping (woken by day), the living tick, then food, attack charge and pose.
     */
    @Override
    public void method_5773() {
        this.field_5960 = method_7325();
        if (method_6113()) {
            ++this.field_7487;
            if (this.field_7487 > 100) this.field_7487 = 100;
            if (!method_37908().field_9236 && dayForSleeper()) method_7358(false, true);
        } else if (this.field_7487 > 0) {
            ++this.field_7487;
            if (this.field_7487 >= 110) this.field_7487 = 0;
        }
        super.method_5773();
        if (!method_37908().field_9236) this.field_7493.method_7588(this);
        ++this.attackStrengthTicker;
        method_7318();
    }

    /** On peaceful, health and food come back by themselves; the speed follows the attribute. */
    @Override
    public void method_6007() {
        if (method_37908().method_8407() == class_1267.field_5801) {
            if (method_6032() < method_6063() && this.field_6012 % 20 == 0) method_6025(1.0F);
            if (field_7493.method_7587() && this.field_6012 % 10 == 0) field_7493.method_7580(field_7493.method_7586() + 1);
        }
        method_6125((float) method_26825(class_5134.field_23719));
        super.method_6007();
    }

    /** The player's own AI: turn the head with the body and count down the swing. */
    @Override
    protected void method_6023() {
        super.method_6023();
        method_6119();
        this.field_6241 = method_36454();
    }

    // saving

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10566("Inventory", inventory.method_7384(new class_2499()));
        tag.method_10569("SelectedItemSlot", inventory.field_7545);
        tag.method_10569("SleepTimer", field_7487);
        field_7493.method_7582(tag);
        abilities.method_7251(tag);
        // Trinkets' component is saved with its entity.
        class_2487 trinkets = new class_2487();
        TrinketsApi.getTrinketComponent(this).ifPresent(component -> component.writeToNbt(trinkets));
        tag.method_10566("trinkets", trinkets);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        inventory.method_7397(tag.method_10554("Inventory", 10));
        inventory.field_7545 = tag.method_10550("SelectedItemSlot");
        field_7487 = tag.method_10550("SleepTimer");
        field_7493.method_7584(tag);
        abilities.method_7249(tag);
        TrinketsApi.getTrinketComponent(this).ifPresent(component -> component.readFromNbt(tag.method_10562("trinkets")));
    }
}
