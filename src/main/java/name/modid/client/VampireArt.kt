package name.modid.client

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332

/**
 * Pixel-art helpers for the HUD, the tabs and the vampire screens. Every shape is built from
 * fills on whole coordinates, so it looks the same at every GUI scale.
 */
@Environment(EnvType.CLIENT)
object VampireArt {
    /** [rgb] with [alpha] as its top byte; alpha is clamped to 0..255. */
    fun argb(alpha: Int, rgb: Int): Int = (alpha.coerceIn(0, 255) shl 24) or (rgb and 0xFFFFFF)

    /** Blends two ARGB colours channel by channel, alpha included; [t] 0 gives [a]. */
    fun lerp(a: Int, b: Int, t: Float): Int {
        var out = 0
        for (shift in intArrayOf(24, 16, 8, 0)) {
            val ca = (a ushr shift) and 0xFF
            val cb = (b ushr shift) and 0xFF
            out = out or ((ca + (cb - ca) * t).roundToInt().coerceIn(0, 255) shl shift)
        }
        return out
    }

    fun px(g: class_332, x: Int, y: Int, color: Int) = g.method_25294(x, y, x + 1, y + 1, color)

    /** A line with both ends drawn (Bresenham). */
    fun line(g: class_332, x0: Int, y0: Int, x1: Int, y1: Int, color: Int) {
        val dx = abs(x1 - x0)
        val dy = -abs(y1 - y0)
        val sx = if (x0 < x1) 1 else -1
        val sy = if (y0 < y1) 1 else -1
        var x = x0
        var y = y0
        var err = dx + dy
        while (true) {
            px(g, x, y, color)
            if (x == x1 && y == y1) return
            val e2 = 2 * err
            if (e2 >= dy) { err += dy; x += sx }
            if (e2 <= dx) { err += dx; y += sy }
        }
    }

    /** A filled circle, one fill per row so each pixel is drawn once; r 0 is a single pixel. */
    fun disc(g: class_332, cx: Int, cy: Int, r: Int, color: Int) {
        for (dy in -r..r) {
            val half = halfWidth(r, dy)
            g.method_25294(cx - half, cy + dy, cx + half + 1, cy + dy + 1, color)
        }
    }

    /** The pixels of a disc of radius [r] that lie outside the one of radius r - [thickness]. */
    fun ring(g: class_332, cx: Int, cy: Int, r: Int, thickness: Int, color: Int) {
        val inner = r - thickness
        for (dy in -r..r) for (dx in -r..r) {
            val d = dx * dx + dy * dy
            if (d <= r * r + r && (inner < 0 || d > inner * inner + inner)) px(g, cx + dx, cy + dy, color)
        }
    }

    /** A disc lit from the top left: [light] there, shading to [dark] at the bottom right. */
    fun shadedDisc(g: class_332, cx: Int, cy: Int, r: Int, light: Int, dark: Int) {
        for (dy in -r..r) {
            val half = halfWidth(r, dy)
            for (dx in -half..half) {
                val t = if (r == 0) 0f else ((dx + dy).toFloat() / (2 * r) + 0.5f).coerceIn(0f, 1f)
                px(g, cx + dx, cy + dy, lerp(light, dark, t))
            }
        }
    }

    /** A diamond of radius [r] with a lit upper-left face and a glint. */
    fun gem(g: class_332, cx: Int, cy: Int, r: Int, color: Int) {
        val lit = lerp(color, 0xFFFFFFFF.toInt(), 0.35f)
        for (dy in -r..r) for (dx in -r..r) {
            if (abs(dx) + abs(dy) > r) continue
            px(g, cx + dx, cy + dy, if (dx + dy < 0) lit else color)
        }
        if (r > 0) px(g, cx - r / 2, cy - (r + 1) / 2, 0xC0FFFFFF.toInt())
    }

    /**
     * A blood drop: a disc of radius [r] at ([cx], [cy]) narrowing to a point [r] rows above it, with
     * a [highlight] on its upper left.
     */
    fun drop(g: class_332, cx: Int, cy: Int, r: Int, color: Int, highlight: Int) {
        disc(g, cx, cy, r, color)
        for (k in 1..r) g.method_25294(cx - (r - k), cy - r - k, cx + (r - k) + 1, cy - r - k + 1, color)
        if (r >= 2) px(g, cx - r / 2, cy - r / 2, highlight)
    }

    /** A 2×2 rivet head, lit on its upper left and shaded on its lower right. */
    fun rivet(g: class_332, x: Int, y: Int, color: Int) {
        px(g, x, y, lerp(color, 0xFFFFFFFF.toInt(), 0.4f))
        px(g, x + 1, y, color)
        px(g, x, y + 1, color)
        px(g, x + 1, y + 1, lerp(color, 0xFF000000.toInt(), 0.5f))
    }

    /** A gear of radius [r] with [teeth] two-pixel teeth, turned by [angle] radians, and a [hub] hole. */
    fun gear(g: class_332, cx: Int, cy: Int, r: Int, teeth: Int, angle: Float, color: Int, hub: Int) {
        for (i in 0 until teeth) {
            val a = angle + i * 6.2832f / teeth
            line(g, cx + (cos(a) * (r + 1)).roundToInt(), cy + (sin(a) * (r + 1)).roundToInt(),
                cx + (cos(a) * (r + 2)).roundToInt(), cy + (sin(a) * (r + 2)).roundToInt(), color)
        }
        // The ring stops exactly where the hub disc begins.
        ring(g, cx, cy, r, r - r / 2, color)
        disc(g, cx, cy, r / 2, hub)
    }

    /**
     * A framed card: a dark translucent plate with a rim, and a header with an optional [icon]
     * (drawn in a 10×10 box at the given corner) and [title] over a thin rule. Contents start 18
     * below [y].
     */
    fun card(g: class_332, x: Int, y: Int, w: Int, h: Int, theme: VampireUi.Theme, title: class_2561?,
             icon: ((Int, Int) -> Unit)? = null) {
        g.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, 0xA0000000.toInt())
        g.method_25296(x, y, x + w, y + h, 0x60000000, 0x90000000.toInt())
        g.method_49601(x, y, w, h, argb(0xA0, theme.rim))
        if (title == null) return
        icon?.invoke(x + 4, y + 3)
        val font = class_310.method_1551().field_1772
        g.method_51439(font, title, x + if (icon != null) 17 else 5, y + 4, theme.rimHover, false)
        g.method_25294(x + 3, y + 14, x + w - 3, y + 15, argb(0x70, theme.rim))
    }

    /** Half the width of row [dy] of a disc of radius [r]: the widest that stays inside. */
    private fun halfWidth(r: Int, dy: Int): Int {
        var half = 0
        while ((half + 1) * (half + 1) + dy * dy <= r * r + r) half++
        return half
    }
}
