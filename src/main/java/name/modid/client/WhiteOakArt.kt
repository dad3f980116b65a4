/*
 * Builds a seeded tree once in the constructor and then redraws it every frame. Root segments,
 * trunk and limb segments and leaf clusters are stored in three lists, and `grow` recurses four
 * levels deep to fill the limbs and leaves. `draw` only reads those lists: it scales each fraction
 * by `height` around the base point, and `time` drives the glow, the leaf sway and the sparks.
 * Negative y is up, so the trunk top at -0.42 sits above the base.
 */
package name.modid.client

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_332
import net.minecraft.class_5819

/**
 * Seeded procedural oak: exposed roots, a forking crown of limbs, leaf clusters
 * and sparks rising through the canopy. All coordinates are fractions of the
 * draw height, so the shape is the same at every size.
 */
@Environment(EnvType.CLIENT)
class WhiteOakArt(seed: Long) {

    /**
     * One straight segment in height fractions. `width` is a fraction of height, and `depth`
     * shifts the streak pattern in `draw`.
     */
    @Environment(EnvType.CLIENT)
    private class Limb(val x0: Float, val y0: Float, val x1: Float, val y1: Float, val width: Float, val depth: Int)
    /**
     * `phase` offsets the sway, and `shade` indexes `leafShade` in `draw`, so it must stay below
     * 3.
     */
    @Environment(EnvType.CLIENT)
    private class Leaves(val x: Float, val y: Float, val r: Float, val phase: Float, val shade: Int)

    private val limbs = ArrayList<Limb>()
    private val leaves = ArrayList<Leaves>()
    /**
     * Roots are drawn before limbs because `draw` iterates `roots + limbs`.
     */
    private val roots = ArrayList<Limb>()

    init {
        /**
         * Every random draw below happens in a fixed order, so the same seed always rebuilds the
         * same tree.
         */
        val random = class_5819.method_43049(seed)
        /**
         * The lean is the draw minus 0.5, times 0.06. A draw of 0.9 gives 0.024, moving the trunk
         * top right by 2.4% of the height.
         */
        val lean = (random.method_43057() - 0.5f) * 0.06f
        limbs += Limb(0f, 0f, lean, -0.42f, 0.13f, 0)
        // exposed roots spreading left and right along the ground
        repeat(6) { i ->
            val side = if (i % 2 == 0) -1f else 1f
            // Even `i` go left and odd `i` go right, giving three roots per side. Each root ends
            // at `side` times (0.08 + reach), just below ground level at positive y.
            val reach = 0.08f + random.method_43057() * 0.14f
            roots += Limb(
                side * 0.03f, -0.02f - random.method_43057() * 0.04f,
                side * (0.08f + reach), 0.01f + random.method_43057() * 0.015f, 0.045f, 1,
            )
        }
        /**
         * An angle of -π/2 points straight up because y grows downward.
         */
        grow(random, lean, -0.42f, -PI.toFloat() / 2f, 0.30f, 0.085f, 1)
        leaves += Leaves(lean, -0.78f, 0.17f, random.method_43057() * 6f, 1)
    }

    private fun grow(random: class_5819, x: Float, y: Float, angle: Float, length: Float, width: Float, depth: Int) {
        // The first level always fans out four limbs. Deeper levels add a random count to 2.
        val forks = if (depth == 1) 4 else 2 + random.method_43048(2)
        for (i in 0 until forks) {
            // At depth 1, `forks` is 4, so `i` of 0..3 gives spreads of -0.93, -0.31, 0.31 and
            // 0.93 rad, a symmetric fan. Deeper forks are spread randomly.
            val spread = if (depth == 1) (i - (forks - 1) / 2f) * 0.62f else (random.method_43057() - 0.5f) * 1.2f
            val a = angle + spread + (random.method_43057() - 0.5f) * 0.2f
            val l = length * (0.72f + 0.25f * random.method_43057())
            // two segments per branch with a slight bend at the midpoint
            val mx = x + cos(a) * l * 0.55f
            // The extra `l * 0.04` lowers the midpoint so each branch droops slightly.
            val my = y + sin(a) * l * 0.55f + l * 0.04f
            // The 0.12 rad turn always points back toward vertical, whichever side the branch
            // heads. Only the x step uses it: for a = -π/4, cos drops from 0.707 to 0.618.
            val ex = mx + cos(a - 0.12f * if (cos(a) > 0f) 1f else -1f) * l * 0.45f
            val ey = my + sin(a) * l * 0.45f
            limbs += Limb(x, y, mx, my, width, depth)
            limbs += Limb(mx, my, ex, ey, width * 0.75f, depth)
            // Each level scales the length by 0.78 and the width by 0.6. Depth 4 stops recursing
            // and ends in a leaf cluster instead.
            if (depth < 4) grow(random, ex, ey, a, l * 0.78f, width * 0.6f, depth + 1)
            else leaves += Leaves(ex, ey, 0.07f + 0.05f * random.method_43057(), random.method_43057() * 6f, random.method_43048(3))
            // Depths 2 to 4 also hang a cluster at the middle of the outer segment, raised by
            // 0.02.
            if (depth >= 2) leaves += Leaves((mx + ex) / 2f, (my + ey) / 2f - 0.02f, 0.05f + 0.04f * random.method_43057(), random.method_43057() * 6f, random.method_43048(3))
        }
    }

