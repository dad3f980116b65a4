package name.modid.mixin;

import name.modid.block.CoffinBlock;
import name.modid.vampire.Blood;
import name.modid.vampire.BloodHolder;
import name.modid.vampire.Coffins;
import name.modid.vampire.VampireCombat;
import name.modid.vampire.VampireCompulsion;
import name.modid.vampire.VampireMobs;
import name.modid.vampire.VampireNeckSnap;
import name.modid.vampire.Vampirism;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The broad behaviors applied by vampirism.
 *
 * Vampire Blood
 *  - saved and loaded as "tvd-vampires:Blood"
 *  - ticked on every server-side living entity, once a second.
 *
 * Movement
 *  - friction, swimming, jumping, step height, running on water, fall distance.
 *
 * Coffins
 *  - sleepers are placed inside a coffin and held still there.
 *
 * Combat
 *  - damage blocking and scaling, knockback, death override, armor cap.
 *
 * Compulsion
 *  - truces, forbidden targets and fear.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin implements BloodHolder {

    /** Negative while unset; only saved once it holds a value. */
    @Unique private float tvd$blood = -1.0F;

    /**
     * A negative result means no blood has been set yet.
     */
    @Override
    public float tvdGetBlood() {
        return this.tvd$blood;
    }

    @Override
    public void tvdSetBlood(float blood) {
        this.tvd$blood = blood;
    }

    /**
     * Skipped while the value is negative, so an unset entity writes no tag.
     */
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void tvd$saveBlood(class_2487 tag, CallbackInfo ci) {
        if (this.tvd$blood >= 0) {
            tag.method_10548("tvd-vampires:Blood", this.tvd$blood);
        }
    }

    /**
     * Without the key the field keeps its current value, so an entity saved unset stays unset.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void tvd$loadBlood(class_2487 tag, CallbackInfo ci) {
        if (tag.method_10545("tvd-vampires:Blood")) {
            this.tvd$blood = tag.method_10583("tvd-vampires:Blood");
        }
    }

    // Surefooted

    /** Lets vampirism adjust the block friction used while travelling. */
    @Redirect(method = "method_6091", at = @At(
            value = "INVOKE", target = "Lnet/minecraft/class_2248;method_9499()F"))
    private float tvd$sureFooted(class_2248 block) {
        // Vampirism receives the block's own friction and returns the value actually used.
        return Vampirism.friction((class_1309) (Object) this, block.method_9499());
    }

    // Swimming

    /** Scales the speed of the first relative move in travel by the swim boost. */
    @ModifyArg(method = "method_6091", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1309;method_5724(FLnet/minecraft/class_243;)V",
            ordinal = 0), index = 0)
    private float tvd$vampireSwimming(float speed) {
        // A boost of 1 leaves the speed unchanged; for example, 0.02 with a boost of 2 becomes
        // 0.04.
        return speed * Vampirism.swimBoost((class_1309) (Object) this);
    }

    // Coffins

    // Sleepers in a coffin are placed inside it.
    @Inject(method = "method_18392",
            at = @At("HEAD"), cancellable = true)
    private void tvd$lieInCoffin(class_2338 pos, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // Only coffin blocks are handled; any other bed runs the method unchanged.
        if (entity.method_37908().method_8320(pos).method_26204() instanceof CoffinBlock) {
            // Centred on the block horizontally and raised 0.28125 from its bottom.
            entity.method_5814(pos.method_10263() + 0.5, pos.method_10264() + CoffinBlock.LIE_HEIGHT, pos.method_10260() + 0.5);
            // Cancelling skips the rest of the method, so the position set here is kept.
            ci.cancel();
        }
    }

    // StillInTheCoffin

    @Inject(method = "method_6091", at = @At("HEAD"), cancellable = true)
    private void tvd$stillInTheCoffin(class_243 movement, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // Both conditions are needed: only a sleeper inside a coffin is held.
        if (entity.method_6113() && Coffins.inCoffin(entity)) {
            entity.method_18799(class_243.field_1353);
            // Motion is set before cancelling, and cancelling skips the whole travel step.
            ci.cancel();
        }
    }

    // VampireNeckSnap

    /** A corpse held after a neck snap skips its death tick on the server. */
    @Inject(method = "method_6108", at = @At("HEAD"), cancellable = true)
    private void tvd$snappedCorpse(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // Only the server skips; the client still runs its own death tick.
        if (!entity.method_37908().field_9236 && VampireNeckSnap.holdsCorpse(entity)) {
            ci.cancel();
        }
    }

    /** Ticks blood once a second on the server. */
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void tvd$tickBlood(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // Fires on counter values 0, 20, 40 and so on, once every 20 ticks.
        if (!entity.method_37908().field_9236 && entity.field_6012 % 20 == 0) {
            Blood.tick(entity);
        }
    }

    /** The undead truce, compulsion and fear can forbid attacking a target. */
    @Inject(method = "method_18395(Lnet/minecraft/class_1309;)Z", at = @At("HEAD"), cancellable = true)
    private void tvd$undeadTruce(class_1309 target, CallbackInfoReturnable<Boolean> cir) {
        class_1309 attacker = (class_1309) (Object) this;
        // Any one of the three rules is enough to refuse the attack.
        if (Vampirism.undeadIgnores(attacker, target)
                || VampireCompulsion.forbidsAttack(attacker, target)
                || VampireMobs.fearsTarget(attacker, target)) {
            cir.setReturnValue(false);
        }
    }

    /** Vampire combat may block incoming damage outright. */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void tvd$blockDamage(class_1282 source, float amount,
                                 CallbackInfoReturnable<Boolean> cir) {
        // Runs before the damage amount is adjusted, so blocked damage never reaches the scaling.
        if (VampireCombat.blockDamage((class_1309) (Object) this, source)) {
            cir.setReturnValue(false);
        }
    }

    /** Skips knockback for damage sources that vampire combat exempts. */
    @Redirect(method = "method_5643", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1309;method_6005(DDD)V"))
    private void tvd$noKnockbackFromKillingMoves(class_1309 self, double strength,
                                                 double x, double z, class_1282 source, float amount) {
        // The source and amount of the enclosing method are appended after the call's own
        // arguments, so the exemption can look at the source.
        if (VampireCombat.noKnockback(self, source)) return;
        self.method_6005(strength, x, z);
    }

    /** Lets vampire combat change the damage amount. */
    @ModifyVariable(method = "method_5643", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float tvd$vampireDamage(float amount, class_1282 source) {
        // Ordinal 0 picks the first float argument, which is the damage amount.
        return VampireCombat.modifyDamage((class_1309) (Object) this, source, amount);
    }

    /** Vampire combat may override whether death is prevented; null leaves it to vanilla. */
    @Inject(method = "method_6095", at = @At("HEAD"), cancellable = true)
    private void tvd$immortality(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        Boolean override = VampireCombat.deathOverride((class_1309) (Object) this, source);
        // Only a non-null answer replaces vanilla's decision; true and false are both possible.
        if (override != null) {
            cir.setReturnValue(override);
        }
    }

    /** Caps the armor value. */
    @Inject(method = "method_6096", at = @At("RETURN"), cancellable = true)
    private void tvd$capArmor(CallbackInfoReturnable<Integer> cir) {
        // Always replaces the result, so capArmor must return the value unchanged when no cap
        // applies.
        cir.setReturnValue(VampireCombat.capArmor((class_1309) (Object) this, cir.getReturnValueI()));
    }

    /** Vampire players don't need to breathe. */
    @Inject(method = "method_6094", at = @At("HEAD"), cancellable = true)
    private void tvd$noBreathing(CallbackInfoReturnable<Boolean> cir) {
        if ((class_1309) (Object) this instanceof class_1657 player
                && Vampirism.isVampire(player)) {
            // Non-players and mortal players keep the vanilla answer.
            cir.setReturnValue(true);
        }
    }

    /** Scales a player's jump; compelled mobs held still can't jump and suffocating ones jump lower. */
    @Inject(method = "method_6106", at = @At("RETURN"), cancellable = true)
    private void tvd$vampireJump(CallbackInfoReturnable<Float> cir) {
        if ((class_1309) (Object) this instanceof class_1657 player) {
            float boost = Vampirism.jumpMultiplier(player);
            // A multiplier of exactly 1 leaves the value untouched.
            if (boost != 1F) {
                cir.setReturnValue(cir.getReturnValueF() * boost);
            }

            // Players return here, so the compulsion rules below apply only to other entities.
            return;
        }

        class_1309 entity = (class_1309) (Object) this;
        // Holding still takes precedence over suffocation.
        if (VampireCompulsion.isStill(entity)) {
            cir.setReturnValue(0F);
        } else if (VampireCompulsion.isSuffocating(entity)) {
            // For example, 0.5 becomes 0.2.
            cir.setReturnValue(cir.getReturnValueF() * 0.4F);
        }
    }

    /** Raises a player's step height when vampirism allows a higher one. */
    @Inject(method = "method_49476", at = @At("RETURN"), cancellable = true)
    private void tvd$sprintStep(CallbackInfoReturnable<Float> cir) {
        if ((class_1309) (Object) this instanceof class_1657 player) {
            float stepHeight = Vampirism.sprintStepHeight(player);
            // The step height can only be raised here, never lowered.
            if (stepHeight > cir.getReturnValueF()) {
                cir.setReturnValue(stepHeight);
            }
        }
    }

    /** Lets an entity running on water stand on the fluid. */
    @Inject(method = "method_26319", at = @At("HEAD"), cancellable = true)
    private void tvd$runOnWater(class_3610 state, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        // Only a true answer is forced; otherwise vanilla decides.
        if (Vampirism.isRunningOnWater(entity, state)) {
            cir.setReturnValue(true);
        }
    }

    /** Reduces the fall distance counted for vampire players. */
    @ModifyVariable(method = "method_23329", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float tvd$vampireSafeFall(float fallDistance) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity instanceof class_1657 player && Vampirism.isVampire(player)) {
            // For example, a fall of 7 with a bonus of 3 counts as 4.
            return fallDistance - Vampirism.safeFallBonus(player);
        }

        return fallDistance;
    }
}
