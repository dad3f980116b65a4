package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_4608

/**
 * A caught arrow held in the hand, drawn as the flying arrow is: two crossed planes along X with
 * the fletching square at the back, in the texture of its kind.
 */
@Environment(EnvType.CLIENT)
object HeldArrowRenderer {
    private val ARROW = class_2960("textures/entity/projectiles/arrow.png")
    private val SPECTRAL = class_2960("textures/entity/projectiles/spectral_arrow.png")
    private val TIPPED = class_2960("textures/entity/projectiles/tipped_arrow.png")

    fun render(arrow: class_1799, poseStack: class_4587, buffers: class_4597, light: Int) {
        val texture = when {
            arrow.method_31574(class_1802.field_8236) -> SPECTRAL
            arrow.method_31574(class_1802.field_8087) -> TIPPED
            else -> ARROW
        }
        val c = buffers.getBuffer(class_1921.method_23578(texture))
        poseStack.method_22903()
        // Pixels of the 32×32 texture; the arrow is 16 of them long, centred on the hand.
        poseStack.method_22905(0.9f / 16f, 0.9f / 16f, 0.9f / 16f)
        // The shaft: u 0..16 and v 0..5 of the texture, once flat and once on edge.
        quad(poseStack, c, light, floatArrayOf(-8f, -2.5f, 0f, 8f, -2.5f, 0f, 8f, 2.5f, 0f, -8f, 2.5f, 0f), 0f, 0f, 16f, 5f)
        quad(poseStack, c, light, floatArrayOf(-8f, 0f, -2.5f, 8f, 0f, -2.5f, 8f, 0f, 2.5f, -8f, 0f, 2.5f), 0f, 0f, 16f, 5f)
        // The fletching seen from behind: u 0..5 and v 5..10.
        quad(poseStack, c, light, floatArrayOf(-7f, -2.5f, -2.5f, -7f, -2.5f, 2.5f, -7f, 2.5f, 2.5f, -7f, 2.5f, -2.5f), 0f, 5f, 5f, 10f)
        poseStack.method_22909()
    }

    /** Four corners (x, y, z each), mapped onto the texel rectangle u0..u1, v0..v1; both sides drawn. */
    private fun quad(poseStack: class_4587, c: class_4588, light: Int, p: FloatArray, u0: Float, v0: Float, u1: Float, v1: Float) {
        val m = poseStack.method_23760().method_23761()
        val n = poseStack.method_23760().method_23762()
        val us = floatArrayOf(u0, u1, u1, u0)
        val vs = floatArrayOf(v0, v0, v1, v1)
        for (order in arrayOf(intArrayOf(0, 1, 2, 3), intArrayOf(3, 2, 1, 0))) for (i in order) {
            c.method_22918(m, p[i * 3], p[i * 3 + 1], p[i * 3 + 2]).method_22915(1f, 1f, 1f, 1f)
                .method_22913(us[i] / 32f, vs[i] / 32f).method_22922(class_4608.field_21444).method_22916(light)
                .method_23763(n, 0f, 1f, 0f).method_1344()
        }
    }
}
