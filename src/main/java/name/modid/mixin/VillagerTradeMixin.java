/*
 * Reports a trade to Reputation at the start of each method_8262 call, before the vanilla trade
 * handling runs, for villagers on the server with a player partner.
 */
package name.modid.mixin;

import name.modid.vampire.Reputation;

import net.minecraft.class_1646;
import net.minecraft.class_1914;
import net.minecraft.class_3222;
import net.minecraft.class_3988;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every trade with a villager on the server is reported to the player's reputation.
 */
@Mixin(class_3988.class)
public abstract class VillagerTradeMixin {

    @Inject(method = "method_8262", at = @At("HEAD"))
    private void tvd$tradeGoodwill(class_1914 offer, CallbackInfo ci) {
        class_3988 self = (class_3988) (Object) this;
        // Only a class_1646 with field_9236 false and a class_3222 partner qualifies; the pattern
        // match also rejects a null partner.
        if (self instanceof class_1646 && !self.method_37908().field_9236
                && self.method_8257() instanceof class_3222 player) {
            Reputation.traded(player);
        }
    }
}
