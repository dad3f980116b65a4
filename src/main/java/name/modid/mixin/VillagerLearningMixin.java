/*
 * Scales the experience a villager gains from a trade by its current partner's reputation,
 * replacing only the value method_18008 reads from the offer.
 */
package name.modid.mixin;

import name.modid.vampire.Reputation;

import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1914;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Reputation lets villagers gain trading experience quicker.
 */
@Mixin(class_1646.class)
public abstract class VillagerLearningMixin {

    /** Hand over the offer's experience pre-multiplied, leaving the trade itself untouched. */
    @Redirect(method = "method_18008",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1914;method_19279()I"))
    private int tvd$fasterLearning(class_1914 offer) {
        class_1657 player = ((class_1646) (Object) this).method_8257();
        int xp = offer.method_19279();
        // With no partner there is no reputation to read, so the offer's own experience passes
        // through unchanged.
        if (player == null) {
            return xp;
        }
        // Rounded to nearest: 10 experience with a learning value of 0.5 gives 15.
        return (int) Math.round(xp * (1.0 + Reputation.INSTANCE.learning(player)));
    }
}
