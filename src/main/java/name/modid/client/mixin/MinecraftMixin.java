package name.modid.client.mixin;

import name.modid.client.TvdVampiresClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The attack and use keys throw or drop a caught arrow instead, and attacking is blocked while unable. */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftMixin {
    @Inject(method = "method_1536", at = @At("HEAD"), cancellable = true)
    private void tvd$attack(CallbackInfoReturnable<Boolean> cir) {
        if (TvdVampiresClient.cannotAttack() || TvdVampiresClient.onAttackKey()) cir.setReturnValue(false);
    }

    /** Holding the attack key with an arrow in hand does not mine. */
    @Inject(method = "method_1590", at = @At("HEAD"), cancellable = true)
    private void tvd$holdAttack(boolean leftClick, CallbackInfo ci) {
        if (TvdVampiresClient.holdingArrow()) ci.cancel();
    }

    @Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
    private void tvd$use(CallbackInfo ci) {
        if (TvdVampiresClient.onUseKey()) ci.cancel();
    }
}
