package name.modid.client

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

import name.modid.TvdVampires
import name.modid.item.StakeItem

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry
import net.minecraft.class_1799
import net.minecraft.class_1921
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_7833
import net.minecraft.class_811

/**
 * Stakes shaped in code, each from the seed its stack carries ("Seed"): how many faces it was cut
 * with, how thick and long it is, where the whittled point starts and how unevenly each face was
 * cut. A stack without a seed gets the plain shape of seed 0.
 */
@Environment(EnvType.CLIENT)
object StakeModels : BuiltinItemRendererRegistry.DynamicItemRenderer {
    private val WOOD = TvdVampires.id("textures/item/stake_wood.png")
    private val WHITE_OAK = TvdVampires.id("textures/item/white_oak_stake_wood.png")

    /** One stake's shape, in blocks, along +Y with the point at the top. */
    @Environment(EnvType.CLIENT)
    private class Shape(seed: Long) {
        private val random = Random(seed)
        val sides = 6 + random.nextInt(3)
        val length = 0.95f + random.nextFloat() * 0.15f
        val radius = (1.1f + random.nextFloat() * 0.4f) / 16f
        /** The fraction of the length, from the butt, where the point begins. */
        val taper = 0.45f + random.nextFloat() * 0.15f
        /** Each face's own depth, so the cuts are uneven. */
        val cut = FloatArray(sides) { 0.9f + random.nextFloat() * 0.2f }
        /** How far the point's faces turn against the shaft's. */
        val twist = (random.nextFloat() - 0.5f) * 0.4f
    }

    private val shapes = HashMap<Long, Shape>()

    override fun render(stack: class_1799, mode: class_811, pose: class_4587, buffers: class_4597, light: Int, overlay: Int) {
        val seed = stack.method_7969()?.method_10537("Seed") ?: 0L
        val shape = shapes.getOrPut(seed) { Shape(seed) }
        val c = buffers.getBuffer(class_1921.method_23578(if (StakeItem.isWhiteOak(stack)) WHITE_OAK else WOOD))
        pose.method_22903()
        // Across the item's square from the lower left to the upper right, as held items point.
        pose.method_22904(0.5, 0.5, 0.5)
        pose.method_22907(class_7833.field_40718.rotationDegrees(-45f))
        val butt = -shape.length / 2
        val start = butt + shape.length * shape.taper
        val tip = shape.length / 2
        fun ring(y: Float, turn: Float, k: Float) = Array(shape.sides + 1) { i ->
            val a = (i % shape.sides + turn) / shape.sides * 2f * Math.PI.toFloat()
            val r = shape.radius * shape.cut[i % shape.sides] * k
            floatArrayOf(cos(a) * r, y, sin(a) * r, i.toFloat() / shape.sides)
        }
        val base = ring(butt, 0f, 1f)
        val shaft = ring(start, 0f, 1f)
        val point = ring(tip, shape.twist, 0f)
        val m = pose.method_23760()
        for (i in 0 until shape.sides) {
            // The shaft takes the lower part of the texture and the point the upper part.
            face(c, m, light, overlay, base[i], base[i + 1], shaft[i + 1], shaft[i], 1f, shape.taper)
            face(c, m, light, overlay, shaft[i], shaft[i + 1], point[i + 1], point[i], shape.taper, 0f)
            // The butt's end grain, as a fan of thin quads around its centre.
            val centre = floatArrayOf(0f, butt, 0f, base[i][3])
            face(c, m, light, overlay, base[i + 1], base[i], centre, centre, 1f, 1f)
        }
        pose.method_22909()
    }

    private fun face(
        consumer: class_4588, m: class_4587.class_4665, light: Int, overlay: Int,
        a: FloatArray, b: FloatArray, c: FloatArray, d: FloatArray, v0: Float, v1: Float,
    ) {
        for ((p, v) in listOf(a to v0, b to v0, c to v1, d to v1)) {
            // The normal points out from the axis; the end grain's points along it.
            val nx = p[0]; val nz = p[2]
            consumer.method_22918(m.method_23761(), p[0], p[1], p[2]).method_22915(1f, 1f, 1f, 1f)
                .method_22913(p[3], v).method_22922(overlay).method_22916(light)
                .method_23763(m.method_23762(), nx, if (nx == 0f && nz == 0f) -1f else 0f, nz).method_1344()
        }
    }
}
