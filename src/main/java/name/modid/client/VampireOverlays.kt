package name.modid.client

import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310
import net.minecraft.class_332

/**
 * Full-screen flashes for the local player's own moments: the rush of air down one side of the
 * view when an arrow is sidestepped, and the crimson wash of awakening as an original.
 */
@Environment(EnvType.CLIENT)
object VampireOverlays {
    /** As long as the dodge action itself (type 12). */
    private const val DODGE_TICKS = 11
    private const val AWAKEN_TICKS = 40

    private var dodgeLeft = 0
    /** The arrow passes on the right for outcome 0, as the view turns left (see dodgeCamera). */
    private var dodgeRight = false
    private var awakenLeft = 0

    fun dodged(outcome: Int) {
        dodgeLeft = DODGE_TICKS
        dodgeRight = outcome == 0
    }

    fun awakened() {
        awakenLeft = AWAKEN_TICKS
    }

    fun tick(client: class_310) {
        if (dodgeLeft > 0) dodgeLeft--
        if (awakenLeft > 0) awakenLeft--
    }

    fun render(g: class_332, delta: Float) {
        if (class_310.method_1551().field_1690.field_1842) return
        val w = g.method_51421()
        val h = g.method_51443()
        if (dodgeLeft > 0) {
            // 0 at both ends of the dodge, strongest halfway, like the camera's turn.
            val k = sin((1f - (dodgeLeft - delta) / DODGE_TICKS).coerceIn(0f, 1f) * PI.toFloat())
            val band = w / 5
            val a = (0x70 * k).roundToInt()
            // Streaks fading from the screen edge inward, with a few lines of rushing air.
            for (i in 0 until band step 2) {
                val alpha = a * (band - i) / band
                val x = if (dodgeRight) w - 1 - i else i
                g.method_25294(x, 0, x + 1, h, VampireArt.argb(alpha / 2, 0xE8E8F0))
            }
            for (line in 0 until 6) {
                val y = h * (line * 2 + 1) / 12
                val len = (band * (0.5f + 0.5f * sin(line * 2.1f)) * k).roundToInt()
                val x0 = if (dodgeRight) w - len else 0
                g.method_25294(x0, y, x0 + len, y + 1, VampireArt.argb(a, 0xFFFFFF))
            }
        }
        if (awakenLeft > 0) {
            val t = ((awakenLeft - delta) / AWAKEN_TICKS).coerceIn(0f, 1f)
            // A flash that fades fast at first, then lingers, darker at the top and bottom.
            val a = (0xB0 * t * t).roundToInt()
            g.method_25294(0, 0, w, h, VampireArt.argb(a / 2, 0xB0101C))
            g.method_25296(0, 0, w, h / 3, VampireArt.argb(a, 0x300004), 0)
            g.method_25296(0, h * 2 / 3, w, h, 0, VampireArt.argb(a, 0x300004))
        }
    }
}
