package name.modid.mixin;

import java.util.List;

import name.modid.testing.DummyPlayer;
import name.modid.vampire.Coffins;

import net.minecraft.class_3222;
import net.minecraft.class_5838;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Teach the sleep percentage the game uses to decide whether to skip the night
 * about dummy players and coffins.
 */
@Mixin(class_5838.class)
public abstract class SleepStatusMixin {

    /** Dummy players don't count toward the sleeping players, so leave them out. */
    @ModifyVariable(method = "method_33814", at = @At("HEAD"), argsOnly = true)
    private List<class_3222> tvd$ignoreDummies(List<class_3222> players) {
        // At HEAD with argsOnly, this replaces the argument for the whole method. toList() builds
        // a new unmodifiable list, so the caller's list keeps its dummies.
        return players.stream().filter(player -> !(player instanceof DummyPlayer)).toList();
    }

    /** Whether a player counts as sleeping is decided by the coffin rules. */
    @Redirect(method = "method_33814",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3222;method_6113()Z"))
    private boolean tvd$coffinsSleepByDay(class_3222 player) {
        // Every such check in the method is replaced, so a player counts as sleeping only when
        // Coffins.countsAsSleeping says so.
        return Coffins.countsAsSleeping(player);
    }
}
