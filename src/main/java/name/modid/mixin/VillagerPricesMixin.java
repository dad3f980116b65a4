/*
 * Adjusts every offer of the villager once method_19192 has run for a player, using Reputation: a
 * positive priceRise applies a markup to each offer and stops there, otherwise a positive discount
 * lowers each offer.
 */
package name.modid.mixin;

import name.modid.vampire.Reputation;

import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1914;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After a villager's special prices are updated, apply a markup or a discount according
 * to the player's reputation.
 */
@Mixin(class_1646.class)
public abstract class VillagerPricesMixin {

    @Inject(method = "method_19192", at = @At("TAIL"))
    private void tvd$reputationPrices(class_1657 player, CallbackInfo ci) {
        double rise = Reputation.INSTANCE.priceRise(player);
        if (rise > 0.0) {
            for (class_1914 offer : ((class_1646) (Object) this).method_8264()) {
                int cost = offer.method_8246().method_7947();
                // The markup rounds up and is based on the offer's base count: a cost of 10 with
                // rise 0.25 sets 3.
                offer.method_8245((int) Math.ceil(cost * rise));
            }
            // While rise is positive the discount is never consulted.
            return;
        }

        double discount = Reputation.INSTANCE.discount(player);
        if (discount <= 0.0) {
            return;
        }
        for (class_1914 offer : ((class_1646) (Object) this).method_8264()) {
            int cost = offer.method_8246().method_7947();
            // The discount rounds down before being negated: a cost of 10 with discount 0.25 sets
            // -2.
            offer.method_8245(-(int) Math.floor(cost * discount));
        }
    }
}
