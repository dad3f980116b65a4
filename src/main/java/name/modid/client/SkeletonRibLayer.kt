package name.modid.client

import name.modid.TvdVampires

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1299
import net.minecraft.class_1547
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_606

/**
 * The ribcage over a skeleton's body. A rib rip takes it away: skeletons in
 * [VampireActions.ribless] are drawn without it.
 */
@Environment(EnvType.CLIENT)
class SkeletonRibLayer<T : class_1547>(parent: class_3883<T, class_606<T>>) : class_3887<T, class_606<T>>(parent) {

    override fun method_4199(
        poseStack: class_4587, buffer: class_4597, light: Int,
        entity: T,
        limbSwing: Float, limbSwingAmount: Float, partialTick: Float, ageInTicks: Float, netHeadYaw: Float, headPitch: Float,
    ) {
        if (entity.method_5767() || entity.method_5628() in VampireActions.ribless) return
        // Wither skeleton bones are dark, as the neck stump tints them.
        val tint = if (entity.method_5864() == class_1299.field_6076) 0.3f else 1f
        method_17165().field_3391.method_22699(
            poseStack, buffer.getBuffer(TvdRenderTypes.decal(RIBS)), light, class_4608.field_21444, tint, tint, tint, 1f,
        )
    }

    companion object {
        private val RIBS = TvdVampires.id("textures/entity/skeleton_ribs.png")
    }
}
