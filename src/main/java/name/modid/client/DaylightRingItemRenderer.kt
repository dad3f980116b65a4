package name.modid.client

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
import org.joml.Matrix3f
import org.joml.Matrix4f
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Draws the Daylight Ring's item model — a band, a collet held by four claws, and a domed
 * stone with a drifting, pulsing glint — as geometry built in code.
 */
@Environment(EnvType.CLIENT)
object DaylightRingItemRenderer : BuiltinItemRendererRegistry.DynamicItemRenderer {

    private val METAL = TvdVampires.id("textures/item/daylight_ring_metal.png")
    private val STONE = TvdVampires.id("textures/item/daylight_ring_stone.png")
    private val GLINT = TvdVampires.id("textures/item/daylight_ring_glint.png")

    // Geometry, in 1/16-block item units. Band: a torus around the X axis, centred at (CX, CY, CZ).
    private const val CX = 8f; private const val CY = 6.3f; private const val CZ = 8f
    private const val RADIUS = 4.2f      // center-ring (tube-midline) radius
    private const val HALF_THICK = 0.48f // radial half-thickness of the band
    private const val HALF_WIDTH = 1.05f // half-width of the band along X
    private const val SEGMENTS = 48
    private const val SECTION = 12

    // Collet: an elliptical cup sitting on top of the band, flaring out at the lip, with the
    // stone seated inside.
    private const val COLLET_A = 2.8f    // base half-axis along X
    private const val COLLET_B = 2.3f    // base half-axis along Z
    private const val COLLET_H = 1.15f
    private const val STONE_A = 2.4f     // gem dome half-axes
    private const val STONE_B = 1.92f
    private const val STONE_H = 1.45f
    private const val STONE_RINGS = 8
    private const val STONE_SIDES = 32
    private val COLLET_BOTTOM = 10.573999f
    /**
     * This works out to 10.574 + 1.15 = 11.724. The claws and the dome base are measured from it.
     */
    private val COLLET_TOP = COLLET_BOTTOM + COLLET_H

    override fun render(
        stack: class_1799,
        mode: class_811,
        pose: class_4587,
        buffers: class_4597,
        light: Int,
        overlay: Int,
    ) {
        // t stays in [0, 3600) seconds. Wrapping keeps the float small enough for smooth sines, at
        // the cost of one phase jump each hour.
        val t = (class_156.method_658() % 3_600_000L) / 1000f   // seconds, wrapped every hour
        val entry = pose.method_23760()
        val m = entry.method_23761()
        val n = entry.method_23762()

        // Band (metal) and collet + claws (metal).
        val metal = buffers.getBuffer(class_1921.method_23578(METAL))
        band(metal, m, n, light, overlay)
        collet(metal, m, n, light, overlay)
        claws(metal, m, n, light, overlay)

        // Gem — base dome (stone), then a slightly lifted glint pass over it.
        val stone = buffers.getBuffer(class_1921.method_23578(STONE))
        dome(stone, m, n, light, overlay, 0f, null)

        // The glint's centre drifts across the stone on two slow sine waves.
        val hX = 0.42f * cos(t * 0.7f)
        // The offsets stay within ±0.42 and ±0.34 in unit-dome coordinates. The periods are about
        // 9.0 s and 11.9 s, so the path rarely repeats.
        val hZ = 0.34f * sin(t * 0.53f + 1f)

        // Glint brightness pulses between 0.55 and 1.
        val gate = 0.55f + 0.45f * (0.5f + 0.5f * sin(t * 1.9f)).pow(3)
        val glint = buffers.getBuffer(class_1921.method_23026(GLINT))
        // The glint is drawn after the stone and pushed 0.03 out along each normal, so it sits
        // just above the base dome.
        dome(glint, m, n, light, overlay, 0.03f, floatArrayOf(hX, hZ), gate)
    }

