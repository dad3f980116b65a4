package name.modid.client.mixin;

import name.modid.client.HeadParts;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_619;
import net.minecraft.class_620;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Villager hats are worn on the head, so while a headless render is being
 * drawn the hat is kept hidden.
 */
@Environment(EnvType.CLIENT)
@Mixin({class_620.class, class_619.class})
public abstract class VillagerHatMixin {

    // argsOnly at HEAD rewrites the parameter before the body reads it. It can only turn the hat
    // off, never on.
    @ModifyVariable(method = "method_17150", at = @At("HEAD"), argsOnly = true)
    private boolean tvd$noHatWithoutAHead(boolean hatVisible) {
        return hatVisible && !HeadParts.getDrawingHeadless();
    }
}
