/*
 * Hooks two points of the player renderer's first-person arm method. The first hook runs right
 * after the model call that sets up the pose and writes 1 into a scale field on both the arm and
 * the sleeve parts. The second hook runs at the method's end and passes the same pose stack,
 * buffer, light, player and arm to two other renderers, so their drawing follows the vanilla arm.
 */
package name.modid.client.mixin;

import name.modid.client.DaylightRingRenderer;
import name.modid.client.VampireStateLayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * First-person arm rendering: a full-length arm, and the daylight ring and
 * blood drawn on the player's own hand.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {

    /**
     * Shift AFTER places this hook just after the call returns, so the values written here
     * overwrite whatever that call set instead of being replaced by it.
     */
    @Inject(method = "method_23205", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_591;method_17087(Lnet/minecraft/class_1309;FFFFF)V", shift = At.Shift.AFTER))
    private void tvd$fullLengthArm(class_4587 poseStack, class_4597 buffer, int packedLight, class_742 player,
                                   class_630 arm, class_630 sleeve, CallbackInfo ci) {
        // Reset the arm and sleeve scale after the model's animation setup.
        arm.field_37939 = 1f;
        sleeve.field_37939 = 1f;
    }

    /**
     * TAIL runs after the arm and sleeve have been drawn, so anything added here draws after them
     * into the same buffer.
     */
    @Inject(method = "method_23205", at = @At("TAIL"))
    private void tvd$ringInFirstPerson(class_4587 poseStack, class_4597 buffer, int packedLight, class_742 player,
                                       class_630 arm, class_630 sleeve, CallbackInfo ci) {
        // The mixin is merged into the renderer at runtime, so casting through Object gives typed
        // access to the real instance.
        class_1007 self = (class_1007) (Object) this;
        DaylightRingRenderer.renderFirstPerson(self, poseStack, buffer, packedLight, player, arm);
        // The blood call also needs the renderer's model, fetched through method_4038 on the same
        // instance.
        VampireStateLayer.renderFirstPersonBlood(poseStack, buffer, packedLight, player, arm,
                self.method_4038());
    }
}
