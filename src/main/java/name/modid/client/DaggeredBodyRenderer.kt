package name.modid.client

import name.modid.TvdVampires
import name.modid.item.ModItems
import name.modid.vampire.DaggeredBody
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1068
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_5602
import net.minecraft.class_5617
import net.minecraft.class_591
import net.minecraft.class_630
import net.minecraft.class_7833
import net.minecraft.class_897

/**
 * Renders a daggered body as its owner's player model lying flat on the ground, with the
 * dagger drawn in its chest while it is still there. The owner's skin picks the classic or
 * slim model, and desiccation veins are overlaid on the head.
 */
@Environment(EnvType.CLIENT)
class DaggeredBodyRenderer(context: class_5617.class_5618) : class_897<DaggeredBody>(context) {
    private val wide = class_591<class_1657>(context.method_32167(class_5602.field_27577), false)
    private val slim = class_591<class_1657>(context.method_32167(class_5602.field_27581), true)
    private val dagger = class_1799(ModItems.WHITE_OAK_ASH_DAGGER)

    init { field_4673 = 0.5f }

    override fun method_3936(
        entity: DaggeredBody, yaw: Float, partialTick: Float, poseStack: class_4587,
        buffer: class_4597, light: Int,
    ) {
        // Without an owner nothing is drawn, and the super call at the end is skipped as well.
        val owner = entity.owner ?: return
        val info = SkinCache.skin(owner, entity.ownerName, entity.textures)
        // Both models are built once and shared by every body. Each frame therefore resets and
        // re-poses the chosen model before drawing it.
        val model = if (info.slim) slim else wide

        // Reset every part's pose and make it visible.
        listOf<class_630>(
            model.field_3398, model.field_3394, model.field_3391, model.field_3483,
            model.field_3401, model.field_27433, model.field_3486, model.field_3484,
            model.field_3392, model.field_3397, model.field_3479, model.field_3482,
        ).forEach { it.method_41923(); it.field_3665 = true }

        // Splay the arms slightly and turn the head; the overlay layers follow their parts.
        model.field_3401.field_3674 = 0.18f
        model.field_27433.field_3674 = -0.18f
        model.field_3398.field_3675 = 0.5f
        // The copies must come after the head and arm angles above, or the overlays would take the
        // previous pose.
        model.field_3394.method_17138(model.field_3398)   // hat follows the head
        model.field_3486.method_17138(model.field_3401)   // sleeves follow their arms
        model.field_3484.method_17138(model.field_27433)

        // This is pushed here and popped before the super call, so the lying-down transforms never
        // reach the base renderer.
        poseStack.method_22903()

        // Face the entity's yaw, lay the model flat along the ground, then apply the model flip and offset.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180f - entity.method_36454()))
        // This runs after the yaw turn and before laying flat, so it moves 0.14 up and 0.9 along
        // the turned facing axis.
        poseStack.method_22904(0.0, 0.14, -0.9)
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(90f))
        // Negative X and Y flip the part space, and 0.9375 is a 15/16 scale. The translate below
        // is in these scaled units.
        poseStack.method_22905(-0.9375f, -0.9375f, 0.9375f)
        poseStack.method_22904(0.0, -1.501, 0.0)

        val body = buffer.getBuffer(class_1921.method_23578(info.texture))
        // A tint of 0.6, 0.58, 0.6 greys and darkens the skin, and alpha stays 1.
        model.method_2828(poseStack, body, light, class_4608.field_21444, 0.6f, 0.58f, 0.6f, 1f)

        // Desiccation veins over the head.
        model.field_3398.method_22698(poseStack, buffer.getBuffer(TvdRenderTypes.decal(VEINS)), light, class_4608.field_21444)

        // The dagger, stuck in the chest.
        if (entity.hasDagger) {
            VampireStateLayer.drawInChest(poseStack, buffer, light, model.field_3391, null, entity.method_37908(), dagger, false, entity.method_5628())
        }

        poseStack.method_22909()
        super.method_3936(entity, yaw, partialTick, poseStack, buffer, light)
    }

    override fun method_3931(entity: DaggeredBody): class_2960 = class_1068.method_4649()

    companion object {
        private val VEINS = TvdVampires.id("textures/entity/desiccation_veins.png")
    }
}
