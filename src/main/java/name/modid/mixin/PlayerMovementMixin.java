package name.modid.mixin;

import name.modid.vampire.VampireFood;
import name.modid.vampire.Vampirism;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Vampirism applied to player movement: air and ground speed, exhaustion from
 * running and jumping, mining speed and appetite.
 */
@Mixin(class_1657.class)
public abstract class PlayerMovementMixin {

    /** Super-jump air control applies first; in state 1 air speed follows movement speed against its base. */
    @Inject(method = "method_49484", at = @At("RETURN"), cancellable = true)
    private void tvd$desiccatedAirSpeed(CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657) (Object) this;
        // When the abilities flag field_7479 is set, the vanilla air speed stands.
        if (player.method_31549().field_7479) return;

        float superJump = Vampirism.superJumpAirControl(player);
        // The super-jump factor returns here, so it is never combined with the state 1 share.
        if (superJump != 1F) {
            cir.setReturnValue(cir.getReturnValueF() * superJump);
            return;
        }

        if (!Vampirism.hasState(player, 1)) return;

        double full = player.method_26826(class_5134.field_23719);
        // Also guards the division below against a zero base.
        if (full <= 0) return;

        double sap = player.method_26825(class_5134.field_23719);
        // Capped at 1, so a speed above base never raises air speed; for example, 0.07 against 0.1
        // gives 0.7 of the air speed.
        double share = Math.min(1.0, sap / full);
        cir.setReturnValue((float) (cir.getReturnValueF() * share));
    }

    /**
     * Every ground speed passes through Vampirism, with the vanilla value as input.
     */
    @Inject(method = "method_6029", at = @At("RETURN"), cancellable = true)
    private void tvd$walkingPace(CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(Vampirism.groundSpeed((class_1657) (Object) this, cir.getReturnValueF()));
    }

    /** Vampirism adjusts the exhaustion caused by movement. */
    @ModifyArg(method = "method_7282", at = @At(
            value = "INVOKE", target = "Lnet/minecraft/class_1657;method_7322(F)V"))
    private float tvd$runningDrain(float exhaustion) {
        // Applies to every call of method_7322 within the method.
        return Vampirism.movementExhaustion((class_1657) (Object) this, exhaustion);
    }

    /** The same for jumping. */
    @ModifyArg(method = "method_6043", at = @At(
            value = "INVOKE", target = "Lnet/minecraft/class_1657;method_7322(F)V"))
    private float tvd$jumpingDrain(float exhaustion) {
        return Vampirism.movementExhaustion((class_1657) (Object) this, exhaustion);
    }

    /** Tells vampirism about every jump. */
    @Inject(method = "method_6043", at = @At("HEAD"))
    private void tvd$superJumpThirst(CallbackInfo ci) {
        // Runs at the head, before the jump's exhaustion is adjusted.
        Vampirism.onJump((class_1657) (Object) this);
    }

    /** Whether the player stood on the ground before this travel step. */
    @Unique private boolean tvd$wasOnGround;

    @Inject(method = "method_6091", at = @At("HEAD"))
    private void tvd$beforeTravel(class_243 movement, CallbackInfo ci) {
        this.tvd$wasOnGround = ((class_1657) (Object) this).method_24828();
    }

    /**
     * A running vampire keeps to the ground over small drops. The player's own client moves the
     * player, and Vampirism keeps a single grip state, so only the client side grips.
     */
    @Inject(method = "method_6091", at = @At("TAIL"))
    private void tvd$gripGround(class_243 movement, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        if (player.method_37908().field_9236 && Vampirism.isRunning(player)) {
            Vampirism.stickToGround(player, this.tvd$wasOnGround);
        }
    }

    /** Scales mining speed. */
    @Inject(method = "method_7351", at = @At("RETURN"), cancellable = true)
    private void tvd$vampireMining(class_2680 state, CallbackInfoReturnable<Float> cir) {
        float multiplier = Vampirism.miningMultiplier((class_1657) (Object) this, state);
        // A multiplier of exactly 1 leaves the result untouched.
        if (multiplier != 1F) {
            cir.setReturnValue(cir.getReturnValueF() * multiplier);
        }
    }

    /** Vampires can only eat as tricksters. */
    @Inject(method = "method_7332", at = @At("HEAD"), cancellable = true)
    private void tvd$vampireAppetite(boolean canAlwaysEat, CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657) (Object) this;
        // For vampires the result is replaced outright, whatever canAlwaysEat says; others keep
        // vanilla.
        if (Vampirism.isVampire(player)) {
            cir.setReturnValue(VampireFood.isTrickster(player));
        }
    }
}
