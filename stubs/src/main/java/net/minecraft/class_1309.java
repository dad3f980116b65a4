// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, attributes, effects, equipment, damage through armour with death, the totem and the death events, knockback, sleeping, using items, and walking, swimming and jumping; only the members the mod and the game loop use.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.common.collect.Multimap;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    /** Sprinting's +30% movement speed. */
    private static final class_1322 SPEED_MODIFIER_SPRINTING = new class_1322(
            java.util.UUID.fromString("662A6B8D-DA3E-4C1C-8813-96EA6F2B2A40"), "Sprinting speed boost", 0.3, class_1322.class_1323.field_6331);
    private static final class_2940<Float> field_6247 = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    private static final class_2940<Optional<class_2338>> field_18073 = class_2945.method_12791(class_1309.class, class_2943.field_13315);
    /** Blocks that can be climbed, by id. */
    private static final Set<String> CLIMBABLE = Set.of("minecraft:ladder", "minecraft:vine", "minecraft:scaffolding",
            "minecraft:twisting_vines", "minecraft:twisting_vines_plant", "minecraft:weeping_vines",
            "minecraft:weeping_vines_plant", "minecraft:cave_vines", "minecraft:cave_vines_plant");

    private final class_5131 attributes;
    private final Map<class_1291, class_1293> activeEffects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_1304, class_1799> lastEquipment = new EnumMap<>(class_1304.class);
    private class_1306 mainArm = class_1306.field_6183;

    public float field_6241;
    public float field_6259;
    public float field_6283;
    public float field_6220;
    public int field_6235;
    public int field_6254;
    public int field_6213;
    public float field_6212;
    public float field_6227;
    public float field_6250;
    protected boolean field_6282;
    private int noJumpDelay;
    private float speed;
    private float absorptionAmount;
    protected float field_6253;
    protected boolean field_6272;
    public boolean field_6252;
    public int field_6279;
    public class_1268 field_6266;
    protected class_1799 field_6277 = class_1799.field_8037;
    protected int field_6222;
    private class_1268 usedHand = class_1268.field_5808;

    private class_1309 lastHurtByMob;
    private int lastHurtByMobTimestamp;
    protected class_1657 field_6258;
    protected int field_6238;
    private class_1309 lastHurtMob;
    private int lastHurtMobTimestamp;
    private class_1282 lastDamageSource;
    private long lastDamageStamp;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        this.attributes = new class_5131(class_5135.method_26873(type));
        this.method_6033(this.method_6063());
        this.method_49477(0.6F);
        this.field_6241 = this.method_36454();
        this.field_6283 = this.method_36454();
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(field_6247, 1.0F);
        this.field_6011.method_12784(field_18073, Optional.empty());
    }

    /** The attributes every living entity has. */
    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861()
                .method_26867(class_5134.field_23716)
                .method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719)
                .method_26867(class_5134.field_23724)
                .method_26867(class_5134.field_23725);
    }

    // attributes and health

    public class_5131 method_6127() {
        return attributes;
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.method_26842(attribute);
    }

    public double method_26825(class_1320 attribute) {
        return attributes.method_26852(attribute);
    }

    public double method_26826(class_1320 attribute) {
        return attributes.method_26864(attribute);
    }

    public float method_6032() {
        return field_6011.method_12789(field_6247);
    }

    /** Sets the health, kept between 0 and the maximum. */
    public void method_6033(float health) {
        field_6011.method_12778(field_6247, Math.max(0.0F, Math.min(health, method_6063())));
    }

    public float method_6063() {
        return (float) method_26825(class_5134.field_23716);
    }

    public void method_6025(float amount) {
        float health = method_6032();
        if (health > 0.0F) method_6033(health + amount);
    }

    public float method_6067() {
        return absorptionAmount;
    }

    public void method_6073(float amount) {
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    public boolean method_29504() {
        return method_6032() <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && method_6032() > 0.0F;
    }

    /** Sprinting also adds its speed boost to the movement speed. */
    @Override
    public void method_5728(boolean sprinting) {
        super.method_5728(sprinting);
        class_1324 speed = method_5996(class_5134.field_23719);
        if (speed == null) return;
        speed.method_6202(SPEED_MODIFIER_SPRINTING);
        if (sprinting) speed.method_26835(SPEED_MODIFIER_SPRINTING);
    }

    public class_5819 method_6051() {
        return field_5974;
    }

    public class_1310 method_6046() {
        return class_1310.field_6290;
    }

    /** Undead: healing hurts and harming heals. */
    public boolean method_5999() {
        return method_6046() == class_1310.field_6289;
    }

    public boolean method_6094() {
        return method_6046() == class_1310.field_6289;
    }

    // effects

    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    /** Adds the effect, or merges it into the one already active; false when it can't affect this entity. */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        if (!method_6049(effect)) return false;
        class_1293 current = activeEffects.get(effect.method_5579());
        if (current == null) {
            activeEffects.put(effect.method_5579(), effect);
            method_6020(effect, source);
            return true;
        }
        if (current.method_5590(effect)) {
            method_6009(current, true, source);
            return true;
        }
        return false;
    }

    public boolean method_6049(class_1293 effect) {
        if (method_6046() == class_1310.field_6289) {
            class_1291 type = effect.method_5579();
            return type != class_1294.field_5924 && type != class_1294.field_5899;
        }
        return true;
    }

    public boolean method_6016(class_1291 effect) {
        class_1293 removed = activeEffects.remove(effect);
        if (removed == null) return false;
        method_6129(removed);
        return true;
    }

    public boolean method_6012() {
        if (method_37908().field_9236) return false;
        boolean any = !activeEffects.isEmpty();
        for (class_1291 effect : new ArrayList<>(activeEffects.keySet())) method_6016(effect);
        return any;
    }

    public class_1293 method_6112(class_1291 effect) {
        return activeEffects.get(effect);
    }

    public boolean method_6059(class_1291 effect) {
        return activeEffects.containsKey(effect);
    }

    public Collection<class_1293> method_6026() {
        return Collections.unmodifiableCollection(activeEffects.values());
    }

    public Map<class_1291, class_1293> method_6088() {
        return activeEffects;
    }

    protected void method_6020(class_1293 effect, class_1297 source) {
        if (!method_37908().field_9236) effect.method_5579().method_5555(this, attributes, effect.method_5578());
    }

    protected void method_6009(class_1293 effect, boolean reapply, class_1297 source) {
        if (reapply && !method_37908().field_9236) {
            class_1291 type = effect.method_5579();
            type.method_5562(this, attributes, effect.method_5578());
            type.method_5555(this, attributes, effect.method_5578());
        }
    }

    protected void method_6129(class_1293 effect) {
        if (!method_37908().field_9236) effect.method_5579().method_5562(this, attributes, effect.method_5578());
    }

    /** Runs each effect's tick; instant ones work once and go, the rest until their time is up. */
    protected void tickEffects() {
        if (method_37908().field_9236) return;
        for (class_1291 type : new ArrayList<>(activeEffects.keySet())) {
            class_1293 effect = activeEffects.get(type);
            if (effect == null) continue;
            boolean lasts = effect.method_5585(this, () -> method_6009(effect, true, null));
            if (type.method_5561()) lasts = false;
            if (!lasts && activeEffects.get(type) == effect) {
                activeEffects.remove(type);
                method_6129(effect);
            }
        }
    }

    // equipment

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack == null ? class_1799.field_8037 : stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public Iterable<class_1799> method_5661() {
        List<class_1799> armor = new ArrayList<>();
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_5925() == class_1304.class_1305.field_6178) armor.add(method_6118(slot));
        }
        return armor;
    }

    public class_1306 method_6068() {
        return mainArm;
    }

    public void setMainArm(class_1306 arm) {
        this.mainArm = arm;
    }

    /** Swaps the attribute modifiers of items that left or entered a slot since the last tick. */
    private void detectEquipmentUpdates() {
        // No equipment change is sent to clients in this stub, unlike Minecraft, which broadcasts
        // each changed slot; the check here is by identity, so an equal copy put in a slot still
        // counts as a change.
        for (class_1304 slot : class_1304.values()) {
            class_1799 before = lastEquipment.getOrDefault(slot, class_1799.field_8037);
            class_1799 now = method_6118(slot);
            if (before == now) continue;
            if (!before.method_7960()) attributes.method_26847(modifiers(before, slot));
            if (!now.method_7960()) attributes.method_26854(modifiers(now, slot));
            lastEquipment.put(slot, now);
        }
    }

    private static Multimap<class_1320, class_1322> modifiers(class_1799 stack, class_1304 slot) {
        return stack.method_7926(slot);
    }

    /** An item in the hand broke (the break animation and sound are the client's). */
    public void method_20236(class_1268 hand) {
        // The break handler called here has an empty body in this stub, unlike Minecraft, which
        // broadcasts an entity event so that clients show the break.
        method_20235(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    /** An item in the slot broke; its attribute modifiers go with it at the next equipment check. */
    public void method_20235(class_1304 slot) {
    }

    // swinging and using items

    public void method_6104(class_1268 hand) {
        method_23667(hand, false);
    }

    public void method_23667(class_1268 hand, boolean updateSelf) {
        // Here the swing reaches no other client and updateSelf is ignored; Minecraft sends an
        // animate packet to watchers, and to the entity as well when updateSelf is true.
        if (!field_6252 || field_6279 >= 3 || field_6279 < 0) {
            field_6279 = -1;
            field_6252 = true;
            field_6266 = hand;
        }
    }

    protected void method_6119() {
        if (field_6252) {
            field_6279++;
            // The swing always lasts 6 ticks in this stub, unlike Minecraft, where haste shortens
            // it and mining fatigue lengthens it.
            if (field_6279 >= 6) {
                field_6279 = 0;
                field_6252 = false;
            }
        } else {
            field_6279 = 0;
        }
    }

    /** Starts using the item in the hand for as long as the item says its use lasts. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        this.field_6277 = stack;
        this.field_6222 = stack.method_7909().method_7881(stack);
        this.usedHand = hand;
    }

    public boolean method_6115() {
        return !field_6277.method_7960();
    }

    public class_1799 method_6030() {
        return field_6277;
    }

    public int method_6014() {
        return field_6222;
    }

    public class_1268 method_6058() {
        return usedHand;
    }

    public void method_6021() {
        this.field_6277 = class_1799.field_8037;
        this.field_6222 = 0;
    }

    public void method_6075() {
        // Releasing only stops the use in this stub, unlike Minecraft, which first lets the item
        // react to being released, as a bow does when it fires.
        method_6021();
    }

    private void updatingUsingItem() {
        if (!method_6115()) return;
        if (method_5998(usedHand) != field_6277) {
            method_6021();
            return;
        }
        // Unlike Minecraft, the item is not called on each tick of use here, and the use finishes
        // when the count reaches zero even for an item that acts on release.
        if (--field_6222 <= 0 && !method_37908().field_9236) method_6040();
    }

    /** Finishes using the item: the item decides what is left in the hand. */
    protected void method_6040() {
        if (method_5998(usedHand) != field_6277) {
            method_6075();
            return;
        }
        if (!field_6277.method_7960() && method_6115()) {
            class_1799 used = field_6277;
            class_1799 result = used.method_7909().method_7861(used, method_37908(), this);
            if (result != used) method_6122(usedHand, result);
            method_6021();
        }
    }

    /** Eats the stack: a food is used up one at a time (not by a creative player). */
    public class_1799 method_18866(class_1937 level, class_1799 stack) {
        // Eating here only shrinks the stack; Minecraft also plays the eating sound and gives the
        // food's effects.
        if (stack.method_7909().method_19263()) {
            if (!(this instanceof class_1657 player && player.method_31549().field_7477)) stack.method_7934(1);
        }
        return stack;
    }

    // sleeping

    public boolean method_6113() {
        return method_18398().isPresent();
    }

    public Optional<class_2338> method_18398() {
        return field_6011.method_12789(field_18073);
    }

    public void method_18402(class_2338 pos) {
        field_6011.method_12778(field_18073, Optional.of(pos));
    }

    public void method_18399() {
        field_6011.method_12778(field_18073, Optional.empty());
    }

    /** Lies down in the bed at the position: the bed is marked occupied and the body placed in it. */
    public void method_18403(class_2338 pos) {
        if (method_5765()) method_5848();
        class_2680 state = method_37908().method_8320(pos);
        if (state.method_26204() instanceof class_2244) {
            method_37908().method_8652(pos, state.method_11657(class_2244.field_9968, true), 3);
        }
        method_18380(class_4050.field_18078);
        method_18392(pos);
        method_18402(pos);
        method_18799(class_243.field_1353);
        this.field_6007 = true;
    }

    private void method_18392(class_2338 pos) {
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5);
    }

    /** Gets up: the bed is freed and the body stands on top of it. */
    public void method_18400() {
        Optional<class_2338> bed = method_18398();
        if (bed.isPresent()) {
            class_2338 pos = bed.get();
            class_2680 state = method_37908().method_8320(pos);
            if (state.method_26204() instanceof class_2244) {
                method_37908().method_8652(pos, state.method_11657(class_2244.field_9968, false), 3);
                // The sleeper is placed on top of the bed in this stub, unlike Minecraft, which
                // looks for a free spot beside the bed to stand up in.
                method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.5625, pos.method_10260() + 0.5);
            } else {
                method_5814(method_23317(), method_23318() + 0.1, method_23321());
            }
        }
        method_18380(class_4050.field_18076);
        method_18399();
    }

    private boolean checkBedExists() {
        return method_18398().map(pos -> method_37908().method_8320(pos).method_26204() instanceof class_2244).orElse(false);
    }

    @Override
    protected float bbWidthFor(class_4050 pose) {
        // The dying pose also shrinks the box to 0.2 here; in Minecraft only sleeping uses the
        // small box.
        return pose == class_4050.field_18078 || pose == class_4050.field_19843 ? 0.2F : super.bbWidthFor(pose);
    }

    @Override
    protected float bbHeightFor(class_4050 pose) {
        return pose == class_4050.field_18078 || pose == class_4050.field_19843 ? 0.2F : super.bbHeightFor(pose);
    }

    @Override
    protected float eyeHeightFor(class_4050 pose) {
        return pose == class_4050.field_18078 ? 0.2F : super.eyeHeightFor(pose);
    }

    // damage

    /**
     * Takes damage: not while invulnerable, dead or on the client; asks ALLOW_DAMAGE; a hit within
     * the invulnerable time only counts beyond the last one. Armour, resistance and absorption reduce
     * it, the attacker is remembered and knocks the entity back, and a lethal hit asks ALLOW_DEATH,
     * then the totem, then dies.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) return false;
        if (method_37908().field_9236) return false;
        if (method_29504()) return false;
        if (source.isFire() && method_6059(class_1294.field_5918)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        // In this stub no shield ever blocks the hit, unlike Minecraft, where a raised shield
        // facing the attack can stop it.
        if (method_6113()) method_18400();
        boolean fresh = true;
        if (this.field_6008 > 10) {
            if (amount <= this.field_6253) return false;
            method_6074(source, amount - this.field_6253);
            this.field_6253 = amount;
            fresh = false;
        } else {
            this.field_6253 = amount;
            this.field_6008 = 20;
            method_6074(source, amount);
            this.field_6254 = 10;
            this.field_6235 = this.field_6254;
        }
        class_1297 attacker = source.method_5529();
        if (attacker != null) {
            if (attacker instanceof class_1309 living) method_6015(living);
            if (attacker instanceof class_1657 player) {
                this.field_6238 = 100;
                this.field_6258 = player;
            }
        }
        if (fresh) {
            this.field_6037 = true;
            if (attacker != null) {
                double dx = attacker.method_23317() - method_23317();
                double dz = attacker.method_23321() - method_23321();
                while (dx * dx + dz * dz < 1.0E-4) {
                    dx = (Math.random() - Math.random()) * 0.01;
                    dz = (Math.random() - Math.random()) * 0.01;
                }
                this.method_6005(0.4, dx, dz);
            }
        }
        if (method_29504()) {
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
                method_6033(1.0F);
            }
        }
        if (method_29504()) {
            if (!method_6095(source)) {
                class_3414 sound = method_6002();
                if (sound != null) method_5783(sound, 1.0F, 1.0F);
                method_6078(source);
            }
        } else if (fresh) {
            method_6013(source);
        }
        boolean hurt = amount > 0.0F;
        if (hurt) {
            this.lastDamageSource = source;
            this.lastDamageStamp = method_37908().method_8510();
        }
        return hurt;
    }

    /** Applies the damage to absorption, then health, after armour and resistance. */
    protected void method_6074(class_1282 source, float amount) {
        if (method_5679(source)) return;
        amount = method_6132(source, amount);
        amount = method_6036(source, amount);
        float afterAbsorption = Math.max(amount - method_6067(), 0.0F);
        method_6073(method_6067() - (amount - afterAbsorption));
        if (afterAbsorption != 0.0F) method_6033(method_6032() - afterAbsorption);
    }

    /** Armour and toughness reduce the damage, unless the damage type bypasses armour. */
    protected float method_6132(class_1282 source, float amount) {
        if (source.bypassesArmor()) return amount;
        method_6105(source, amount);
        float armor = (float) method_6096();
        float toughness = (float) method_26825(class_5134.field_23725);
        float divisor = 2.0F + toughness / 4.0F;
        float effective = Math.max(Math.min(armor - amount / divisor, 20.0F), armor * 0.2F);
        return amount * (1.0F - effective / 25.0F);
    }

    /** Resistance takes a fifth of the damage per level. */
    protected float method_6036(class_1282 source, float amount) {
        // No protection enchantment reduces the damage in this stub, unlike Minecraft, which
        // applies protection after resistance.
        class_1293 resistance = method_6112(class_1294.field_5907);
        if (resistance == null || source.bypassesInvulnerability()) return amount;
        int share = 25 - (resistance.method_5578() + 1) * 5;
        return Math.max(amount * share / 25.0F, 0.0F);
    }

    /** Wears the armour down by a quarter of the damage, at least 1. */
    protected void method_6105(class_1282 source, float amount) {
        // Armour on any living entity wears here; in Minecraft the living entity's version wears
        // nothing, and only a player's armour takes this damage.
        if (amount <= 0.0F) return;
        int wear = (int) Math.max(1.0F, amount / 4.0F);
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_5925() != class_1304.class_1305.field_6178) continue;
            class_1799 stack = method_6118(slot);
            if (stack.method_7909() instanceof class_1738) {
                stack.method_7956(wear, this, entity -> { });
            }
        }
    }

    public int method_6096() {
        return (int) Math.floor(method_26825(class_5134.field_23724));
    }

    /** Pushed away from the direction (x, z), less so with knockback resistance. */
    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0.0) return;
        this.field_6007 = true;
        class_243 motion = method_18798();
        class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        method_18800(motion.field_1352 / 2.0 - push.field_1352,
                method_24828() ? Math.min(0.4, motion.field_1351 / 2.0 + strength) : motion.field_1351,
                motion.field_1350 / 2.0 - push.field_1350);
    }

    /**
     * A totem of undying in either hand saves the entity: it is used up, health goes to 1 and
     * regeneration, absorption and fire resistance are given. Damage that bypasses invulnerability
     * can't be survived.
     */
    private boolean method_6095(class_1282 source) {
        if (source.bypassesInvulnerability()) return false;
        class_1792 totem = class_7923.field_41178.method_10223(new class_2960("totem_of_undying"));
        class_1799 used = null;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = method_5998(hand);
            if (!stack.method_7960() && stack.method_7909() == totem) {
                used = stack.method_7972();
                stack.method_7934(1);
                break;
            }
        }
        if (used == null) return false;
        if (this instanceof class_3222 player) {
            player.method_7259(class_3468.field_15372.method_14956(used.method_7909()));
            class_174.USED_TOTEM.method_8821(player, used);
        }
        method_6033(1.0F);
        method_6012();
        method_6092(new class_1293(class_1294.field_5924, 900, 1));
        method_6092(new class_1293(class_1294.field_5898, 100, 1));
        // No totem entity event is broadcast here, so clients get no totem animation or sound,
        // unlike Minecraft.
        method_6092(new class_1293(class_1294.field_5918, 800, 0));
        return true;
    }

    /** Dies: the killer hears of it (AFTER_KILLED_OTHER_ENTITY), the loot drops, AFTER_DEATH fires. */
    public void method_6078(class_1282 source) {
        if (method_31481() || field_6272) return;
        class_1297 killer = source.method_5529();
        if (method_6113()) method_18400();
        this.field_6272 = true;
        if (method_37908() instanceof class_3218 level) {
            boolean drops = true;
            if (killer != null) {
                drops = killer.method_5874(level, this);
                ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(level, killer, this);
            }
            if (drops) method_16077(source);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
        // Unlike Minecraft, no kill score is awarded and no death event is broadcast to clients
        // here; only the pose shows the death.
        method_18380(class_4050.field_19843);
    }

    /** Lies dead for 20 ticks, then is removed. */
    protected void method_6108() {
        ++this.field_6213;
        if (this.field_6213 >= 20 && !method_37908().field_9236 && !method_31481()) {
            method_5650(class_1297.class_5529.field_26998);
        }
    }

    protected void method_16077(class_1282 source) {
        boolean recentlyHit = this.field_6238 > 0;
        // Looting is always 0 in this stub, and no loot table is rolled and no doMobLoot rule is
        // checked, unlike Minecraft, which takes looting from the killer's weapon.
        method_6099(source, 0, recentlyHit);
        method_16080();
    }

    /** Loot a kind of entity drops besides its equipment. */
    protected void method_6099(class_1282 source, int looting, boolean recentlyHit) {
    }

    /**
     * The body is empty in this stub, so no experience orbs drop, unlike Minecraft.
     */
    protected void method_16080() {
    }

    public class_1309 method_6124() {
        if (field_6258 != null) return field_6258;
        return lastHurtByMob;
    }

    public class_1309 method_6065() {
        return lastHurtByMob;
    }

    public int method_6117() {
        return lastHurtByMobTimestamp;
    }

    public void method_6015(class_1309 mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.field_6012;
    }

    public class_1309 method_6052() {
        return lastHurtMob;
    }

    public int method_6083() {
        return lastHurtMobTimestamp;
    }

    public void method_6114(class_1297 target) {
        this.lastHurtMob = target instanceof class_1309 living ? living : null;
        this.lastHurtMobTimestamp = this.field_6012;
    }

    public class_1282 method_6081() {
        if (method_37908().method_8510() - lastDamageStamp > 40L) lastDamageSource = null;
        return lastDamageSource;
    }

    /** A melee blow at the target; plain living entities have none. */
    public boolean method_6121(class_1297 target) {
        method_6114(target);
        return false;
    }

    /** Whether this entity may attack the target: not a player on peaceful, and not one that can't be seen as an enemy. */
    public boolean method_18395(class_1309 target) {
        if (target instanceof class_1657 && method_37908().method_8407() == class_1267.field_5801) return false;
        return target.method_33190();
    }

    public boolean method_33190() {
        return !method_5655() && method_33191();
    }

    public boolean method_33191() {
        return !method_7325() && method_5805();
    }

    @Override
    public void method_5768() {
        method_5643(method_48923().genericKill(), Float.MAX_VALUE);
    }

    @Override
    protected void method_5825() {
        method_5643(method_48923().outOfWorld(), 4.0F);
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    protected void method_6013(class_1282 source) {
        class_3414 sound = method_6011(source);
        if (sound != null) {
            method_5783(sound, 1.0F, (field_5974.method_43057() - field_5974.method_43057()) * 0.2F + 1.0F);
        }
    }

    // falling

    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        int damage = method_23329(fallDistance, multiplier);
        if (damage > 0) {
            method_5643(source, (float) damage);
            return true;
        }
        return false;
    }

    /** Three blocks fall free, more with jump boost; each further block is a point of damage. */
    protected int method_23329(float fallDistance, float multiplier) {
        class_1293 jump = method_6112(class_1294.field_5913);
        float free = jump == null ? 0.0F : (float) (jump.method_5578() + 1);
        return (int) Math.ceil((fallDistance - 3.0F - free) * multiplier);
    }

    // sight

    /** Whether no block with a collision shape stands between this entity's eyes and the other's. */
    public boolean method_6057(class_1297 other) {
        // The same world by its dimension: the client's level shows the server's entities.
        if (other.method_37908().method_27983() != method_37908().method_27983()) return false;
        class_243 from = method_33571();
        class_243 to = other.method_33571();
        if (to.method_1025(from) > 128.0 * 128.0) return false;
        class_243 step = to.method_1020(from);
        double length = step.method_1033();
        class_2338 last = null;
        for (double t = 0.0; t < length; t += 0.1) {
            class_243 at = from.method_1019(step.method_1021(t / length));
            class_2338 pos = class_2338.method_49638(at);
            if (pos.equals(last)) continue;
            last = pos;
            class_2680 state = method_37908().method_8320(pos);
            for (class_238 box : state.method_26220(method_37908(), pos).method_1090()) {
                if (box.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260()).method_1006(at)) return false;
            }
        }
        return true;
    }

    // ticking and moving

    @Override
    public void method_5773() {
        super.method_5773();
        updatingUsingItem();
        if (!method_37908().field_9236) detectEquipmentUpdates();
        if (method_6113() && !checkBedExists()) method_18400();
        if (!method_31481()) method_6007();
        this.field_6220 = this.field_6283;
        this.field_6259 = this.field_6241;
        if (!method_6113() && !method_29504()) this.field_6283 = this.field_6241;
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (!method_37908().field_9236 && method_5805()) {
            if (method_5869() && !method_6094() && !method_6059(class_1294.field_5923)) {
                // Air always drops by one per tick here; the Respiration enchantment, conduit
                // power and bubble columns don't change it as they do in Minecraft.
                method_5855(method_5669() - 1);
                if (method_5669() <= -20) {
                    method_5855(0);
                    method_5643(method_48923().drown(), 2.0F);
                }
            } else if (method_5669() < method_5748()) {
                method_5855(Math.min(method_5669() + 4, method_5748()));
            }
            if (method_6113()) method_5855(method_5748());
        }
        if (method_29504()) method_6108();
        if (this.field_6235 > 0) --this.field_6235;
        if (this.field_6008 > 0) --this.field_6008;
        if (this.field_6238 > 0) --this.field_6238;
        else this.field_6258 = null;
        if (lastHurtMob != null && !lastHurtMob.method_5805()) lastHurtMob = null;
        if (lastHurtByMob != null && (!lastHurtByMob.method_5805() || this.field_6012 - lastHurtByMobTimestamp > 100)) {
            method_6015(null);
        }
        tickEffects();
    }

    /** The living part of a tick: AI (on the server), jumping, then travelling by the move input. */
    public void method_6007() {
        if (noJumpDelay > 0) --noJumpDelay;
        class_243 motion = method_18798();
        double mx = Math.abs(motion.field_1352) < 0.003 ? 0.0 : motion.field_1352;
        double my = Math.abs(motion.field_1351) < 0.003 ? 0.0 : motion.field_1351;
        double mz = Math.abs(motion.field_1350) < 0.003 ? 0.0 : motion.field_1350;
        method_18800(mx, my, mz);
        if (method_6062()) {
            this.field_6282 = false;
            this.field_6212 = 0.0F;
            this.field_6250 = 0.0F;
        } else if (!method_37908().field_9236) {
            method_6023();
        }
        if (this.field_6282) {
            if (method_24828() && noJumpDelay == 0) {
                method_6043();
                noJumpDelay = 10;
            } else if (method_5799()) {
                method_18799(method_18798().method_1031(0.0, 0.04, 0.0));
            }
        } else {
            noJumpDelay = 0;
        }
        this.field_6212 *= 0.98F;
        this.field_6250 *= 0.98F;
        if (method_6059(class_1294.field_5906)) method_38785();
        // Unlike Minecraft, this step pushes no nearby entities apart.
        method_6091(new class_243(field_6212, field_6227, field_6250));
    }

    /** The server's AI step; mobs run their goals here. */
    protected void method_6023() {
    }

    protected boolean method_6062() {
        return method_29504();
    }

    public void method_6100(boolean jumping) {
        this.field_6282 = jumping;
    }

    /**
     * Moves by the input for one tick: swimming through water or lava, or walking with the block's
     * friction, with gravity.
     */
    public void method_6091(class_243 input) {
        if (!method_5787()) return;
        double gravity = 0.08;
        boolean falling = method_18798().field_1351 <= 0.0;
        if (falling && method_6059(class_1294.field_5906)) {
            gravity = 0.01;
            method_38785();
        }
        class_3610 fluid = method_37908().method_8316(method_24515());
        if (method_5799() && !method_26319(fluid)) {
            double startY = method_23318();
            float slowDown = method_5624() ? 0.9F : 0.8F;
            if (method_6059(class_1294.field_5900)) slowDown = 0.96F;
            // Depth Strider does not change the water speed or drag here, unlike Minecraft, and
            // there is no elytra gliding branch.
            this.method_5724(0.02F, input);
            method_5784(class_1313.field_6308, method_18798());
            class_243 motion = method_18798();
            if (field_5976 && method_6101()) motion = new class_243(motion.field_1352, 0.2, motion.field_1350);
            motion = motion.method_18805(slowDown, 0.8, slowDown);
            if (!method_5740() && !method_5624()) motion = motion.method_1031(0.0, -gravity / 16.0, 0.0);
            method_18799(motion);
            if (field_5976 && isFree(motion.field_1352, motion.field_1351 + 0.6 - method_23318() + startY, motion.field_1350)) {
                method_18800(motion.field_1352, 0.3, motion.field_1350);
            }
        } else if (method_5771() && !method_26319(fluid)) {
            double startY = method_23318();
            this.method_5724(0.02F, input);
            method_5784(class_1313.field_6308, method_18798());
            method_18799(method_18798().method_18805(0.5, 0.8, 0.5));
            if (!method_5740()) method_18799(method_18798().method_1031(0.0, -gravity / 4.0, 0.0));
            class_243 motion = method_18798();
            if (field_5976 && isFree(motion.field_1352, motion.field_1351 + 0.6 - method_23318() + startY, motion.field_1350)) {
                method_18800(motion.field_1352, 0.3, motion.field_1350);
            }
        } else {
            class_2338 below = class_2338.method_49637(method_23317(), method_5829().field_1322 - 0.5000001, method_23321());
            float friction = method_37908().method_8320(below).method_26204().method_9499();
            float drag = method_24828() ? friction * 0.91F : 0.91F;
            class_243 motion = method_26318(input, friction);
            double y = motion.field_1351;
            class_1293 levitation = method_6112(class_1294.field_5902);
            if (levitation != null) {
                y += (0.05 * (levitation.method_5578() + 1) - motion.field_1351) * 0.2;
            } else if (!method_5740()) {
                y -= gravity;
            }
            method_18800(motion.field_1352 * drag, y * 0.98F, motion.field_1350 * drag);
        }
    }

    private boolean isFree(double dx, double dy, double dz) {
        class_243 wanted = new class_243(dx, dy, dz);
        class_243 allowed = class_1297.method_20736(this, wanted, method_5829(), method_37908(), List.of());
        return allowed.equals(wanted) && !touchesFluidAt(method_5829().method_989(dx, dy, dz));
    }

    private boolean touchesFluidAt(class_238 box) {
        for (int bx = (int) Math.floor(box.field_1323); bx <= (int) Math.floor(box.field_1320); bx++) {
            for (int by = (int) Math.floor(box.field_1322); by <= (int) Math.floor(box.field_1325); by++) {
                for (int bz = (int) Math.floor(box.field_1321); bz <= (int) Math.floor(box.field_1324); bz++) {
                    if (!method_37908().method_8316(new class_2338(bx, by, bz)).method_15769()) return true;
                }
            }
        }
        return false;
    }

    /** Walking: the input at the friction's speed, climbing, then the move itself. */
    public class_243 method_26318(class_243 input, float friction) {
        method_5724(frictionInfluencedSpeed(friction), input);
        if (method_6101()) {
            class_243 m = method_18798();
            method_38785();
            double y = Math.max(m.field_1351, -0.15);
            if (y < 0.0 && method_5715() && this instanceof class_1657) y = 0.0;
            method_18800(Math.max(-0.15, Math.min(0.15, m.field_1352)), y, Math.max(-0.15, Math.min(0.15, m.field_1350)));
        }
        method_5784(class_1313.field_6308, method_18798());
        class_243 motion = method_18798();
        if ((field_5976 || field_6282) && method_6101()) motion = new class_243(motion.field_1352, 0.2, motion.field_1350);
        return motion;
    }

    private float frictionInfluencedSpeed(float friction) {
        return method_24828() ? method_6029() * (0.21600002F / (friction * friction * friction)) : method_49484();
    }

    public float method_6029() {
        return speed;
    }

    public void method_6125(float speed) {
        this.speed = speed;
    }

    protected float method_49484() {
        return 0.02F;
    }

    protected float method_6106() {
        class_2680 below = method_37908().method_8320(class_2338.method_49637(method_23317(), method_23318() - 0.5000001, method_23321()));
        return 0.42F * below.method_26204().method_23350();
    }

    public double method_37416() {
        class_1293 jump = method_6112(class_1294.field_5913);
        return jump == null ? 0.0 : 0.1 * (jump.method_5578() + 1);
    }

    /** Jumps: upward speed from the jump power and boost, and a forward push when sprinting. */
    protected void method_6043() {
        double power = method_6106() + method_37416();
        class_243 motion = method_18798();
        method_18800(motion.field_1352, power, motion.field_1350);
        if (method_5624()) {
            double yaw = Math.toRadians(method_36454());
            method_18799(method_18798().method_1031(-Math.sin(yaw) * 0.2, 0.0, Math.cos(yaw) * 0.2));
        }
        this.field_6007 = true;
    }

    /** The step height; a living entity a player rides steps up a whole block. */
    @Override
    public float method_49476() {
        float step = super.method_49476();
        List<class_1297> riders = method_5685();
        return !riders.isEmpty() && riders.get(0) instanceof class_1657 ? Math.max(step, 1.0F) : step;
    }

    public boolean method_26319(class_3610 fluid) {
        return false;
    }

    /** On a ladder, vine or the like. */
    public boolean method_6101() {
        if (method_7325()) return false;
        class_2960 id = class_7923.field_41175.method_10221(method_37908().method_8320(method_24515()).method_26204());
        // Only these fixed ids count in this stub; Minecraft uses the climbable block tag, which
        // data packs can change, and also counts an open trapdoor above a ladder.
        return id != null && CLIMBABLE.contains(id.toString());
    }

    public boolean method_6128() {
        return getSharedFlag(7);
    }

    // interaction

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    @Override
    public boolean method_5810() {
        return method_5805() && !method_7325() && !method_6101();
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    // saving

    @Override
    public void method_5652(class_2487 tag) {
        tag.method_10548("Health", method_6032());
        tag.method_10548("AbsorptionAmount", method_6067());
        tag.method_10569("HurtTime", field_6235);
        tag.method_10569("HurtByTimestamp", lastHurtByMobTimestamp);
        tag.method_10569("DeathTime", field_6213);
        tag.method_10566("Attributes", attributes.save());
        if (!activeEffects.isEmpty()) {
            class_2499 effects = new class_2499();
            for (class_1293 effect : activeEffects.values()) {
                effects.add(effect.method_5582(new class_2487()));
            }
            tag.method_10566("ActiveEffects", effects);
        }
        method_18398().ifPresent(pos -> {
            tag.method_10569("SleepingX", pos.method_10263());
            tag.method_10569("SleepingY", pos.method_10264());
            tag.method_10569("SleepingZ", pos.method_10260());
        });
        // Equipment is saved here as one Equipment list keyed by slot name; Minecraft's living
        // entity saves no equipment, and its mobs write ArmorItems and HandItems lists instead.
        class_2499 equipped = new class_2499();
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = equipment.getOrDefault(slot, class_1799.field_8037);
            if (stack.method_7960()) continue;
            class_1277 one = new class_1277(1);
            one.method_5447(0, stack);
            class_2487 entry = new class_2487();
            entry.method_10582("Slot", slot.method_5923());
            entry.method_10566("Item", one.method_7660());
            equipped.add(entry);
        }
        if (!equipped.isEmpty()) tag.method_10566("Equipment", equipped);
    }

    @Override
    public void method_5749(class_2487 tag) {
        method_6073(tag.method_10583("AbsorptionAmount"));
        if (tag.method_10545("Attributes")) attributes.load(tag.method_10554("Attributes", 10));
        if (tag.method_10545("ActiveEffects")) {
            for (Object el : tag.method_10554("ActiveEffects", 10)) {
                class_1293 effect = class_1293.method_5583((class_2487) el);
                if (effect != null) activeEffects.put(effect.method_5579(), effect);
            }
        }
        if (tag.method_10545("Health")) method_6033(tag.method_10583("Health"));
        field_6235 = tag.method_10550("HurtTime");
        field_6213 = tag.method_10550("DeathTime");
        if (tag.method_10545("SleepingX")) {
            class_2338 pos = new class_2338(tag.method_10550("SleepingX"), tag.method_10550("SleepingY"), tag.method_10550("SleepingZ"));
            method_18402(pos);
            method_18380(class_4050.field_18078);
        }
        if (tag.method_10545("Equipment")) {
            for (Object el : tag.method_10554("Equipment", 10)) {
                class_2487 entry = (class_2487) el;
                class_1277 one = new class_1277(1);
                one.method_7659(entry.method_10554("Item", 10));
                for (class_1304 slot : class_1304.values()) {
                    if (slot.method_5923().equals(entry.method_10558("Slot"))) equipment.put(slot, one.method_5438(0));
                }
            }
        }
    }
}
