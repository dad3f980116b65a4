package name.modid.client

import name.modid.vampire.Blood
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5597
import net.minecraft.class_572
import net.minecraft.class_583
import org.joml.Quaternionf
import org.joml.Vector3f

/**
 * Draws the [NeckStump] at the neck of entities that have a stump, placed
 * at the neck pivot, turned toward the head's centre and sized to the
 * head's width.
 */
@Environment(EnvType.CLIENT)
class NeckStumpLayer<T : class_1309, M : class_583<T>>(parent: class_3883<T, M>) :
    class_3887<T, M>(parent) {

    override fun method_4199(
        poseStack: class_4587,
        buffer: class_4597,
        light: Int,
        entity: T,
        limbSwing: Float, limbSwingAmount: Float, partialTick: Float,
        ageInTicks: Float, netHeadYaw: Float, headPitch: Float
    ) {
        // invisible mobs render nothing, and must not get a floating seal
        if (entity.method_5767() || !VampireActions.hasStump(entity.method_5628())) return
        val model = method_17165()   // the same instance the head is measured on
        // Both early returns come before the push, so no pop is owed.
        val head = HeadParts.of(model).firstOrNull() ?: return
        val bounds = HeadParts.bounds(head) ?: return
        poseStack.method_22903()
        // the head sits under the root's transform, so the stump must too
        if (model is class_5597<*> && model.method_32008().method_41919("head")) {
            // This is applied before the neck offset, so the pivot is taken in the root's space.
            model.method_32008().method_22703(poseStack)
        }
        // anchor at the neck pivot: the humanoid's hat part, else the head itself
        val neck = if (model is class_572<*>) model.field_3394 else head
        // The pivot is divided by 16 before translating.
        poseStack.method_46416(neck.field_3657 / 16f, neck.field_3656 / 16f, neck.field_3655 / 16f)
        // turn the stump's -Y toward the centre of the head's cubes
        val centre = Vector3f(
            (bounds[0] + bounds[3]) / 2f, (bounds[1] + bounds[4]) / 2f, (bounds[2] + bounds[5]) / 2f
        )
        // When the centre is about 0.1 units or less from the pivot, no turn is made, since a zero
        // vector cannot be normalised.
        if (centre.lengthSquared() > 0.01f) {
            // Only the direction is used, so the units of the centre do not matter.
            poseStack.method_22907(Quaternionf().rotationTo(Vector3f(0f, -1f, 0f), centre.normalize()))
        }
        // scale by the head's width, at least 2 units
        val headSize = (bounds[3] - bounds[0]).coerceAtLeast(2f)
        // A null colour leaves only the spine drawn.
        val colour = Blood.colour(entity)
        // A head 8 units wide draws at scale 1. A 1-unit head is raised to 2, giving 0.25.
        NeckStump.render(
            poseStack, buffer, light, headSize / 8f, colour,
            spine = true,
            boneTint = if (entity.method_5864() == class_1299.field_6076) 0.3f else 1f,
        )
        // This matches the push made after the early returns.
        poseStack.method_22909()
    }
}
