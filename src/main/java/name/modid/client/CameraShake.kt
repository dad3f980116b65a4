package name.modid.client

import kotlin.math.cos
import kotlin.math.sin

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310

/**
 * A short camera shake, for blows and awakenings: a tremble of up to [start]'s strength in
 * degrees, dying away linearly over its ticks. [CameraMixin] adds [offsets] to the view.
 */
@Environment(EnvType.CLIENT)
object CameraShake {
    private var strength = 0f
    private var length = 0
    private var left = 0

    /** A new shake replaces the one running. */
    fun start(strength: Float, ticks: Int) {
        this.strength = strength
        length = ticks
        left = ticks
    }

    fun tick() {
        if (left > 0) left--
    }

    /** Yaw and pitch to add this frame, or null while still. */
    @JvmStatic
    fun offsets(): FloatArray? {
        if (left <= 0) return null
        val now = FeedAnimations.now()
        // What is left of the shake, smoothed across the tick: 1 at the start, 0 at the end.
        val fade = ((left - class_310.method_1551().method_1488()) / length).coerceIn(0f, 1f)
        // Two unrelated frequencies, so the view wanders rather than swinging on a line.
        return floatArrayOf(sin(now * 2.9f) * strength * fade, cos(now * 3.7f) * strength * fade * 0.6f)
    }
}
