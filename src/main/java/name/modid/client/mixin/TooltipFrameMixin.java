/*
 * Intercepts the tooltip frame drawing method before it runs and passes the same context,
 * position, size and z depth to a mod helper.
 */
package name.modid.client.mixin;

import name.modid.client.PowerfulItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_8002;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets powerful items draw their own tooltip frame in place of vanilla's.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_8002.class)
public abstract class TooltipFrameMixin {

    @Inject(
            method = "method_47946",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void tvd$powerfulFrame(class_332 context, int x, int y, int w, int h, int z, CallbackInfo ci) {
        // When the helper returns true, the vanilla body is skipped. When it returns false,
        // vanilla draws its frame as usual.
        if (PowerfulItems.drawFrame(context, x, y, w, h, z)) ci.cancel();
    }
}