    private fun vertex(
        c: class_4588, m: Matrix4f, n: Matrix3f,
        x: Float, y: Float, z: Float, u: Float, v: Float,
        nx: Float, ny: Float, nz: Float, light: Int, overlay: Int, shade: Float = 1f,
    ) {
        // Geometry is in 1/16 units, so CX = 8 lands at 0.5 blocks.
        c.method_22918(m, x / 16f, y / 16f, z / 16f)
            .method_22915(shade, shade, shade, 1f)
            .method_22913(u, v)
            .method_22922(overlay)
            .method_22916(light)
            .method_23763(n, nx, ny, nz)
            .method_1344()
    }

    /** Sign-preserving power: |x|^p carrying the sign of x. */
    private fun spow(x: Float, p: Float): Float = sign(x) * abs(x).pow(p)

    /** Point (and outward unit normal, and UV) on the band for the given segment and section. */
    private fun bandPoint(i: Int, j: Int): FloatArray {
        val theta = i.toFloat() / SEGMENTS * 2f * Math.PI.toFloat()
        val phi = j.toFloat() / SECTION * 2f * Math.PI.toFloat()
        // Widen and thicken the band towards its top, where the collet sits.
        val knot = max(0f, cos(theta)).pow(3)
        // knot is 1 at theta 0, the top (Y = CY + radius), and 0 across the lower half. Under the
        // collet the half-width grows to 1.575 and the half-thickness to 0.624.
        val halfWidth = HALF_WIDTH * (1f + 0.5f * knot)
        val halfThick = HALF_THICK * (1f + 0.3f * knot)
        // Superellipse cross-section: the 0.7 power gives a squarer profile than a circle.
        val cp = cos(phi); val sp = sin(phi)
        val wide = halfWidth * spow(sp, 0.7f)
        val radius = RADIUS + halfThick * spow(cp, 0.7f)
        // The normal comes from the plain-ellipse gradient for these half-axes, not from the
        // 0.7-power profile.
        var dY = cp / halfThick; var dZ = sp / halfWidth
        val len = sqrt(dY * dY + dZ * dZ).coerceAtLeast(1e-4f)
        dY /= len; dZ /= len
        // X takes the width component, and Y/Z take the radial one. u runs 0 to 2 around the ring,
        // so the texture wraps twice.
        return floatArrayOf(
            CX + wide, CY + radius * cos(theta), CZ + radius * sin(theta),
            dZ, dY * cos(theta), dY * sin(theta),
            i.toFloat() / SEGMENTS * 2f, j.toFloat() / SECTION,
        )
    }

    private fun band(c: class_4588, m: Matrix4f, n: Matrix3f, light: Int, overlay: Int) {
        // At i + 1 = SEGMENTS and j + 1 = SECTION the angles reach 2π, so the seams close on the
        // first points.
        for (i in 0 until SEGMENTS) for (j in 0 until SECTION) {
            val quad = arrayOf(
                bandPoint(i, j), bandPoint(i + 1, j), bandPoint(i + 1, j + 1), bandPoint(i, j + 1),
            )
            // The point array stores normals before UVs, so the indices are reordered to match
            // vertex's parameter order.
            for (p in quad) vertex(c, m, n, p[0], p[1], p[2], p[6], p[7], p[3], p[4], p[5], light, overlay)
        }
    }

