package name.modid.mixin;

import name.modid.vampire.Vampirism;

import net.minecraft.class_1657;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Pose and mobility of players in certain vampirism states.
 */
@Mixin(class_1657.class)
public abstract class PlayerStateMixin {

    /** Players in state 16392 are held in a fixed pose. */
    @Inject(method = "method_7318", at = @At("HEAD"), cancellable = true)
    private void tvd$knockedOut(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        // The pose is set and the rest of the method skipped on every call while the state lasts.
        if (Vampirism.hasState(player, 16392)) {
            player.method_18380(class_4050.field_18078);
            ci.cancel();
        }
    }

    /** Players in state 54444 are immobile. */
    @Inject(method = "method_6062", at = @At("RETURN"), cancellable = true)
    private void tvd$helpless(CallbackInfoReturnable<Boolean> cir) {
        // Only forces true; without the state the vanilla result stands.
        if (Vampirism.hasState((class_1657) (Object) this, 54444)) {
            cir.setReturnValue(true);
        }
    }
}
