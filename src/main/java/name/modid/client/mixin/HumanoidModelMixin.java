package name.modid.client.mixin;

import name.modid.client.FeedPoses;
import name.modid.client.VampireActions;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_572;
import net.minecraft.class_606;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the vampire poses from {@link FeedPoses} on top of the vanilla humanoid animation.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_572.class)
public abstract class HumanoidModelMixin {
    /**
     * Set after any applied pose, so the next call resets field_3674 of field_3398 to zero.
     */
    @Unique
    private boolean tvd$rolledHead;

    @Inject(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V", at = @At("TAIL"))
    private void tvd$feedPose(class_1309 entity, float limbSwing, float swingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        class_572<?> self = (class_572<?>) (Object) this;

        // undo the head roll a pose applied last frame
        if (tvd$rolledHead) {
            // Cleared only after a posed frame, so a frame without a pose leaves field_3674 as
            // vanilla set it.
            self.field_3398.field_3674 = 0.0f;
            tvd$rolledHead = false;
        }
        // restore the arms' default scale before posing
        self.field_3401.field_37939 = 1.0f;
        // Both arms are reset every frame, so a scale a pose set earlier does not persist once
        // poseHumanoid returns false.
        self.field_27433.field_37939 = 1.0f;

        boolean posed = FeedPoses.poseHumanoid(self, entity);
        // Any applied pose counts, whether or not it changed field_3674.
        tvd$rolledHead = posed;

        // the hat follows the posed head
        self.field_3394.method_17138(self.field_3398);

        // Only class_606 models get the headless check; other models keep their visibility as
        // vanilla left it.
        if (self instanceof class_606) {
            // hide head and hat while this entity is headless
            boolean headless = VampireActions.isHeadless(entity.method_5628());
            // Written every frame, so head and hat show again as soon as isHeadless returns false.
            self.field_3398.field_3665 = !headless;
            self.field_3394.field_3665 = !headless;
        }
    }
}