    fun draw(graphics: class_332, baseX: Int, baseY: Int, height: Int, alpha: Float, time: Float) {
        // `breathe` swings between 0 and 1 and only drives the glow's alpha.
        val breathe = 0.5f + 0.5f * sin(time * 0.9f)

        fun px(fx: Float) = baseX + (fx * height).roundToInt()
        fun py(fy: Float) = baseY + (fy * height).roundToInt()
        // Every colour's alpha passes through `faded`, so `alpha` 0 hides the whole tree and the
        // result stays within 0..255.
        fun faded(v: Int) = (v * alpha).roundToInt().coerceIn(0, 255)

        // pulsing glow behind the crown
        VampireArt.disc(graphics, baseX, py(-0.7f), (height * 0.34f).roundToInt(), VampireArt.argb(faded((10 + 8 * breathe).roundToInt()), 0xF0F0D0))

        // limbs: strands from a dark core to a pale edge, tapering along their length
        for (limb in roots + limbs) {
            val w = (limb.width * height).coerceAtLeast(1f)
            // Each limb is drawn as `n` one-pixel strands. Trunk width 0.13 at height 100 gives 13
            // strands.
            val n = w.roundToInt().coerceAtLeast(1)
            for (k in 0 until n) {
                // This centres the strands: with n = 13, `off` runs from -6.5 to 5.5.
                val off = k - (n / 2f)
                val col = when {
                    k == 0 -> 0x8A8070          // dark core
                    k == n - 1 && n > 2 -> 0xF0EAD8 // pale edge
                    (k + limb.depth) % 4 == 1 && n > 3 -> 0xB8AE98 // darker streak
                    else -> 0xDCD4C0            // bark
                }
                // `taper` shortens only the horizontal reach of the end point. With n = 13, the
                // last strand covers about 0.68 of the x span but still reaches `y1`.
                val taper = if (n > 1) 1f - 0.35f * (k.toFloat() / n) else 1f
                VampireArt.line(
                    graphics,
                    px(limb.x0) + off.roundToInt(), py(limb.y0),
                    px(limb.x0 + (limb.x1 - limb.x0) * taper) + (off * 0.7f).roundToInt(), py(limb.y1),
                    VampireArt.argb(faded(255), col),
                )
            }
        }
        // knots on the trunk
        listOf(-0.02f to -0.12f, 0.025f to -0.26f, -0.015f to -0.34f).forEach { (fx, fy) ->
            VampireArt.disc(graphics, px(fx), py(fy), (height * 0.012f).roundToInt().coerceAtLeast(1), VampireArt.argb(faded(200), 0x7A7060))
        }

        // leaf clusters with a drop shadow and highlight, swaying slowly
        val leafShade = intArrayOf(0xA8B898, 0x8CA07E, 0xC8D4B8)
        for (leaf in leaves) {
            // Sway is at most 0.006 of the height, and each leaf's `phase` keeps the clusters out
            // of step.
            val sway = sin(time * 1.1f + leaf.phase) * 0.006f
            val cx = px(leaf.x + sway)
            val cy = py(leaf.y)
            val r = (leaf.r * height).roundToInt().coerceAtLeast(1)
            // The shadow is drawn first, one pixel lower, then the leaf, then a half-radius
            // highlight to the upper left once the radius reaches 3.
            VampireArt.disc(graphics, cx, cy + 1, r, VampireArt.argb(faded(110), 0x4A5A40))
            VampireArt.disc(graphics, cx, cy, r, VampireArt.argb(faded(150), leafShade[leaf.shade]))
            if (r >= 3) VampireArt.disc(graphics, cx - r / 3, cy - r / 3, r / 2, VampireArt.argb(faded(120), 0xE0E8D0))
        }

        // sparks drifting up through the canopy, fading in and out
        repeat(10) { i ->
            val t = ((time * 0.12f + i * 0.137f) % 1f)
            // Each spark has a fixed column from `sin(i * 2.3)`, within ±0.32, plus a small
            // wobble.
            val fx = (sin(i * 2.3f) * 0.32f) + sin(time * 0.7f + i) * 0.02f
            // Each spark rises from -0.45 to -1.0 as `t` goes 0 to 1. A full cycle takes about 8.3
            // time units.
            val fy = -0.45f - t * 0.55f
            // `sin(πt)` is 0 at both ends and 200 at mid-rise, so sparks fade in and out.
            val alphaSpark = (200f * sin(t * PI.toFloat())).roundToInt()
            VampireArt.px(graphics, px(fx), py(fy), VampireArt.argb(faded(alphaSpark), 0xFFF4C8))
        }
    }
}
