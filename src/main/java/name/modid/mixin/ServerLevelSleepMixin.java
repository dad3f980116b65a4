package name.modid.mixin;

import name.modid.vampire.Coffins;

import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Steer vanilla bed-sleep toward the dusk rule instead of the default sunrise time.
 */
@Mixin(class_3218.class)
public abstract class ServerLevelSleepMixin {

    /**
     * Only the time-set call inside method_18765 is replaced. The time the game would set is
     * handed to Coffins.timeAfterSleep, which picks the final time.
     */
    @Redirect(method = "method_18765",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3218;method_29199(J)V"))
    private void tvd$sleepTillDusk(class_3218 level, long dayTime) {
        level.method_29199(Coffins.timeAfterSleep(level, dayTime));
    }
}
