package name.modid.client.mixin;

import name.modid.client.CameraShake;
import name.modid.client.FirstPersonWipe;
import name.modid.client.VampireActions;
import name.modid.vampire.Coffins;
import name.modid.vampire.Vampirism;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1922;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_5636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Camera tweaks: a lower eye while lying in a coffin, a clear view in powder snow for vampires,
 * and extra rotation offsets from shakes and vampire actions.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    @Shadow
    public abstract float method_19330();

    @Shadow
    public abstract float method_19329();

    @Shadow
    protected abstract void method_19324(double dx, double dy, double dz);

    /**
     * Drops the vertical part of the second {@code method_19324} call in the update while the
     * focused entity lies in a coffin.
     */
    @Redirect(method = "method_19321", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19324(DDD)V", ordinal = 1))
    private void tvd$lowInTheCoffin(class_4184 camera, double x, double y, double z, class_1922 area, class_1297 focusedEntity, boolean detachedCamera, boolean reversed, float partialTicks) {
        // Only living entities can be checked with Coffins.inCoffin; any other focused entity
        // keeps the unchanged call.
        if (focusedEntity instanceof class_1309 living && Coffins.inCoffin(living)) {
            // Only y is zeroed; x and z still pass through, so the other parts of this step still
            // apply.
            method_19324(x, 0.0, z);
        } else {
            method_19324(x, y, z);
        }
    }

    /** Powder snow does not cloud a vampire's view. */
    @Inject(method = "method_19334", at = @At("RETURN"), cancellable = true)
    private void tvd$clearPowderSnow(CallbackInfoReturnable<class_5636> cir) {
        // The null check on field_1724 comes before isVampire, so isVampire is never given null.
        if (cir.getReturnValue() == class_5636.field_27887
                && class_310.method_1551().field_1724 != null
                && Vampirism.isVampire(class_310.method_1551().field_1724)) {
            cir.setReturnValue(class_5636.field_27888);
        }
    }

    /** Shake, first-person wipe, dodge and self-rip offsets, added on top of the vanilla rotation. */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void tvd$shake(class_1922 area, class_1297 focusedEntity, boolean detachedCamera,
                           boolean reversed, float partialTicks, CallbackInfo ci) {
        // Each step reads the current rotation back through method_19330 and method_19329, so
        // offsets add up: a shake of 2 and a dodge of 3 on the first value give 5 on top of
        // vanilla.
        float[] shake = CameraShake.offsets();
        if (shake != null) {
            this.method_19325(this.method_19330() + shake[0], this.method_19329() + shake[1]);
        }
        // Wipe, dodge and self-rip apply only when the camera is not detached; a detached camera
        // gets the shake alone.
        float[] wipe = detachedCamera ? null : FirstPersonWipe.cameraOffsets();
        if (wipe != null) {
            this.method_19325(this.method_19330() + wipe[0], this.method_19329() + wipe[1]);
        }
        float[] dodge = detachedCamera ? null : VampireActions.dodgeCamera();
        if (dodge != null) {
            this.method_19325(this.method_19330() + dodge[0], this.method_19329() + dodge[1]);
        }
        float[] selfRip = detachedCamera ? null : VampireActions.selfRipCamera();
        if (selfRip != null) {
            // Only the self-rip result is capped at 90; for example 80 plus 15 gives 90, not 95.
            this.method_19325(this.method_19330() + selfRip[0],
                    Math.min(90.0f, this.method_19329() + selfRip[1]));
        }
    }
}
