package name.modid.client

import name.modid.TvdVampires

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_5597
import net.minecraft.class_572
import net.minecraft.class_583

/**
 * The bloody hole a heart rip leaves: a wound decal over the chest, or the back when the rip came
 * from behind, in the colour of the victim's blood ([VampireActions.wound]).
 */
@Environment(EnvType.CLIENT)
class ChestWoundLayer(parent: class_3883<class_1309, class_583<class_1309>>) :
    class_3887<class_1309, class_583<class_1309>>(parent) {

    override fun method_4199(
        poseStack: class_4587, buffer: class_4597, light: Int,
        entity: class_1309,
        limbSwing: Float, limbSwingAmount: Float, partialTick: Float, ageInTicks: Float, netHeadYaw: Float, headPitch: Float,
    ) {
        if (entity.method_5767()) return
        val colour = VampireActions.wound(entity.method_5628()) ?: return
        val model = method_17165()
        poseStack.method_22903()
        // Humanoids keep the body as a field; the villager-style models hang it off their root.
        val body = when (model) {
            is class_572<*> -> model.field_3391
            is class_5597<*> -> model.method_32008().also { it.method_22703(poseStack) }.method_32086("body")
            else -> null
        }
        val texture = if (VampireActions.woundInBack(entity.method_5628())) BACK_WOUND else CHEST_WOUND
        body?.method_22699(
            poseStack, buffer.getBuffer(TvdRenderTypes.decal(texture)), light, class_4608.field_21444,
            (colour shr 16 and 0xFF) / 255f, (colour shr 8 and 0xFF) / 255f, (colour and 0xFF) / 255f, 1f,
        )
        poseStack.method_22909()
    }

    companion object {
        private val CHEST_WOUND = TvdVampires.id("textures/entity/chest_wound.png")
        private val BACK_WOUND = TvdVampires.id("textures/entity/back_wound.png")
    }
}
