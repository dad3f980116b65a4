package name.modid.client

import kotlin.math.abs

import name.modid.TvdVampires

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry
import net.minecraft.class_156
import net.minecraft.class_1799
import net.minecraft.class_1921
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_811

/**
 * The vial of original blood, built from boxes: a cork, the blood, which darkens and brightens
 * with a heartbeat, and the glass around it, drawn last so the blood shows through.
 */
@Environment(EnvType.CLIENT)
object OriginalBloodRenderer : BuiltinItemRendererRegistry.DynamicItemRenderer {
    /** 16×16: glass at (0, 0), blood at (8, 0) and cork at (0, 8), each 8×8. */
    private val VIAL = TvdVampires.id("textures/item/original_blood_vial.png")

    override fun render(stack: class_1799, mode: class_811, pose: class_4587, buffers: class_4597, light: Int, overlay: Int) {
        // The same double beat as the tooltip's name, 0.9 times a second.
        val b = (class_156.method_658() % 3_600_000L) / 1000f * 0.9f % 1f
        val beat = (pulse(b, 0.10f) + 0.6f * pulse(b, 0.30f)).coerceAtMost(1f)
        val shade = 0.7f + 0.3f * beat
        val solid = buffers.getBuffer(class_1921.method_23578(VIAL))
        box(solid, pose, light, overlay, 6.5f, 12f, 6.5f, 9.5f, 13.5f, 9.5f, 0f, 8f, 1f)
        box(solid, pose, light, overlay, 6.4f, 2.6f, 6.4f, 9.6f, 10.5f, 9.6f, 8f, 0f, shade)
        box(buffers.getBuffer(class_1921.method_23580(VIAL)), pose, light, overlay, 6f, 2f, 6f, 10f, 12f, 10f, 0f, 0f, 1f)
    }

    /** 1 at the centre of a beat, falling to 0 a tenth of a beat either side. */
    private fun pulse(b: Float, at: Float): Float = (1f - abs(b - at) * 10f).coerceAtLeast(0f)

    /** A box in pixels, every face mapped onto the 8×8 texels at (u, v). */
    private fun box(
        c: class_4588, pose: class_4587, light: Int, overlay: Int,
        x0: Float, y0: Float, z0: Float, x1: Float, y1: Float, z1: Float, u: Float, v: Float, shade: Float,
    ) {
        val m = pose.method_23760()
        val xs = floatArrayOf(x0, x1); val ys = floatArrayOf(y0, y1); val zs = floatArrayOf(z0, z1)
        // Each face: the axis it faces along and its side; the far side winds the other way round.
        for (axis in 0..2) for (side in 0..1) {
            val n = FloatArray(3).also { it[axis] = if (side == 0) -1f else 1f }
            val corners = listOf(0 to 0, 1 to 0, 1 to 1, 0 to 1)
            for (corner in if (side == 1) corners else corners.reversed()) {
                val p = FloatArray(3)
                p[axis] = if (side == 0) 0f else 1f
                p[(axis + 1) % 3] = corner.first.toFloat()
                p[(axis + 2) % 3] = corner.second.toFloat()
                c.method_22918(m.method_23761(), xs[p[0].toInt()] / 16f, ys[p[1].toInt()] / 16f, zs[p[2].toInt()] / 16f)
                    .method_22915(shade, shade, shade, 1f)
                    .method_22913((u + 8f * corner.first) / 16f, (v + 8f * corner.second) / 16f)
                    .method_22922(overlay).method_22916(light).method_23763(m.method_23762(), n[0], n[1], n[2]).method_1344()
            }
        }
    }
}
