package name.modid.mixin;

import name.modid.vampire.BloodFeeding;
import name.modid.vampire.VampireCompulsion;
import name.modid.vampire.VampireMobs;
import name.modid.vampire.VampireRip;
import name.modid.vampire.Vampirism;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Feeding, compulsion and the undead truce applied to mob AI and targeting.
 */
@Mixin(class_1308.class)
public abstract class MobMixin {

    /** Held or heartless mobs stand still; compelled mobs are driven instead of running their own AI. */
    @Inject(method = "method_6023", at = @At("HEAD"), cancellable = true)
    private void tvd$freezeWhileHeld(CallbackInfo ci) {
        class_1308 mob = (class_1308) (Object) this;
        // Checked in priority order: held or heartless, then a kill order, then following; the
        // first match wins.
        if (BloodFeeding.isHeld(mob) || VampireRip.isHeartless(mob)) {
            VampireCompulsion.holdStill(mob);
            // Every branch cancels, so the mob's own AI doesn't run that tick.
            ci.cancel();
        } else if (VampireCompulsion.hasKillOrder(mob)) {
            VampireCompulsion.driveMob(mob);
            ci.cancel();
        } else if (VampireCompulsion.followsSomeoneHere(mob)) {
            VampireCompulsion.driveFollower(mob);
            ci.cancel();
        }
    }

    /** Drops targets that the truce, compulsion or fear forbid. */
    @ModifyVariable(method = "method_5980", at = @At("HEAD"), argsOnly = true)
    private class_1309 tvd$undeadTruce(class_1309 target) {
        class_1308 mob = (class_1308) (Object) this;
        // Returning early keeps null out of the three rules below.
        if (target == null) return null;
        // Returning null clears the target instead of setting it.
        return Vampirism.undeadIgnores(mob, target)
                || VampireCompulsion.forbidsAttack(mob, target)
                || VampireMobs.fearsTarget(mob, target)
                ? null : target;
    }
}
