package name.modid.client

import com.mojang.blaze3d.systems.RenderSystem

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.minecraft.class_1306
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_630

import org.joml.Vector3f
import org.joml.Vector4f

/**
 * Where players' wrists are in the world, taken from their arms as they are drawn, so blood drips
 * from where the hand really is. A player not drawn lately (the local player in first person,
 * say) has none, and callers fall back to their own estimate.
 */
@Environment(EnvType.CLIENT)
object HandPositions {
    private class Wrist(val at: class_243, val frame: Long)

    private val wrists = HashMap<Pair<Int, class_1306>, Wrist>()

    /** Bumped per world frame; a wrist older than the last frame is stale. */
    private var frame = 0L

    fun register() {
        WorldRenderEvents.START.register(WorldRenderEvents.Start { frame++ })
    }

    fun clear() = wrists.clear()

    /** Records the wrist of [arm], drawn under [poseStack], as [player]'s [side] hand. */
    fun record(player: class_1657, poseStack: class_4587, arm: class_630, side: class_1306) {
        poseStack.method_22903()
        arm.method_22703(poseStack)
        // The wrist is 10 of the arm's 12 pixels down from the shoulder, in the middle of the arm:
        // a pixel out from the pivot, away from the body.
        val x = if (side == class_1306.field_6183) -1f else 1f
        val view = Vector4f(x / 16f, 10f / 16f, 0f, 1f).mul(poseStack.method_23760().method_23761())
        poseStack.method_22909()
        // The pose is in view space round the camera; turned back, it is an offset from the camera.
        val offset = Vector3f(view.x, view.y, view.z).mul(RenderSystem.getInverseViewRotationMatrix())
        val camera = class_310.method_1551().field_1773.method_19418().method_19326()
        wrists[player.method_5628() to side] = Wrist(camera.method_1031(offset.x.toDouble(), offset.y.toDouble(), offset.z.toDouble()), frame)
    }

    /** The wrist of [player]'s [side] hand as last drawn, or null if not drawn this frame or the last. */
    fun wrist(player: class_1657, side: class_1306): class_243? =
        wrists[player.method_5628() to side]?.takeIf { frame - it.frame <= 1 }?.at
}
