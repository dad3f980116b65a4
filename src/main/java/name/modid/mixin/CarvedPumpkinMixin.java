/*
 * Runs after the pumpkin's spawn routine has finished, so the golem already exists when Reputation
 * is told about it.
 */
package name.modid.mixin;

import name.modid.vampire.Reputation;

import net.minecraft.class_1297;
import net.minecraft.class_1439;
import net.minecraft.class_1937;
import net.minecraft.class_2276;
import net.minecraft.class_2338;
import net.minecraft.class_2700;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells the reputation system when an iron golem has been built from a carved
 * pumpkin on the server.
 */
@Mixin(class_2276.class)
public abstract class CarvedPumpkinMixin {

    /**
     * A TAIL injection runs after the routine's last instruction, so the golem passed in is
     * already placed; the match and pos arguments are not used here.
     */
    @Inject(method = "method_45455", at = @At("TAIL"))
    private static void tvd$builtForAVillage(class_1937 level, class_2700.class_2702 match,
                                             class_1297 golem, class_2338 pos, CallbackInfo ci) {
        // Returns early on the client, where field_9236 is set, and for any entity that is not a
        // class_1439, so only iron golems reach the reputation call.
        if (level.field_9236 || !(golem instanceof class_1439 ironGolem)) return;
        Reputation.golemBuilt(ironGolem);
    }
}
