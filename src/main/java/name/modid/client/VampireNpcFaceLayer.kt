/*
 * Render layer for `VampireNpc` that draws extra passes over the model part
 * `method_17165().field_3398`. It first draws a blood decal, tinted and faded by `VampireActions`;
 * then, for NPCs whose face shows and who are not knocked out, it draws vein and eye decals from
 * the skin's eye style. Invisible NPCs get no passes at all. Every pass uses the same pose stack
 * and model part, so the overlays follow its current pose.
 */
package name.modid.client

import name.modid.TvdVampires
import name.modid.vampire.VampireNpc
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2960
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_591

@Environment(EnvType.CLIENT)
class VampireNpcFaceLayer(
    parent: class_3883<VampireNpc, class_591<VampireNpc>>,
) : class_3887<VampireNpc, class_591<VampireNpc>>(parent) {
    override fun method_4199(
        poseStack: class_4587,
        buffer: class_4597,
        light: Int,
        entity: VampireNpc,
        limbSwing: Float,
        limbSwingAmount: Float,
        partialTick: Float,
        ageInTicks: Float,
        netHeadYaw: Float,
        headPitch: Float,
    ) {
        if (entity.method_5767()) {
            return
        }

        // `mouthBlood` becomes the decal's alpha; at 0.01 or below, the pass is skipped.
        val model = method_17165().field_3398
        val mouth = VampireActions.mouthBlood(entity.method_5628())
        if (mouth > 0.01f) {
            // The colour is packed as 0xRRGGBB, so 0xFF0000 gives red 1, green 0, blue 0.
            val colour = VampireActions.mouthColour(entity.method_5628())
            model.method_22699(
                poseStack,
                buffer.getBuffer(TvdRenderTypes.decal(MOUTH_BLOOD)),
                light,
                class_4608.field_21444,
                ((colour shr 16) and 0xFF) / 255f,
                ((colour shr 8) and 0xFF) / 255f,
                (colour and 0xFF) / 255f,
                mouth,
            )
        }

        if (!entity.showsFace() || entity.isKnockedOut) {
            return
        }

        // Glare is recorded from the same pose, model part and skin eye style as the textures
        // drawn below.
        EyeGlare.record(entity, poseStack, model, VampireNpcSkins.eyes(entity.skin))
        val textures = EyeTextures.newStyle(VampireNpcSkins.eyes(entity.skin))
        // Veins take the scene's light, unlike the eyes after them.
        model.method_22698(poseStack, buffer.getBuffer(TvdRenderTypes.decal(textures.veins)), light, class_4608.field_21444)
        // Eyes are drawn at full brightness.
        model.method_22699(
            poseStack,
            buffer.getBuffer(TvdRenderTypes.eyes(textures.core)),
            15_728_880,
            class_4608.field_21444,
            0.92f,
            0.92f,
            0.92f,
            1f,
        )
    }

    companion object {
        private val MOUTH_BLOOD: class_2960 = TvdVampires.id("textures/entity/mouth_blood.png")
    }
}
