package name.modid.client

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.systems.RenderSystem
import kotlin.math.pow

import name.modid.TvdVampires
import name.modid.vampire.VampireNpc

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_2338
import net.minecraft.class_239
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3532
import net.minecraft.class_3959
import net.minecraft.class_4587
import net.minecraft.class_630
import net.minecraft.class_638

import org.joml.Matrix4f
import org.joml.Vector3f
import org.joml.Vector4f

/**
 * Screen-space glare over glowing eyes: a soft red bloom on the eyes, plus a thin horizontal
 * streak through them. It is gated by distance, glow and how squarely the eyes face the camera.
 */
@Environment(EnvType.CLIENT)
object EyeGlare {

    private val BLOOM = TvdVampires.id("textures/misc/eye_glare.png")

    private val STREAK = TvdVampires.id("textures/misc/eye_glare_streak.png")

    /**
     * Eyes farther than this many blocks from the camera get no glare, and `near` falls from 1 at
     * the camera to 0 here.
     */
    private const val RANGE = 48.0

    /** How much stronger the glare gets at full night. */
    private const val NIGHT_BOOST = 1.5f

    /**
     * 1 when the dimension has no sky light, otherwise ramps from 0 towards 1 as the sky
     * darkens.
     */
    private fun nightness(level: class_638, partial: Float): Float {
        if (!level.method_8597().comp_642()) {
            return 1f
        }
        // A reading of 0.2 or below gives 1, 1.0 gives 0, and 0.6 gives 1 - 0.4 / 0.8 = 0.5.
        return (1f - (level.method_23783(partial) - 0.2f) / 0.8f).coerceIn(0f, 1f)
    }

    /** Projection captured during the world pass. */
    private val projection = Matrix4f()
    private var camera = class_243.field_1353
    private var haveCamera = false

    /** Where the eyes were when last drawn: in view space, in the world, and on which frame. */
    private class Eyes(val view: List<Vector3f>, val world: class_243, val frame: Long)

    /**
     * Keyed by entity id; entries are pruned only when the map passes 128, so old ones are also
     * rejected by their frame.
     */
    private val drawn = HashMap<Int, Eyes>()

    /** Bumped per world frame; eyes not drawn this one are simply not there. */
    private var frame = 0L

    /**
     * True between `WorldRenderEvents.START` and `WorldRenderEvents.END`, so only heads drawn in
     * the world pass are recorded.
     */
    private var inWorld = false

    /** Per entity, how much of it could be seen on the last frame. */
    private val seen = HashMap<Int, Float>()

    /** Cached so this does not allocate every frame for every eye. */
    private val spots = HashMap<Long, List<Vector3f>>()

    fun register() {
        // `record` stamps eyes with this frame and `render` drops any whose stamp differs, so an
        // entity not drawn in the latest world pass gets no glare.
        WorldRenderEvents.START.register(WorldRenderEvents.Start { frame++; inWorld = true })
        WorldRenderEvents.END.register(WorldRenderEvents.End { inWorld = false })
    }

    /**
     * `set` copies the matrix, so later changes to the context's projection do not reach
     * `onScreen`.
     */
    fun captureCamera(context: WorldRenderContext) {
        projection.set(context.projectionMatrix())
        camera = context.camera().method_19326()
        haveCamera = true
    }

    // One spot per half of the 8x8 face: the centre of its lit pixels, in head model units.
    private fun spotsOf(mask: Long): List<Vector3f> = spots.getOrPut(mask) {
        // A half with no lit pixel gives no spot, so the list holds 0, 1 or 2 entries. Lit pixels
        // (2,3) and (3,3) give x = -4 + 2.5 + 0.5 = -1 and y = -8 + 3 + 0.5 = -4.5.
        listOf(0 until 4, 4 until 8).mapNotNull { columns ->
            var sx = 0f
            var sy = 0f
            var n = 0
            for (y in 0 until 8) for (x in columns) if (EyeTextures.isLit(mask, x, y)) {
                sx += x
                sy += y
                n++
            }
            if (n == 0) null
            else Vector3f(-4f + sx / n + 0.5f, -8f + sy / n + 0.5f, -4.05f)
        }
    }

