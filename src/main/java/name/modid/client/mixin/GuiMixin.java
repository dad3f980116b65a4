package name.modid.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import name.modid.client.BloodHud;
import name.modid.client.ChatUnderEffects;
import name.modid.client.VampireActionBar;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Blood HUD, darkened hearts, the vampire action bar and chat drawing under effects. */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class GuiMixin {
    @Shadow
    private int field_2042;
    @Shadow
    private int field_2041;

    /**
     * Messages claimed by the vampire action bar are shown there instead of the vanilla overlay;
     * any other message clears it.
     */
    @Inject(method = "method_1758", at = @At("HEAD"), cancellable = true)
    private void tvd$vampireActionBar(class_2561 text, boolean animate, CallbackInfo ci) {
        // Cancelling skips all vanilla handling of a claimed message; field_2041 is the only
        // vanilla state changed here.
        if (VampireActionBar.claims(text)) {
            VampireActionBar.show(text);
            this.field_2041 = 0;
            ci.cancel();
        } else {
            // An unclaimed message clears whatever the vampire bar showed before it reaches the
            // vanilla code.
            VampireActionBar.clear();
        }
    }

    /** BloodHud may draw the cell itself; otherwise the vanilla blit runs. */
    @Redirect(method = "method_1760", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25302(Lnet/minecraft/class_2960;IIIIII)V"))
    private void tvd$drawBloodDroplets(class_332 graphics, class_2960 texture, int x, int y, int uOffset, int vOffset, int width, int height) {
        // A true result from tryDraw skips the vanilla blit; false passes the original arguments
        // on unchanged.
        if (!BloodHud.tryDraw(graphics, x, y, uOffset, vOffset, width, height)) {
            graphics.method_25302(texture, x, y, uOffset, vOffset, width, height);
        }
    }

    /** Draws BloodHud's extra row after the vanilla pass. */
    @Inject(method = "method_1760", at = @At("TAIL"))
    private void tvd$extraBloodRow(class_332 graphics, CallbackInfo ci) {
        // Runs at TAIL, so the extra row is drawn after the vanilla pass, with field_2042 as it is
        // at that point.
        BloodHud.drawExtraBlood(graphics, this.field_2042);
    }

    /** BloodHud may draw the heart itself; otherwise hearts other than the first type are tinted while darkened. */
    @Inject(method = "method_37299", at = @At("HEAD"), cancellable = true)
    private void tvd$darkHeartsStart(class_332 graphics, @Coerce Enum<?> heartType, int x, int y,
                                     int v, boolean blinking, boolean half, CallbackInfo ci) {
        // Cancelling at HEAD also skips the TAIL injection, so no shader colour may be set before
        // this return.
        if (BloodHud.drawOriginalHeart(graphics, heartType.ordinal(), x, y, blinking, half)) {
            ci.cancel();
            return;
        }
        if (heartType.ordinal() != 0 && BloodHud.darkenHearts()) {
            // Any tint set here is reset to white by tvd$darkHeartsEnd at TAIL; ordinal 0 hearts
            // are never tinted.
            RenderSystem.setShaderColor(0.62f, 0.38f, 0.42f, 1.0f);
        }
    }

    @Inject(method = "method_37299", at = @At("TAIL"))
    private void tvd$darkHeartsEnd(class_332 graphics, @Coerce Enum<?> heartType, int x, int y,
                                   int v, boolean blinking, boolean half, CallbackInfo ci) {
        // Reset even when no tint was set, so a tint from the HEAD injection does not carry over
        // to later draws.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /** Skips the vanilla chat draw when ChatUnderEffects has already drawn it. */
    @Redirect(method = "method_1753", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_338;method_1805(Lnet/minecraft/class_332;III)V"))
    private void tvd$chatUnderEffects(class_338 chat, class_332 graphics, int tickCount, int mouseX, int mouseY) {
        if (!ChatUnderEffects.takeDrawn()) {
            chat.method_1805(graphics, tickCount, mouseX, mouseY);
        }
    }
}
