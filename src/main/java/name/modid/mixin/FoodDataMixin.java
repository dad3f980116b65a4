package name.modid.mixin;

import name.modid.vampire.Blood;
import name.modid.vampire.Coffins;
import name.modid.vampire.Vampirism;

import net.minecraft.class_1657;
import net.minecraft.class_1702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The vampire food plumbing.
 *
 *  1. Vampires get no natural regeneration from food.
 *  2. Exhaustion is dropped while resting in a coffin and halved in state 2.
 *  3. The food cap of 20 is replaced by the owner's blood maximum.
 */
@Mixin(class_1702.class)
public abstract class FoodDataMixin {

    /** Captured on tick so the later hooks know whose food data this is. */
    @Unique private class_1657 tvd$owner;

    /** Remembers the owner; for vampires the value set by method_7581 is kept at zero. */
    @Inject(method = "method_7588", at = @At("HEAD"))
    private void tvd$rememberOwner(class_1657 player, CallbackInfo ci) {
        // Stored before the other hooks run, so they see the player of the latest tick; until the
        // first tick it stays null and they leave vanilla values alone.
        this.tvd$owner = player;

        // Reset at the head of every tick so the value can't build up for vampires between ticks.
        if (Vampirism.isVampire(player)) {
            ((class_1702) (Object) this).method_7581(0F);
        }
    }

    @Redirect(method = "method_7588", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1657;method_7317()Z"))
    private boolean tvd$noVanillaRegen(class_1657 player) {
        // Short-circuits for vampires, so the player's own method_7317 is never consulted for
        // them.
        return !Vampirism.isVampire(player) && player.method_7317();
    }

    /** No exhaustion while resting in a coffin; half of it in state 2. */
    @ModifyVariable(method = "method_7583", at = @At("HEAD"), argsOnly = true)
    private float tvd$frenzySlowsDrain(float exhaustion) {
        // Checked before state 2, so a resting owner drains nothing even in state 2.
        if (tvd$owner != null && Coffins.isResting(tvd$owner)) {
            return 0F;
        }

        if (tvd$owner != null && Vampirism.hasState(tvd$owner, 2)) {
            // For example, 0.1 exhaustion becomes 0.05.
            return exhaustion * 0.5F;
        }

        return exhaustion;
    }

    /** Replaces the food cap of 20 with the owner's maximum blood. */
    @ModifyConstant(method = {"method_7585(IF)V", "method_7587"},
            constant = @Constant(intValue = 20))
    private int tvd$bloodCap(int vanillaCap) {
        // The float maximum is truncated, so 24.7 becomes a cap of 24.
        return this.tvd$owner != null ? (int) Blood.maxPlayerBlood(this.tvd$owner) : vanillaCap;
    }
}
