/*
 * Wraps each call of method_51437 in class_332: PowerfulItems.begin receives the tooltip lines at
 * the head, and PowerfulItems.end runs at the return, so anything PowerfulItems does while drawing
 * happens between the two calls. The end hook is injected at RETURN, so the pair closes on each
 * normal return.
 */
package name.modid.client.mixin;

import java.util.List;
import java.util.Optional;

import name.modid.client.PowerfulItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5632;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Brackets the whole tooltip render so PowerfulItems knows which lines are being drawn. */
@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public abstract class GuiGraphicsTooltipMixin {
    /**
     * The full descriptor binds both hooks to the overload that takes a font, a line list, an
     * optional image and two ints.
     */
    @Inject(method = "method_51437(Lnet/minecraft/class_327;Ljava/util/List;Ljava/util/Optional;II)V", at = @At("HEAD"))
    private void tvd$beginTooltip(class_327 font, List<class_2561> lines, Optional<class_5632> image, int mouseX, int mouseY, CallbackInfo ci) {
        // This is the same list object the method goes on to draw, handed over before any of it is
        // drawn.
        PowerfulItems.begin(lines);
    }

    @Inject(method = "method_51437(Lnet/minecraft/class_327;Ljava/util/List;Ljava/util/Optional;II)V", at = @At("RETURN"))
    private void tvd$endTooltip(class_327 font, List<class_2561> lines, Optional<class_5632> image, int mouseX, int mouseY, CallbackInfo ci) {
        // Runs after the lines have been drawn.
        PowerfulItems.end();
    }
}
