package name.modid.client

import name.modid.vampire.VampireData
import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_591
import net.minecraft.class_742

/**
 * A player's glowing eyes, from the eye data [ClientVampire] keeps: the lit core at full
 * brightness and, in the new style, veins around it while the player is bloodthirsty.
 */
@Environment(EnvType.CLIENT)
class VampireEyesLayer(parent: class_3883<class_742, class_591<class_742>>) :
    class_3887<class_742, class_591<class_742>>(parent) {

    override fun method_4199(
        poseStack: class_4587, buffer: class_4597, light: Int,
        player: class_742,
        limbSwing: Float, limbSwingAmount: Float, partialTick: Float, ageInTicks: Float, netHeadYaw: Float, headPitch: Float,
    ) {
        if (player.method_5767()) return
        // Only glowing eyes keep a mask.
        val mask = ClientVampire.eyeMaskOf(player) ?: return
        val head = method_17165().field_3398
        EyeGlare.record(player, poseStack, head, mask)
        val textures = EyeTextures.newStyle(mask)
        // Veins use the scene light, unlike the eyes below. Bit 2 is bloodthirst.
        if (ClientVampire.eyeStyleOf(player) != VampireData.EYES_CLASSIC && Vampirism.hasState(player, 2)) {
            head.method_22698(poseStack, buffer.getBuffer(TvdRenderTypes.decal(textures.veins)), light, class_4608.field_21444)
        }
        head.method_22698(poseStack, buffer.getBuffer(TvdRenderTypes.eyes(textures.core)), 15_728_880, class_4608.field_21444)
    }
}