    /** Elliptical collet cup from COLLET_BOTTOM up to COLLET_TOP. */
    private fun collet(c: class_4588, m: Matrix4f, n: Matrix3f, light: Int, overlay: Int) {
        val sides = 32
        val y0 = COLLET_BOTTOM
        val y1 = COLLET_TOP
        // The inner rim is 0.06 larger than the stone's half-axes (2.4, 1.92) on each axis.
        val innerA = 2.46f
        val innerB = 1.9799999f
        for (s in 0 until sides) {
            val a0 = s.toFloat() / sides * 2f * Math.PI.toFloat()
            val a1 = (s + 1).toFloat() / sides * 2f * Math.PI.toFloat()
            val u0 = s.toFloat() / sides * 2f; val u1 = (s + 1).toFloat() / sides * 2f
            fun ox(a: Float) = CX + COLLET_A * cos(a)
            fun oz(a: Float) = CZ + COLLET_B * sin(a)
            fun ix(a: Float) = CX + innerA * cos(a)
            fun iz(a: Float) = CZ + innerB * sin(a)
            // Outer wall (darker shade), top lip, inner rim, underside.
            val flare = 1.06f // the lip flares outward
            fun ux(a: Float) = CX + (ox(a) - CX) * flare
            fun uz(a: Float) = CZ + (oz(a) - CZ) * flare
            vertex(c, m, n, ox(a0), y0, oz(a0), u0, 0.85f, cos(a0), 0f, sin(a0), light, overlay, 0.8f)
            vertex(c, m, n, ox(a1), y0, oz(a1), u1, 0.85f, cos(a1), 0f, sin(a1), light, overlay, 0.8f)
            vertex(c, m, n, ux(a1), y1, uz(a1), u1, 0.15f, cos(a1), 0.2f, sin(a1), light, overlay)
            vertex(c, m, n, ux(a0), y1, uz(a0), u0, 0.15f, cos(a0), 0.2f, sin(a0), light, overlay)
            vertex(c, m, n, ux(a0), y1, uz(a0), u0, 0.05f, 0f, 1f, 0f, light, overlay)
            vertex(c, m, n, ux(a1), y1, uz(a1), u1, 0.05f, 0f, 1f, 0f, light, overlay)
            // The inner edge is raised 0.12 above the lip, so the lip slopes upward toward the
            // stone.
            vertex(c, m, n, ix(a1), y1 + 0.12f, iz(a1), u1, 0.30f, 0f, 1f, 0f, light, overlay)
            vertex(c, m, n, ix(a0), y1 + 0.12f, iz(a0), u0, 0.30f, 0f, 1f, 0f, light, overlay)
            // The centre point is repeated, so each underside quad is one triangle of a fan.
            vertex(c, m, n, CX, y0, CZ, u0, 0.5f, 0f, -1f, 0f, light, overlay, 0.6f)
            vertex(c, m, n, ox(a0), y0, oz(a0), u0, 0.6f, 0f, -1f, 0f, light, overlay, 0.6f)
            vertex(c, m, n, ox(a1), y0, oz(a1), u1, 0.6f, 0f, -1f, 0f, light, overlay, 0.6f)
            vertex(c, m, n, CX, y0, CZ, u1, 0.5f, 0f, -1f, 0f, light, overlay, 0.6f)
        }
    }

    /** Four claws on the diagonals, each a tapered box leaning inward over the stone's edge. */
    private fun claws(c: class_4588, m: Matrix4f, n: Matrix3f, light: Int, overlay: Int) {
        for (k in 0 until 4) {
            // The claws sit at 45°, 135°, 225° and 315°.
            val a = (Math.PI / 4 + k * Math.PI / 2).toFloat()
            val dx = cos(a); val dz = sin(a)
            val bx = CX + 2.65f * dx; val bz = CZ + 2.17f * dz
            // Tips sit 0.5 units inside their bases along each axis, which is within the stone's
            // 2.4 by 1.92 girdle.
            val tx = CX + 2.15f * dx; val tz = CZ + 1.67f * dz
            val top = COLLET_TOP + 0.75f
            box(c, m, n, bx, COLLET_TOP - 0.2f, bz, 0.34f, tx, top, tz, 0.20f, light, overlay)
        }
    }

