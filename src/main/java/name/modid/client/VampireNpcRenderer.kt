package name.modid.client

import name.modid.vampire.VampireNpc

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5602
import net.minecraft.class_5617
import net.minecraft.class_572
import net.minecraft.class_591
import net.minecraft.class_7833
import net.minecraft.class_909
import net.minecraft.class_970

import kotlin.math.sqrt

/**
 * Renders a vampire NPC on the player model, picking the wide or slim arms by
 * his skin, with armour, face, ring and stake layers. While knocked out (and
 * not dying) his whole body tips over about the feet.
 */
@Environment(EnvType.CLIENT)
class VampireNpcRenderer(context: class_5617.class_5618) :
    class_909<VampireNpc, class_591<VampireNpc>>(
            context,
            class_591<VampireNpc>(context.method_32167(class_5602.field_27577), false),
            0.5f) {

    // The wide and slim models, swapped between per entity by skin in
    // [method_4072].
    private val wide: class_591<VampireNpc>
    private val slim: class_591<VampireNpc>

    init {
        wide = field_4737
        slim = class_591(context.method_32167(class_5602.field_27581), true)

        // Armour layer with the inner and outer armour models. It is added first, so face, ring
        // and stake are drawn over it.
        method_4046(class_970(
                this,
                class_572(context.method_32167(class_5602.field_27579)),
                class_572(context.method_32167(class_5602.field_27580)),
                context.method_48481()))

        method_4046(VampireNpcFaceLayer(this))
        method_4046(VampireNpcRingLayer(this))
        method_4046(VampireNpcStakeLayer(this))
    }

    override fun method_4072(entity: VampireNpc, yaw: Float, partialTick: Float,
                             poseStack: class_4587, buffer: class_4597, light: Int) {
        // One renderer draws every vampire NPC, so the model is chosen again on each call. It must
        // be set before super runs, since super and the layers draw whatever model is current.
        this.field_4737 = if (VampireNpcSkins.slim(entity.skin)) slim else wide
        super.method_4072(entity, yaw, partialTick, poseStack, buffer, light)
    }

    override fun method_3931(entity: VampireNpc): class_2960 =
            VampireNpcSkins.texture(entity.skin)

    override fun method_4042(entity: VampireNpc, poseStack: class_4587, partialTick: Float) {
        // Drawn slightly smaller than a player.
        poseStack.method_22905(0.9375f, 0.9375f, 0.9375f)
    }

    override fun method_4058(entity: VampireNpc, poseStack: class_4587,
                             ageInTicks: Float, rotationYaw: Float, partialTick: Float) {
        super.method_4058(entity, poseStack, ageInTicks, rotationYaw, partialTick)
        // Applied after super's transforms, so the tip follows his body's turn and pivots at the
        // feet.
        val down = entity.knockedOutAmount(partialTick)
        // No tipping over while the death animation (`field_6213`) is running.
        if (down > 0f && entity.field_6213 <= 0) {
            // sqrt: the tip gets most of the way over while he's still going down.
            val root = sqrt(down)
            // Example: down 0.25 gives root 0.5 and a 45° tip. Down 1 gives the full 90°.
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(90f * root))
        }
    }
}
