package name.modid.client

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import name.modid.TvdVampires
import name.modid.block.CoffinBlockEntity
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry
import net.minecraft.class_1309
import net.minecraft.class_1767
import net.minecraft.class_1799
import net.minecraft.class_1921
import net.minecraft.class_2244
import net.minecraft.class_2742
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_5614
import net.minecraft.class_7833
import net.minecraft.class_811
import net.minecraft.class_827
import org.joml.Matrix3f
import org.joml.Matrix4f
import org.joml.Vector3f

/**
 * Draws the coffin as a low-poly tapered box with a hinged lid. Every face is a
 * rectangle of one 64x64 texture; the colour comes from the vertex tint.
 */
@Environment(EnvType.CLIENT)
class CoffinRenderer(context: class_5614.class_5615) : class_827<CoffinBlockEntity> {

    override fun method_3569(
        coffin: CoffinBlockEntity,
        partialTick: Float,
        pose: class_4587,
        buffers: class_4597,
        light: Int,
        overlay: Int,
    ) {
        val state = coffin.method_11010()
        // Only the head half draws, and it draws the whole coffin.
        if (state.method_11654(class_2244.field_9967) != class_2742.field_12560) return

        val facing = state.method_11654(class_2244.field_11177)
        val occupied = state.method_11654(class_2244.field_9968)

        // Darken the view while the local player lies in this coffin in first person.
        val living = class_310.method_1551().field_1724
        // This holds only when the sleeping position is this coffin's own position, which is the
        // head block drawn here.
        val inThisCoffin = living != null && living.method_6113() &&
            living.method_18398().map { it == coffin.method_11016() }.orElse(false)
        // Dimming applies only in first person, so third-person views of the sleeper keep full
        // brightness.
        val firstPerson = inThisCoffin && class_310.method_1551().field_1690.method_31044().method_31034()

        val open = coffin.lidAmount(partialTick)
        // A shut lid leaves 0.22 brightness and a fully open one leaves 1.
        val dim = if (firstPerson) 0.22f + 0.78f * open else 1f

        // Turn the model about the block's centre, then shift it over both halves.
        pose.method_22903()
        pose.method_22904(.5, 0.0, .5)
        pose.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144()))
        // The model is 32 pixels, or two blocks, long. After this shift, its z = 32 end meets the
        // head block's far edge, and the foot reaches one block further along -Z of the turned
        // frame.
        pose.method_22904(-.5, 0.0, -1.5)

        draw(pose, buffers, light, overlay, coffin.cushions, coffin.sheet, open, occupied, dim)
        pose.method_22909()
    }

    /**
     * Returning true keeps the coffin drawn even though it reaches past the head block's own
     * bounds.
     */
    override fun method_3563(coffin: CoffinBlockEntity): Boolean = true

    /** The inventory copy: colours from the item's block-entity tag, no occupant, lid shut. */
    @Environment(EnvType.CLIENT)
    object Item : BuiltinItemRendererRegistry.DynamicItemRenderer {
        override fun render(
            stack: class_1799,
            mode: class_811,
            pose: class_4587,
            buffers: class_4597,
            light: Int,
            overlay: Int,
        ) {
            // A missing tag or key falls back to the default dye for that part.
            val tag = stack.method_7941("BlockEntityTag")
            val cushions = if (tag != null && tag.method_10545("Cushions"))
                class_1767.method_7791(tag.method_10550("Cushions")) else class_1767.field_7964
            val sheet = if (tag != null && tag.method_10545("Sheet"))
                class_1767.method_7791(tag.method_10550("Sheet")) else class_1767.field_7952

            pose.method_22903()
            pose.method_22904(0.0, 0.0, -0.5)
            draw(pose, buffers, light, overlay, cushions, sheet, 0f, false, 1f)
            pose.method_22909()
        }
    }

    @Environment(EnvType.CLIENT)
    companion object {
        /**
         * Every patch below indexes this one 64x64 texture.
         */
        private val TEXTURE = TvdVampires.id("textures/entity/coffin.png")

        // Texture rectangles as u, v, width, height in texels of the 64x64 texture.
        private val WOOD = floatArrayOf(0f, 0f, 32f, 16f)
        private val LID = floatArrayOf(32f, 0f, 32f, 32f)
        private val IRON = floatArrayOf(0f, 16f, 8f, 8f)
        private val GRAIN = floatArrayOf(8f, 16f, 24f, 16f)
        private val SATIN = floatArrayOf(0f, 32f, 32f, 32f)
        private val PILLOW = floatArrayOf(32f, 32f, 16f, 16f)
        private val SHEET = floatArrayOf(32f, 48f, 32f, 16f)

        // Half-widths in pixels of the outline at the foot, the shoulders and the head.
        private const val FOOT_HALF = 4.5f
        private const val SHOULDER_HALF = 7.5f
        private const val HEAD_HALF = 5f

        private const val SHOULDER_Z = 22f   // where the foot bulges into the shoulders
        private const val LENGTH = 32f

        private const val WALL = 1.25f       // wall thickness
        private const val PLINTH = 1f        // plinth height
        private const val PLINTH_OUT = 0.35f // how far the plinth stands out past the walls
        private const val TOP = 11f          // rim height
        private const val LID_THICK = 2f
        private const val FLOOR = 2.5f       // height of the satin floor
        private const val HINGE_X = 1f       // x of the lid's hinge line

        /** How far the lid swings when fully open. */
        private const val LID_OPEN_DEGREES = 112f

        private val WHITE = floatArrayOf(1f, 1f, 1f)

        /** True while the entity sleeps in a coffin whose lid is nearly shut. */
        @JvmStatic
        fun hides(entity: class_1309): Boolean {
            if (!entity.method_6113()) return false
            val pos = entity.method_18398().orElse(null) ?: return false
            val coffin = entity.method_37908().method_8321(pos) as? CoffinBlockEntity ?: return false
            // Below 0.12 the lid counts as closed enough to hide the sleeper. It uses the same
            // partial tick as the block renderer, so both agree.
            return coffin.lidAmount(class_310.method_1551().method_1488()) < 0.12f
        }

        /** Half-width in PIXELS at depth `z` along the ramp. */
        private fun half(z: Float): Float =
            if (z <= SHOULDER_Z) FOOT_HALF + (SHOULDER_HALF - FOOT_HALF) * (z / SHOULDER_Z)
            else SHOULDER_HALF + (HEAD_HALF - SHOULDER_HALF) * ((z - SHOULDER_Z) / (LENGTH - SHOULDER_Z))

        /** The outline inset by `inset` pixels: foot, shoulder and head down the left, then back up the right. */
        private fun outline(inset: Float): List<Vector3f> {
            // Inset moves the foot and head ends inward along z, but the shoulders always stay at
            // SHOULDER_Z. A negative inset grows the outline, as the plinth does.
            val depths = floatArrayOf(inset, SHOULDER_Z, LENGTH - inset)
            val left = depths.map { z ->
                Vector3f(8f - (half(z) - inset), 0f, z)
            }
            val right = depths.reversed().map { z ->
                Vector3f(8f + (half(z) - inset), 0f, z)
            }
            return left + right
        }

        /** A dye's colour, pulled slightly in from black and white. */
        private fun dyed(colour: class_1767): FloatArray {
            val c = colour.method_7787()
            // Maps 0 to 0.06 and 1 to 0.98, so black and white dyes keep some shading.
            return floatArrayOf(c[0] * 0.92f + 0.06f, c[1] * 0.92f + 0.06f, c[2] * 0.92f + 0.06f)
        }

        /**
         * Draws the coffin in pixel units under the current pose. `lid` runs from
         * 0 (shut) to 1 (open); `gloom` scales every colour.
         */
        fun draw(
            pose: class_4587,
            buffers: class_4597,
            light: Int,
            overlay: Int,
            cushions: class_1767,
            sheet: class_1767,
            lid: Float,
            occupied: Boolean,
            gloom: Float,
        ) {
            val c = buffers.getBuffer(class_1921.method_23578(TEXTURE))
            val m = Mesh(c, pose.method_23760().method_23761(), pose.method_23760().method_23762(), light, overlay)

            val outer = outline(0f)
            val inner = outline(WALL)
            // Wood keeps the texture's own colour, scaled only by gloom.
            val wood = floatArrayOf(gloom, gloom, gloom)

            // Plinth, outer walls and the rim between the outer and inner outlines.
            val plinth = outline(-PLINTH_OUT)
            m.prism(plinth, 0f, PLINTH, WOOD, wood, 0.75f, top = true, bottom = true)
            m.walls(outer, PLINTH, TOP, WOOD, wood, outward = true)
            m.ring(outer, inner, TOP, WOOD, wood)

            // Satin lining, floor and pillow in the cushion colour.
            val satin = dyed(cushions).map { it * gloom }.toFloatArray()
            m.walls(inner, FLOOR, TOP, SATIN, satin, outward = false)
            m.polygon(inner, FLOOR, SATIN, satin, up = true)

            // The pillow lies across the head end, between the shoulders and the head wall.
            m.box(4.6f, FLOOR - 0.3f, 23.35f, 11.4f, FLOOR + 2.2f, LENGTH - 2.85f, PILLOW, satin)

            // The sheet in the second dye, raised when someone lies under it.
            val sheetColour = dyed(sheet).map { it * gloom }.toFloatArray()
            // Raised to 7.8 over a sleeper. Otherwise it is 0.6 above the floor, at 3.1.
            val sheetY = if (occupied) 7.8f else FLOOR + .6f
            // The sheet runs from the foot wall to z = 13, and its hem covers z 10.8 to 13.
            val sheetEnd = LENGTH - 19f
            // Sheet half-width: the inner half-width less a small gap.
            val sheetHalf = { z: Float -> half(z) - WALL - 0.05f }
            m.quad(
                Vector3f(8f - sheetHalf(WALL), sheetY, WALL),
                Vector3f(8f - sheetHalf(sheetEnd), sheetY, sheetEnd),
                Vector3f(8f + sheetHalf(sheetEnd), sheetY, sheetEnd),
                Vector3f(8f + sheetHalf(WALL), sheetY, WALL),
                SHEET, sheetColour, 0f, 1f, 0f, vFrom = .2f, vTo = 1f
            )
            // The hem sits a little above the sheet so the two never share a plane.
            val sheetEdgeY = sheetY + 0.25f
            val hem = sheetEnd - 2.2f
            m.quad(
                Vector3f(8f - sheetHalf(sheetEnd), sheetEdgeY, hem),
                Vector3f(8f - sheetHalf(sheetEnd), sheetEdgeY, sheetEnd),
                Vector3f(8f + sheetHalf(sheetEnd), sheetEdgeY, sheetEnd),
                Vector3f(8f + sheetHalf(sheetEnd), sheetEdgeY, hem),
                SHEET, sheetColour, 0f, 1f, 0f, vFrom = 0f, vTo = .18f
            )

            // With a sleeper, the sheet's sides hang down towards the floor.
            if (occupied) {
                for (side in intArrayOf(-1, 1)) {
                    val x0 = 8f + side * (sheetHalf(WALL) - 0.2f)
                    val x1 = 8f + side * (sheetHalf(sheetEnd) - 0.2f)
                    m.quad(
                        Vector3f(x0, sheetY, WALL), Vector3f(x1, sheetY, sheetEnd),
                        Vector3f(x1, 2.7f, sheetEnd), Vector3f(x0, 2.7f, WALL),
                        SHEET, sheetColour, side.toFloat(), 0f, 0f, vFrom = .3f, vTo = .9f
                    )
                }
            }

            // Iron handles, two to a side.
            val iron = floatArrayOf(gloom, gloom, gloom)
            for (z in floatArrayOf(8f, 16.5f)) {
                for (side in intArrayOf(-1, 1)) {
                    // Half-width is taken near the handle's middle, z + 1 of its 2.6 length, so it
                    // sits on the wall.
                    val x = 8f + side * half(z + 1f)
                    val out = side * .7f
                    // Out is negative on the left, so min and max keep x0 below x1 for box().
                    m.box(min(x, x + out), 5.2f, z, max(x, x + out), 5.9f, z + 2.6f, IRON, iron)
                }
            }
            // Iron posts at every corner of the outline.
            for (corner in outer) {
                m.box(corner.x - .45f, PLINTH, corner.z - .45f, corner.x + .45f, TOP, corner.z + .45f, IRON, iron)
            }

            // The lid, swung about the Z axis on a hinge line at x = HINGE_X, y = TOP.
            pose.method_22903()
            // All three translations convert pixels to blocks, because the pose works in blocks.
            pose.method_22904(HINGE_X / 16.0, TOP / 16.0, 0.0)
            pose.method_22907(class_7833.field_40718.rotationDegrees(LID_OPEN_DEGREES * smooth(lid)))
            pose.method_22904(-HINGE_X / 16.0, -TOP / 16.0, 0.0)

            // Mesh keeps the matrices of the pose entry it was built from, so the lid needs its
            // own Mesh, built after the push and turn, or it would not swing.
            val l = Mesh(c, pose.method_23760().method_23761(), pose.method_23760().method_23762(), light, overlay)
            val lidTop = TOP + LID_THICK
            l.walls(outer, TOP, lidTop, WOOD, wood, outward = true)
            l.polygon(outer, lidTop, LID, wood, up = true)
            // It faces down, so the lining shows when the lid swings open.
            l.polygon(outer, TOP, SATIN, satin, up = false)   // the soffit

            // Raised panel on the lid, tinted a little cooler than the wood.
            val panel = outline(1.6f)
            val panelTint = floatArrayOf(gloom, gloom * .96f, gloom * .9f)
            // The panel sits on the lid top, so it needs no bottom cap, and its sides are left
            // unshaded.
            l.prism(panel, lidTop, lidTop + .7f, LID, panelTint, 1.0f, top = true, bottom = false)
            val crossTop = lidTop + .72f

            // Iron cross on the panel: one long bar and two arms.
            l.box(7.35f, crossTop, 8.5f, 8.65f, crossTop + .45f, LENGTH - 4f, IRON, iron)
            l.box(4.6f, crossTop, LENGTH - 10.8f, 7.35f, crossTop + .45f, LENGTH - 9.5f, IRON, iron)
            // 16 - 7.35 mirrors the left arm's inner edge about x = 8, and 11.4 mirrors its outer
            // edge at 4.6.
            l.box(16 - 7.35f, crossTop, LENGTH - 10.8f, 11.4f, crossTop + .45f, LENGTH - 9.5f, IRON, iron)
            pose.method_22909()
        }

        private fun smooth(x: Float): Float {
            // Smoothstep eases the lid at both ends. For example, 0.25 gives 0.15625, which is
            // 17.5 of the 112 degrees, and 0.5 stays 0.5.
            val k = x.coerceIn(0f, 1f); return k * k * (3 - 2 * k)
        }
    }

    /** Emits textured quads into one vertex consumer under fixed matrices. */
    @Environment(EnvType.CLIENT)
    private class Mesh(
        val consumer: class_4588, val m: Matrix4f,
        val n: Matrix3f, val light: Int, val overlay: Int,
    ) {
        fun vertex(p: Vector3f, u: Float, v: Float, tint: FloatArray, nx: Float, ny: Float, nz: Float) {
            // Positions are in pixels and UVs in texels; the tint is clamped to 0..1.
            consumer.method_22918(m, p.x / 16f, p.y / 16f, p.z / 16f)
                .method_22915(
                    tint[0].coerceIn(0f, 1f), tint[1].coerceIn(0f, 1f),
                    tint[2].coerceIn(0f, 1f), 1f
                )
                .method_22913(u / 64f, v / 64f).method_22922(overlay).method_22916(light)
                .method_23763(n, nx, ny, nz).method_1344()
        }

        /** Four corners mapped onto the given fraction of `patch`. */
        fun quad(
            a: Vector3f, b: Vector3f, c: Vector3f, d: Vector3f, patch: FloatArray,
            tint: FloatArray, nx: Float, ny: Float, nz: Float,
            uFrom: Float = 0f, uTo: Float = 1f, vFrom: Float = 0f, vTo: Float = 1f,
        ) {
            val u0 = patch[0] + patch[2] * uFrom
            val u1 = patch[0] + patch[2] * uTo
            val v0 = patch[1] + patch[3] * vFrom
            val v1 = patch[1] + patch[3] * vTo
            // Corners must come in winding order: a takes (u0, v0), b (u1, v0), c (u1, v1) and d
            // (u0, v1).
            vertex(a, u0, v0, tint, nx, ny, nz)
            vertex(b, u1, v0, tint, nx, ny, nz)
            vertex(c, u1, v1, tint, nx, ny, nz)
            vertex(d, u0, v1, tint, nx, ny, nz)
        }

        /** The side walls of a prismatoid with `points` as its outline. */
        fun walls(points: List<Vector3f>, y0: Float, y1: Float, patch: FloatArray, tint: FloatArray, outward: Boolean) {
            for (i in points.indices) {
                val a = points[i]; val b = points[(i + 1) % points.size]
                // Guarded below against zero-length edges, so repeated points give no NaN normal.
                var nx = b.z - a.z; var nz = -(b.x - a.x)
                val len = sqrt(nx * nx + nz * nz).coerceAtLeast(1e-4f)
                nx /= len; nz /= len
                if (!outward) { nx = -nx; nz = -nz }
                // U covers the wall's length over 32 pixels, V its height over 16.
                val span = sqrt((b.x - a.x) * (b.x - a.x) + (b.z - a.z) * (b.z - a.z)) / 32f

                // The edge normal is passed negated. With the outline's winding (down the left,
                // back up the right), outward = true then points away from the centre line, and
                // outward = false points into the coffin.
                quad(
                    Vector3f(a.x, y1, a.z), Vector3f(b.x, y1, b.z),
                    Vector3f(b.x, y0, b.z), Vector3f(a.x, y0, a.z),
                    patch, tint, -nx, 0f, -nz,
                    uTo = span.coerceIn(.05f, 1f), vFrom = 0f,
                    vTo = ((y1 - y0) / 16f).coerceIn(.05f, 1f)
                )
            }
        }

        /** A flat cap, fanned from its first vertex — outlines here are convex. */
        fun polygon(points: List<Vector3f>, y: Float, patch: FloatArray, tint: FloatArray, up: Boolean) {
            // U across the outline's width, V along its length.
            fun uv(minX: Float, maxX: Float, p: Vector3f): FloatArray =
                floatArrayOf((p.x - minX) / (maxX - minX).coerceAtLeast(1e-3f), p.z / 32f)

            val ny = if (up) 1f else -1f
            val minX = points.minOf { it.x }; val maxX = points.maxOf { it.x }
            val first = points[0]
            var i = 1
            // Fans in quads of first, b, d, e, stepping two points at a time. The six-point
            // outline takes two quads: 0-1-2-3 and 0-3-4-5.
            while (i + 1 < points.size) {
                val b = points[i]; val d = points[i + 1]
                // Repeating d gives a degenerate quad, which draws as a triangle when an odd
                // vertex is left over.
                val e = if (i + 2 < points.size) points[i + 2] else d  // last panel is a triangle
                for (p in arrayOf(first, b, d, e)) {
                    val t = uv(minX, maxX, p)
                    vertex(
                        Vector3f(p.x, y, p.z), patch[0] + patch[2] * t[0],
                        patch[1] + patch[3] * t[1], tint, 0f, ny, 0f
                    )
                }
                i += 2
            }
        }

        /** The flat band between two outlines at height `y`, using a thin strip of `patch`. */
        fun ring(outer: List<Vector3f>, inner: List<Vector3f>, y: Float, patch: FloatArray, tint: FloatArray) {
            // Pairs outer[i] with inner[i], so both outlines must have the same point count and
            // order. Outline() always returns six.
            for (i in outer.indices) {
                val j = (i + 1) % outer.size
                quad(
                    Vector3f(outer[i].x, y, outer[i].z), Vector3f(outer[j].x, y, outer[j].z),
                    Vector3f(inner[j].x, y, inner[j].z), Vector3f(inner[i].x, y, inner[i].z),
                    patch, tint, 0f, 1f, 0f,
                    vTo = .1f
                )
            }
        }

        /** A PRISMATOID: walls shaded by `sideShade`, with optional top and bottom caps. */
        fun prism(
            points: List<Vector3f>, y0: Float, y1: Float, patch: FloatArray,
            tint: FloatArray, sideShade: Float, top: Boolean, bottom: Boolean,
        ) {
            // Only the walls are darkened by sideShade, while the caps keep the full tint.
            walls(points, y0, y1, patch, tint.map { it * sideShade }.toFloatArray(), outward = true)
            if (top) polygon(points, y1, patch, tint, up = true)
            if (bottom) polygon(points, y0, patch, tint, up = false)
        }

        /** An axis-aligned box; each face takes a part of `patch` sized to the face. */
        fun box(x0: Float, y0: Float, z0: Float, x1: Float, y1: Float, z1: Float, patch: FloatArray, tint: FloatArray) {
            // Each face uses a patch part in proportion to its size, clamped so tiny faces still
            // sample at least 5 percent.
            val wx = ((x1 - x0) / patch[2]).coerceIn(.05f, 1f)
            val wy = ((y1 - y0) / patch[3]).coerceIn(.05f, 1f)
            val wz = ((z1 - z0) / patch[3]).coerceIn(.05f, 1f)

            quad(
                Vector3f(x0, y1, z0), Vector3f(x1, y1, z0), Vector3f(x1, y1, z1), Vector3f(x0, y1, z1),
                patch, tint, 0f, 1f, 0f, uTo = wx, vTo = wz
            )
            quad(
                Vector3f(x0, y0, z1), Vector3f(x1, y0, z1), Vector3f(x1, y0, z0), Vector3f(x0, y0, z0),
                patch, tint, 0f, -1f, 0f, uTo = wx, vTo = wz
            )
            quad(
                Vector3f(x0, y1, z0), Vector3f(x0, y1, z1), Vector3f(x0, y0, z1), Vector3f(x0, y0, z0),
                patch, tint, -1f, 0f, 0f, uTo = wz, vTo = wy
            )
            quad(
                Vector3f(x1, y1, z1), Vector3f(x1, y1, z0), Vector3f(x1, y0, z0), Vector3f(x1, y0, z1),
                patch, tint, 1f, 0f, 0f, uTo = wz, vTo = wy
            )
            quad(
                Vector3f(x1, y1, z0), Vector3f(x0, y1, z0), Vector3f(x0, y0, z0), Vector3f(x1, y0, z0),
                patch, tint, 0f, 0f, -1f, uTo = wx, vTo = wy
            )
            quad(
                Vector3f(x0, y1, z1), Vector3f(x1, y1, z1), Vector3f(x1, y0, z1), Vector3f(x0, y0, z1),
                patch, tint, 0f, 0f, 1f, uTo = wx, vTo = wy
            )
        }
    }
}
