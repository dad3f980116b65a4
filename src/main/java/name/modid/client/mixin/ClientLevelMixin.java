/*
 * Hooks the client world's sky colour lookup at its return, so every caller gets the colour after
 * SunGlare has changed it.
 */
package name.modid.client.mixin;

import name.modid.client.SunGlare;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The sky a burning vampire sees, hazed by {@link SunGlare}. */
@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public abstract class ClientLevelMixin {
    @Inject(method = "method_23777", at = @At("RETURN"), cancellable = true)
    private void tvd$hazedSky(class_243 pos, float partialTick, CallbackInfoReturnable<class_243> cir) {
        // The vanilla result goes in as input, so SunGlare alters the colour already worked out
        // for this position and tick.
        cir.setReturnValue(SunGlare.skyColour(cir.getReturnValue()));
    }
}