    /**
     * The eye spots are read from the texture mask and put through the head's own pose.
     */
    fun record(entity: class_1309, poseStack: class_4587, head: class_630, mask: Long) {
        if (!inWorld) {
            return
        }
        // With no lit pixel nothing is recorded, and this returns before the push so the pose
        // stack stays balanced.
        val face = spotsOf(mask).ifEmpty { return }
        poseStack.method_22903()
        head.method_22703(poseStack)
        val matrix = poseStack.method_23760().method_23761()
        val view = face.map {
            // Dividing by 16 turns head model units into blocks before the head's pose is applied.
            Vector4f(it.x / 16f, it.y / 16f, it.z / 16f, 1f).mul(matrix).let { v -> Vector3f(v.x, v.y, v.z) }
        }
        // Must pair with the push above, or the caller's pose stays changed.
        poseStack.method_22909()

        // Average the spots and rotate the result back out of view space to place it in the
        // world.
        val middle = Vector3f()
        view.forEach { middle.add(it) }
        // Never divides by zero, since `face` was non-empty.
        middle.div(view.size.toFloat()).mul(RenderSystem.getInverseViewRotationMatrix())
        val at = class_310.method_1551().field_1773.method_19418().method_19326()
        drawn[entity.method_5628()] = Eyes(view, class_243(at.field_1352 + middle.x, at.field_1351 + middle.y, at.field_1350 + middle.z), frame)
    }

    private fun brightness(entity: class_1309): Float {
        if (VampireActions.hasStump(entity.method_5628())) {
            return 0f
        }
        return when (entity) {
            is class_1657 -> {
                val gazer = ClientVampire.gazerId == entity.method_5628()
                val masked = ClientVampire.eyeMaskOf(entity)
                val glowing = (masked ?: 0L) != 0L
                // The gazer glares even without a lit mask, boosted 2.2 times: glow 1 and speed
                // strength 0.5 give 1 * 1.3 * 2.2 = 2.86.
                if (!glowing && !gazer) 0f
                else ClientVampire.eyeGlowOf(entity) * (1f + VampireSpeedEffects.strength(entity) * 0.6f) *
                    if (gazer) 2.2f else 1f
            }
            is VampireNpc -> if (entity.showsFace() && !entity.isKnockedOut) 1f else 0f
            else -> 0f
        }
    }

    /**
     * Projects a view-space point to screen pixels, or null when it is behind the camera.
     */
    private fun onScreen(view: Vector3f, width: Int, height: Int): FloatArray? {
        val clip = Vector4f(view.x, view.y, view.z, 1f)
        projection.transform(clip)
        // A w at or near zero would blow up the divide, and a negative one is behind the camera.
        if (clip.w <= 0.05f) {
            return null
        }
        // Screen y grows downward, so y is flipped; clip x / w of 0 lands at width / 2.
        return floatArrayOf(
            (clip.x / clip.w * 0.5f + 0.5f) * width,
            (0.5f - clip.y / clip.w * 0.5f) * height,
            // Pixels for a block shrink as the block goes back, and the glare should shrink
            // with it.
            projection.m11() / clip.w * height / 2f,
        )
    }

