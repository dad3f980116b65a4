package name.modid.client

import dev.emi.trinkets.api.SlotReference
import dev.emi.trinkets.api.client.TrinketRenderer

import kotlin.jvm.JvmStatic

import name.modid.item.DaylightRingItem
import name.modid.item.ModItems
import name.modid.vampire.VampireSettings
import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1007
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_583
import net.minecraft.class_591
import net.minecraft.class_630
import net.minecraft.class_742
import net.minecraft.class_7833
import net.minecraft.class_811

/**
 * The worn daylight ring, drawn on a finger of the hand the player's ring setting
 * ([VampireSettings.ringHand]) picks: in third person through Trinkets, in first person on the
 * player's own arm, and on a vampire NPC's right hand.
 */
@Environment(EnvType.CLIENT)
object DaylightRingRenderer : TrinketRenderer {
    private val RING = class_1799(ModItems.DAYLIGHT_RING)

    override fun render(
        stack: class_1799, slotReference: SlotReference, contextModel: class_583<out class_1309>,
        matrices: class_4587, vertexConsumers: class_4597, light: Int, entity: class_1309,
        limbAngle: Float, limbDistance: Float, tickDelta: Float, animationProgress: Float, headYaw: Float, headPitch: Float,
    ) {
        // Only the player model has the hands to put it on.
        if (entity !is class_1657 || contextModel !is class_591<*>) return
        val left = onLeft(entity)
        onHand(matrices, vertexConsumers, light, if (left) contextModel.field_27433 else contextModel.field_3401, left, stack)
    }

    /** The ring on the first-person arm, when that arm is the ring hand. */
    @JvmStatic
    fun renderFirstPerson(renderer: class_1007, poseStack: class_4587, buffer: class_4597, light: Int, player: class_742, arm: class_630) {
        if (!DaylightRingItem.isWorn(player)) return
        val model = renderer.method_4038()
        val left = onLeft(player)
        if (arm === (if (left) model.field_27433 else model.field_3401)) onHand(poseStack, buffer, light, arm, left, RING)
    }

    private fun onLeft(player: class_1657): Boolean =
        Vampirism.data(player).settings.ringHand == VampireSettings.RING_LEFT

    /** Draws the ring item small, round a finger near the end of [arm]. */
    fun onHand(poseStack: class_4587, buffer: class_4597, light: Int, arm: class_630, left: Boolean, stack: class_1799 = RING) {
        poseStack.method_22903()
        arm.method_22703(poseStack)
        // The arm hangs 12 pixels down from its pivot; the finger is 10.5 down, at the front of
        // the hand, a pixel in from the middle of the arm towards the body.
        poseStack.method_22904((if (left) 1.0 else -1.0) / 16.0, 10.5 / 16.0, -1.8 / 16.0)
        // The item's band runs round its X axis; turned, it goes round the finger instead.
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(90f))
        poseStack.method_22905(0.2f, 0.2f, 0.2f)
        poseStack.method_22904(-0.5, -6.3 / 16.0, -0.5)
        DaylightRingItemRenderer.render(stack, class_811.field_4319, poseStack, buffer, light, class_4608.field_21444)
        poseStack.method_22909()
    }
}