    /** Small tapered box (4 walls + tip quad) from base point to tip point. */
    private fun box(
        c: class_4588, m: Matrix4f, n: Matrix3f,
        bx: Float, by: Float, bz: Float, baseHalf: Float,
        tx: Float, ty: Float, tz: Float, topHalf: Float,
        light: Int, overlay: Int,
    ) {
        val corners = arrayOf(floatArrayOf(-1f, -1f), floatArrayOf(1f, -1f), floatArrayOf(1f, 1f), floatArrayOf(-1f, 1f))
        for (s in 0 until 4) {
            val p = corners[s]; val q = corners[(s + 1) % 4]
            // The midpoint of two adjacent corners is an axis normal. For example, (-1, -1) and
            // (1, -1) give (0, -1).
            val nx = (p[0] + q[0]) / 2; val nz = (p[1] + q[1]) / 2
            vertex(c, m, n, bx + p[0] * baseHalf, by, bz + p[1] * baseHalf, 0.1f, 0.4f, nx, 0.15f, nz, light, overlay, 0.85f)
            vertex(c, m, n, bx + q[0] * baseHalf, by, bz + q[1] * baseHalf, 0.2f, 0.4f, nx, 0.15f, nz, light, overlay, 0.85f)
            vertex(c, m, n, tx + q[0] * topHalf, ty, tz + q[1] * topHalf, 0.2f, 0.1f, nx, 0.15f, nz, light, overlay)
            vertex(c, m, n, tx + p[0] * topHalf, ty, tz + p[1] * topHalf, 0.1f, 0.1f, nx, 0.15f, nz, light, overlay)
        }
        for (q in listOf(0, 1, 2, 3)) {
            val p = corners[q]
            vertex(c, m, n, tx + p[0] * topHalf, ty, tz + p[1] * topHalf, 0.15f, 0.02f, 0f, 1f, 0f, light, overlay)
        }
    }

    private fun dome(
        c: class_4588, m: Matrix4f, n: Matrix3f, light: Int, overlay: Int,
        lift: Float, glint: FloatArray?, brightness: Float = 1f,
    ) {
        // The girdle starts 0.2 below the lip, inside the collet wall (2.4 < 2.8 along X).
        val base = COLLET_TOP - 0.2f
        // All ring-0 points meet at the apex, so the top ring's quads narrow to triangles.
        for (k in 0 until STONE_RINGS) for (s in 0 until STONE_SIDES) {
            val quad = arrayOf(
                domePoint(glint, lift, base, k, s), domePoint(glint, lift, base, k + 1, s),
                domePoint(glint, lift, base, k + 1, s + 1), domePoint(glint, lift, base, k, s + 1),
            )
            for (p in quad) vertex(c, m, n, p[0], p[1], p[2], p[6], p[7], p[3], p[4], p[5], light, overlay, brightness)
        }
    }

    /** Point, normal and UV on the stone dome; ring 0 is the apex, ring STONE_RINGS the girdle. */
    private fun domePoint(glint: FloatArray?, lift: Float, base: Float, k: Int, s: Int): FloatArray {
        val rr = k.toFloat() / STONE_RINGS // 0 apex → 1 girdle
        val psi = s.toFloat() / STONE_SIDES * 2f * Math.PI.toFloat()
        // The clamp keeps rounding at rr = 1 from producing a square root of a negative number.
        val h = sqrt((1f - rr * rr).coerceAtLeast(0f))
        // The point (A·px, H·h, B·pz) divided by the squared half-axes gives the ellipsoid's
        // gradient, which is the outward normal.
        var nx = rr * cos(psi) / STONE_A
        var ny = h / STONE_H
        var nz = rr * sin(psi) / STONE_B
        val len = sqrt(nx * nx + ny * ny + nz * nz).coerceAtLeast(1e-4f)
        nx /= len; ny /= len; nz /= len
        // Without a glint the texture maps straight down onto the dome; with one it is centred on the glint point.
        val px = rr * cos(psi); val pz = rr * sin(psi)
        // With the glint at hX = 0.42, the point px = 0.42 maps to u = 0.5, and the edge px = 1
        // maps to 0.935.
        val u = if (glint == null) 0.5f + 0.5f * px else 0.5f + (px - glint[0]) * 0.75f
        val v = if (glint == null) 0.5f + 0.5f * pz else 0.5f + (pz - glint[1]) * 0.75f
        return floatArrayOf(
            CX + STONE_A * px + nx * lift,
            base + STONE_H * h + ny * lift,
            CZ + STONE_B * pz + nz * lift,
            nx, ny, nz, u, v,
        )
    }
}
