package name.modid.client.mixin;

import name.modid.client.TvdVampiresClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The wheel changes the speed stage while the speed key is held; a gaze holds the view. */
@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseHandlerMixin {
    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void tvd$speedStage(long window, double horizontal, double vertical, CallbackInfo ci) {
        // A consumed scroll never reaches the hotbar.
        if (TvdVampiresClient.onScroll(vertical)) ci.cancel();
    }

    /** Only the turn is skipped, so the mouse movement gathered meanwhile is still used up. */
    @Redirect(method = "method_1606", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_5872(DD)V"))
    private void tvd$gazeLock(class_746 player, double yaw, double pitch) {
        if (!TvdVampiresClient.gazeLocked()) player.method_5872(yaw, pitch);
    }
}