    fun render(graphics: class_332) {
        val mc = class_310.method_1551()
        val level = mc.field_1687 ?: return
        // Until the camera is captured, the projection is empty.
        if (!haveCamera) return
        val partial = mc.method_1488()
        val width = graphics.method_51421()
        val height = graphics.method_51443()
        val night = nightness(level, partial)

        val ids = HashSet<Int>()
        var started = false
        for (entity in level.method_18112()) {
            if (entity !is class_1309 || entity.method_5767() || !entity.method_5805()) {
                continue
            }
            // The camera entity's own eyes are skipped in first person.
            if (entity === mc.field_1719 && mc.field_1690.method_31044().method_31034()) {
                continue
            }
            if (VampireBlur.hidesName(entity)) {
                continue
            }
            val glow = brightness(entity)
            if (glow <= 0f) continue
            val eyes = drawn[entity.method_5628()] ?: continue
            if (eyes.frame != frame) continue

            val distance = eyes.world.method_1022(camera)
            if (distance > RANGE) continue

            // How squarely they are looking at the camera.
            val look = entity.method_5828(partial)
            val toCamera = camera.method_1020(eyes.world).method_1029()
            val facing = look.method_1026(toCamera).toFloat()
            // Facing at 0.15 or below is treated as looking away.
            if (facing <= 0.15f) continue

            // A wall drives it down instead of snapping it off, so stepping behind cover is a
            // fade rather than a light switch.
            ids.add(entity.method_5628())
            // Probe a point just in front of the eyes, towards the camera.
            val front = eyes.world.method_1019(toCamera.method_1021(0.05))
            // Fluids do not count as cover.
            val blocked = level.method_17742(class_3959(
                camera, front, class_3959.class_3960.field_23142, class_3959.class_242.field_1348, mc.field_1724,
            )).method_17783() != class_239.class_240.field_1333
            val prev = seen[entity.method_5628()] ?: 0f
            // Eases 35% of the way per frame: unblocked from 0 gives 0.35, then 0.58, then 0.73;
            // blocked from 1 drops below 0.02 after 10 frames.
            val visible = prev + ((if (blocked) 0f else 1f) - prev) * 0.35f
            seen[entity.method_5628()] = visible
            // The id is already kept, so the fade carries over even when nothing is drawn.
            if (visible < 0.02f) continue

            // Local light dims the glare, so it stands out most in the dark.
            val light = level.method_22339(class_2338.method_49638(front)) / 15f
            // Full light 15 leaves 0.4 of the glare, darkness leaves all of it.
            val dark = 1f - 0.6f * light

            // Squared so it falls off fast: facing 0.575 maps to 0.5, then 0.25.
            val face = ((facing - 0.15f) / 0.85f).coerceIn(0f, 1f).let { it * it }
            val near = (1.0 - distance / RANGE).toFloat().coerceIn(0f, 1f)
            // Everything at full with night 1 gives 1 * 2.5 = 2.5.
            val strength = glow.pow(1.25f) * face * dark * (0.35f + 0.65f * near) *
                visible * (1f + NIGHT_BOOST * night)
            if (strength < 0.02f) continue

            val middle = Vector3f()
            eyes.view.forEach { middle.add(it) }
            middle.div(eyes.view.size.toFloat())
            val centre = onScreen(middle, width, height) ?: continue
            val sx = centre[0]
            val sy = centre[1]
            val perBlock = centre[2]

            // Additive blend is set once and only if something is drawn, and undone after the
            // loop.
            if (!started) {
                started = true
                RenderSystem.enableBlend()
                RenderSystem.blendFunc(
                    GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE,
                )
            }

            // Strength is capped, and the cap lifts at night.
            val k = strength.coerceAtMost(2.5f + 1.5f * night)

            // Perspective size with floors and caps: k 1 and 100 pixels per block give 80, never
            // under 8k so far eyes stay visible.
            val bloom = ((0.35f + 0.45f * k) * perBlock)
                .coerceIn(8f * k, 220f + 60f * night)
            draw(graphics, BLOOM, sx, sy, bloom, bloom,
                1f, 0.22f, 0.16f, (0.42f * k).coerceAtMost(0.8f + 0.15f * night))

            // A small hot core on each eye.
            for (eye in eyes.view) {
                val at = onScreen(eye, width, height) ?: continue
                val core = ((0.09f + 0.08f * k) * perBlock).coerceIn(3f + 2f * k, 60f)
                draw(graphics, BLOOM, at[0], at[1], core, core,
                    1f, 0.55f, 0.45f, (0.75f * k).coerceAtMost(1f))
            }

            // The streak is drawn in screen space, so it stays horizontal.
            val streak = (bloom * (1.6f + 1.4f * k)).coerceAtMost(width * 0.9f)
            draw(
                graphics, STREAK, sx, sy,
                streak, (bloom * 0.16f).coerceAtLeast(2f),
                1f, 0.3f, 0.25f, (0.4f * k).coerceAtMost(0.8f + 0.15f * night),
            )
        }

        if (started) {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
            RenderSystem.defaultBlendFunc()
            RenderSystem.disableBlend()
        }

        // Forget the fade of anything not considered this frame, so it fades in again when it
        // comes back.
        seen.keys.retainAll(ids)
        // Drops eyes not drawn in the last two frames.
        if (drawn.size > 128) drawn.values.removeIf { frame - it.frame > 2 }
    }

    private fun draw(
        graphics: class_332, texture: class_2960,
        x: Float, y: Float, w: Float, h: Float,
        r: Float, g: Float, b: Float, a: Float,
    ) {
        // Skips quads too faint to see.
        if (a <= 0.005f) {
            return
        }
        // The colour stays set for later draws, so it is reset after the loop.
        RenderSystem.setShaderColor(r, g, b, class_3532.method_15363(a, 0f, 1f))
        val pose = graphics.method_51448()
        pose.method_22903()
        pose.method_46416(x - w / 2f, y - h / 2f, 0f)
        // Scales the 64x64 texture to w by h, centred on (x, y).
        pose.method_22905(w / 64f, h / 64f, 1f)
        graphics.method_25290(texture, 0, 0, 0f, 0f, 64, 64, 64, 64)
        pose.method_22909()
    }

    /**
     * The frame counter and captured camera are kept.
     */
    fun reset() {
        seen.clear()
        drawn.clear()
    }
}
