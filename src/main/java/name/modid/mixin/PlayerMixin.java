package name.modid.mixin;

import name.modid.item.BrokenOffItem;
import name.modid.vampire.VampireCombat;
import name.modid.vampire.VampireFood;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3414;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Various hooks to different methods of the player class, as needed.
 */
@Mixin(class_1657.class)
public abstract class PlayerMixin {

    /** Mortal food only feeds the player when VampireFood allows it. */
    @Redirect(method = "method_18866", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1702;method_7579(Lnet/minecraft/class_1792;Lnet/minecraft/class_1799;)V"))
    private void tvd$noMortalFood(class_1702 food, class_1792 item, class_1799 stack) {
        // When this is false the call is skipped entirely, so the food gives nothing.
        if (VampireFood.onMortalFood((class_1657) (Object) this)) {
            food.method_7579(item, stack);
        }
    }

    /** Applies the vampire punch to the attacked target. */
    @Inject(method = "method_7324", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1657;method_6114(Lnet/minecraft/class_1297;)V"))
    private void tvd$vampireKnockback(class_1297 target, CallbackInfo ci) {
        // Injected just before method_6114 is called, so it runs only on attacks that reach that
        // call.
        VampireCombat.punch((class_1657) (Object) this, target);
    }

    /** Silent players play no sounds. */
    @Inject(method = "method_5783(Lnet/minecraft/class_3414;FF)V",
            at = @At("HEAD"), cancellable = true)
    private void tvd$silent(class_3414 sound, float volume, float pitch, CallbackInfo ci) {
        // Cancelling at the head skips the sound entirely.
        if (((class_1657) (Object) this).method_5701()) {
            ci.cancel();
        }
    }

    /** A broken-off item shatters on a living target; an emptied stack is cleared from the main hand. */
    @Inject(method = "method_7324", at = @At("RETURN"))
    private void tvd$shatterOnSwing(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        // Read before the checks; shatter changes this same stack.
        class_1799 held = player.method_6047();
        // Only the server shatters items.
        if (player.method_37908().field_9236) return;
        if (!(target instanceof class_1309)) return;
        if (!(held.method_7909() instanceof BrokenOffItem item)) return;
        // A hit that landed (vanilla set this target as the last one hurt, this tick) has already
        // shattered one through postHit, method_7873; only a swing that dealt no damage is left.
        if (player.method_6052() == target && player.method_6083() == player.field_6012) return;

        item.shatter(held, target);

        // Only an emptied stack is replaced; a partly used one stays in hand.
        if (held.method_7960()) {
            player.method_6122(class_1268.field_5808, class_1799.field_8037);
        }
    }
}
