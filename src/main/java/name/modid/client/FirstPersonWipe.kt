package name.modid.client

import kotlin.jvm.JvmStatic
import kotlin.math.PI
import kotlin.math.sin

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1007
import net.minecraft.class_1306
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_742
import net.minecraft.class_7833

/**
 * The mouth wipe after feeding, seen from the eyes: the main arm comes up from below, sweeps
 * across under the view and drops away, and the view dips to meet it. The phase runs from 0 to 1
 * ([VampireActions.wipe]), with the same beats as the third-person pose.
 */
@Environment(EnvType.CLIENT)
object FirstPersonWipe {

    private fun ramp(t: Float, from: Float, to: Float): Float {
        val x = ((t - from) / (to - from)).coerceIn(0f, 1f)
        return x * x * (3 - 2 * x)
    }

    /** Up over 0 to 0.26, down over 0.8 to 1. */
    private fun lift(w: Float) = ramp(w, 0f, 0.26f) * (1f - ramp(w, 0.8f, 1f))

    /** Camera offset (yaw, pitch) while the local player wipes, or null. */
    @JvmStatic
    fun cameraOffsets(): FloatArray? {
        val player = class_310.method_1551().field_1724 ?: return null
        val w = VampireActions.wipe(player.method_5628()) ?: return null
        val side = if (player.method_6068() == class_1306.field_6183) 1f else -1f
        // The head follows the hand across: a little yaw at mid-sweep, a dip while it is up.
        return floatArrayOf(side * 2.5f * sin(ramp(w, 0.24f, 0.78f) * PI.toFloat()), 6f * lift(w))
    }

    /** Draws the wiping arm; false when there is nothing of it to show, so the usual arms draw. */
    @JvmStatic
    fun render(poseStack: class_4587, buffers: class_4597, light: Int, player: class_742, wipe: Float): Boolean {
        val lift = lift(wipe)
        if (lift <= 0.001f) return false
        val renderer = class_310.method_1551().method_1561().method_3953(player) as? class_1007 ?: return false
        val right = player.method_6068() == class_1306.field_6183
        val side = if (right) 1f else -1f
        val sweep = ramp(wipe, 0.24f, 0.78f)
        poseStack.method_22903()
        // The shoulder stays out of view below and to the side; the sweep carries the hand across
        // from its own side to the other.
        poseStack.method_46416(side * (0.55f - 0.9f * sweep), -1.1f + 0.5f * lift, -0.5f)
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(side * (20f + 50f * sweep)))
        // The arm hangs along +Y from its pivot; tipped forward and up, it reaches for the mouth.
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90f - 30f * lift))
        if (right) renderer.method_4220(poseStack, buffers, light, player)
        else renderer.method_4221(poseStack, buffers, light, player)
        poseStack.method_22909()
        return true
    }
}
