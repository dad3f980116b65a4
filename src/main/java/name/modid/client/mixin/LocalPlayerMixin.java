package name.modid.client.mixin;

import name.modid.client.ClientVampire;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3414;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The double-tap sprint toggle, and silencing the local player's own
 * sounds while it is silent.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class LocalPlayerMixin {

    @Shadow
    protected int field_3935;

    /** Clears the double-tap sprint timer when double-tap sprinting is disabled. */
    @Inject(method = "method_6007", at = @At("HEAD"))
    private void tvd$noDoubleTapSprint(CallbackInfo ci) {
        // Zeroed at HEAD, before the method body reads it, so no earlier tap carries into this
        // tick.
        if (!ClientVampire.doubleTapSprint()) field_3935 = 0;
    }

    @Inject(method = "method_5783(Lnet/minecraft/class_3414;FF)V", at = @At("HEAD"), cancellable = true)
    private void tvd$silent(class_3414 event, float volume, float pitch, CallbackInfo ci) {
        // Cancelled before anything plays whenever method_5701 is true. Volume and pitch are then
        // ignored.
        if (((class_746) (Object) this).method_5701()) ci.cancel();
    }
}
