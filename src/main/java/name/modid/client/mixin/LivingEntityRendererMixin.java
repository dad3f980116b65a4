package name.modid.client.mixin;

import name.modid.client.ActionPoses;
import name.modid.client.ClientVampire;
import name.modid.client.CoffinRenderer;
import name.modid.client.HeadParts;
import name.modid.client.VampireBlur;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    /** Tints the model's colour arguments: grey, drying out, or pale from low blood. */
    @ModifyArgs(
            method = "method_4054(Lnet/minecraft/class_1309;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_583;method_2828(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;IIFFFF)V"))
    private void tvd$tint(Args args, class_1309 entity, float yaw, float partialTicks, class_4587 pose, class_4597 buf, int light) {
        // Only one tint applies per render: grey wins over drying out, and drying out wins over
        // pallor. Indices 4 to 6 are the first three float arguments of the draw call; index 7 is
        // never touched.
        if (ClientVampire.isGrey(entity)) {
            // Fixed grey colour, replacing any other tint.
            args.set(4, 0.62F);
            args.set(5, 0.60F);
            args.set(6, 0.62F);
            return;
        }
        // At dry = 1 a white model ends at 0.62, 0.60, 0.62, the same as the fixed grey, so drying
        // out blends into the grey state.
        float dry = ClientVampire.dryingOut(entity);
        if (dry > 0.0F) {
            // Darken all channels in proportion to how far the entity has dried out.
            args.set(4, (Float) args.get(4) * (1.0F - 0.38F * dry));
            args.set(5, (Float) args.get(5) * (1.0F - 0.40F * dry));
            args.set(6, (Float) args.get(6) * (1.0F - 0.38F * dry));
            return;
        }
        // At full pallor the channels become ×0.78, ×0.88 and ×0.98.
        float pale = paleness(entity);
        if (pale > 0.0F) {
            // Low blood: red fades most, blue barely at all.
            args.set(4, (Float) args.get(4) * (1.0F - 0.22F * pale));
            args.set(5, (Float) args.get(5) * (1.0F - 0.12F * pale));
            args.set(6, (Float) args.get(6) * (1.0F - 0.02F * pale));
        }
    }

    /** Entities shut in a coffin are not rendered at all. */
    @Inject(method = "method_4054(Lnet/minecraft/class_1309;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At("HEAD"), cancellable = true)
    private void tvd$shutInACoffin(class_1309 entity, float yaw, float partialTicks, class_4587 pose, class_4597 buf, int light, CallbackInfo ci) {
        // Cancelling at HEAD also skips the head-hiding hook, so a hidden entity never leaves head
        // parts hidden.
        if (CoffinRenderer.hides(entity)) ci.cancel();
    }

    /** Hides the head parts right before the model is drawn. */
    @Inject(method = "method_4054(Lnet/minecraft/class_1309;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_583;method_2828(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;IIFFFF)V"))
    private void tvd$hideHead(class_1309 entity, float yaw, float partialTicks, class_4587 pose, class_4597 buf, int light, CallbackInfo ci) {
        // One field per renderer instance, overwritten on every render that reaches the draw call.
        // It may be null.
        hiddenHead = HeadParts.hide(((class_922) (Object) this).method_4038(), entity);
    }

    @Inject(method = "method_4054(Lnet/minecraft/class_1309;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At("TAIL"))
    private void tvd$showHead(class_1309 entity, float yaw, float partialTicks, class_4587 pose, class_4597 buf, int light, CallbackInfo ci) {
        // Cleared after restoring so the same hidden parts are never restored twice.
        if (hiddenHead != null) {
            HeadParts.restore(hiddenHead);
            hiddenHead = null;
        }
    }

    /** Head parts hidden for the current render, restored at its end. */
    @Unique
    private HeadParts.Hidden hiddenHead;

    /** Replaces the head yaw passed to the model's animation for snapped necks. */
    @ModifyArg(
            method = "method_4054(Lnet/minecraft/class_1309;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_583;method_2819(Lnet/minecraft/class_1297;FFFFF)V"),
            index = 4)
    private float tvd$snappedNeck(class_1297 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Non-living entities keep their vanilla yaw.
        if (!(entity instanceof class_1309 living)) return netHeadYaw;
        return ActionPoses.snappedHeadYaw(living, netHeadYaw);
    }

    // --- Snapped-neck corpse ----------------------------------------------
    // Once the corpse has been dead for a while and is no longer hurt, its
    // overlay drops the hurt flash.

    @Inject(method = "method_23622", at = @At("RETURN"), cancellable = true)
    private static void tvd$snappedCorpse(class_1309 entity, float whiteness, CallbackInfoReturnable<Integer> cir) {
        // Runs at RETURN, so vanilla's value stands unless the first field is above 12, the second
        // is 0 or less, and the corpse check passes.
        if (entity.field_6213 > 12 && entity.field_6235 <= 0
                && ActionPoses.isSnappedCorpse(entity)) {
            // Keep the whiteness term, force the hurt term off.
            cir.setReturnValue(class_4608.method_23625(
                    class_4608.method_23210(whiteness),
                    class_4608.method_23212(false)));
        }
    }

    // --- Low-blood pallor -------------------------------------------------
    // Only ever raises the value.
    @Inject(method = "method_23185", at = @At("RETURN"), cancellable = true)
    private void tvd$pallor(class_1309 entity, float partialTicks, CallbackInfoReturnable<Float> cir) {
        float pale = paleness(entity);
        // Example: pale 0.5 gives at least 0.16. A higher vanilla value is kept.
        if (pale > 0) cir.setReturnValue(Math.max(cir.getReturnValueF(), 0.32f * pale));
    }

    // --- Blurred name tags -----------------------------------------------
    @Inject(method = "method_4055(Lnet/minecraft/class_1309;)Z", at = @At("HEAD"), cancellable = true)
    private void tvd$hideBlurredNames(class_1309 entity, CallbackInfoReturnable<Boolean> cir) {
        // Returning false at HEAD skips vanilla's check. Otherwise vanilla decides.
        if (VampireBlur.hidesName(entity)) cir.setReturnValue(false);
    }

    /** Paling starts below 80 % blood and is complete at 20 % or less. */
    @Unique
    private static float paleness(class_1309 entity) {
        // Example: blood 0.5 gives (0.80 − 0.5) / 0.60 = 0.5. Blood 0.2 or below clamps to 1, and
        // 0.80 or above gives 0.
        float blood = ClientVampire.bloodFraction(entity.method_5628());
        return blood >= 0.80f ? 0 : Math.min(1f, (0.80f - blood) / 0.60f);
    }
}
