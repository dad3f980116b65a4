package name.modid.client

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

import ladysnake.satin.api.event.ShaderEffectRenderCallback
import ladysnake.satin.api.managed.ManagedShaderEffect
import ladysnake.satin.api.managed.ShaderEffectManager

import name.modid.TvdVampires
import name.modid.item.DaylightRingItem

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.minecraft.class_1944
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_310
import net.minecraft.class_7833

import org.joml.Matrix4f
import org.joml.Vector4f

/**
 * Sun exposure screen effect for vampires. A post shader gets the sun's screen position and two
 * intensities:
 *
 *  - **Glare** (`Strength`): how much daylight reaches the player — full under open sky, reduced
 *    by the local sky-light level under cover, zero at night, in creative or spectator, or while
 *    wearing the daylight ring; halved while wet.
 *  - **Burn**: ramps up while in direct sun (or while on fire by day) and drains otherwise. It
 *    also tints the sky through [skyColour].
 *
 * The camera and projection matrix are captured each frame via [WorldRenderEvents.LAST] to project
 * the sun onto the screen.
 */
@Environment(EnvType.CLIENT)
object SunGlare {
	/**
	 * If the shader fails to load, the effect reports errored, and [working], [showing] and
	 * [render] all turn off.
	 */
	private val effect: ManagedShaderEffect = ShaderEffectManager.getInstance()
		.manage(TvdVampires.id("shaders/post/vampire_sun.json"))

	/** Eased sunlight exposure, sent to the shader as `Strength`. */
	var glare = 0f
		private set
	/** Burn level: ramps while in direct sun, drains otherwise; sent to the shader as `Burn`. */
	var burn = 0f
		private set

	/** Matrices captured this frame (used to project the sun into the screen). */
	private val projection = Matrix4f()
	private val view = Matrix4f()
	/**
	 * False until the first frame is captured. Until then render keeps the sun off-screen with
	 * zero visibility.
	 */
	private var haveCamera = false
	private var ticks = 0

	val working: Boolean
		get() = !effect.isErrored

	val showing: Boolean
		get() = working && (glare >= 0.01f || burn >= 0.01f) && class_310.method_1551().field_1687 != null

	/**
	 * The sky colour the local player should see right now: blended toward a haze colour in
	 * proportion to [burn].
	 */
	@JvmStatic
	fun skyColour(colour: class_243): class_243 {
		val b = burn * SKY_HAZE
		// The blend is capped at SKY_HAZE, so the sky never becomes pure haze. At burn 0.5 it
		// moves 0.46 of the way toward HAZE.
		return if (b <= 0f) colour else colour.method_35590(HAZE, b.toDouble())
	}

	private val HAZE = class_243(0.84, 0.66, 0.52)
	private const val SKY_HAZE = 0.92f

	fun register() {
		WorldRenderEvents.LAST.register { ctx -> capture(ctx) }
		ShaderEffectRenderCallback.EVENT.register { tickDelta -> render(tickDelta) }
	}

	private fun capture(ctx: WorldRenderContext) {
		val camera = ctx.camera()
		projection.set(ctx.projectionMatrix())
		// Build the view rotation from the camera's pitch and yaw.
		view.identity()
			.rotate(class_7833.field_40714.rotationDegrees(camera.method_19329()))
			.rotate(class_7833.field_40716.rotationDegrees(camera.method_19330() + 180f))
		haveCamera = true
	}

	/** Ease [glare] and [burn] toward the current sun exposure, once per client tick. */
	fun tick(mc: class_310) {
		ticks++
		val player = mc.field_1724
		val world = mc.field_1687
		if (player == null || world == null) {
			glare = 0f
			burn = 0f
			return
		}
		val vamp = ClientVampire.localIsVampire() && !player.method_7337() && !player.method_7325() &&
			!DaylightRingItem.isWorn(player)
		var target = 0f
		// Both stay at zero/false outside the daylight branch, so glare and burn ease out. Inside
		// it, && binds before ||, so being on fire by day burns regardless of cover or wetness.
		var burning = false
		if (vamp && world.method_8597().comp_642()) {
			// Daylight strength: 0 below the horizon, full at noon, scaled by local weather.
			val daylight = ((world.method_23783(1f) - 0.25f) / 0.75f).coerceIn(0f, 1f) *
				(1f - world.method_8430(1f) * 0.5f)
			// With a sky value of 0.7 and no rain, daylight is (0.7 - 0.25) / 0.75 = 0.6. Full
			// rain halves it.
			val pos = class_2338.method_49637(player.method_23317(), player.method_23320(), player.method_23321())
			val openToSky = world.method_8311(pos)
			val skyLight = world.method_8314(class_1944.field_9284, pos) / 15f
			// Under cover the sky-light fraction is squared and scaled by 0.35. At light 8 that
			// gives about 0.10 of the daylight.
			target = daylight * (if (openToSky) 1f else (0.35f * skyLight * skyLight))
			if (player.method_5637()) target *= 0.5f
			// Burning needs open sky in strong daylight while dry, or being on fire during the day.
			burning = openToSky && daylight > 0.3f && !player.method_5637() || player.method_5809() && daylight > 0f
		}
		// Glare swells in faster than it fades out.
		glare += (target - glare) * if (target > glare) 0.2f else 0.08f
		// Burn rises faster than it drains: from 0 to 1 in 13 ticks, and from 1 back to 0 in 25.
		burn = if (burning) (burn + 0.08f).coerceAtMost(1f) else (burn - 0.04f).coerceAtLeast(0f)
	}

	private fun render(tickDelta: Float) {
		// This matches the 0.01 threshold in [showing].
		if (glare < 0.01f && burn < 0.01f) return
		if (effect.isErrored) return
		val mc = class_310.method_1551()
		val world = mc.field_1687 ?: return
		val player = mc.field_1724 ?: return

		// World-space sun direction (Y-up, the sun orbits in the X-Y plane).
		val angle = world.method_30274(tickDelta) * 2f * PI.toFloat()
		// A time fraction of 0 puts the sun straight up at (0, 1, 0). At 0.25 it is at (-1, 0, 0).
		val sun = class_243(-sin(angle).toDouble(), cos(angle).toDouble(), 0.0)

		// Project the sun onto the screen. The default position is off-screen and is only replaced
		// when the sun lies in front of the camera.
		var sx = 0.5f
		var sy = 2.0f
		var visibility = 0f
		if (haveCamera) {
			// The view matrix holds only rotation, so the camera position plays no part. Only the
			// sun's direction matters.
			val clip = Vector4f((sun.field_1352 * 100).toFloat(), (sun.field_1351 * 100).toFloat(), (sun.field_1350 * 100).toFloat(), 1f)
			view.transform(clip)
			projection.transform(clip)
			// When w is small or negative the point is at or behind the camera, and dividing by it
			// would flip or blow up the position.
			if (clip.w > 0.05f) {
				// Maps normalised device coordinates from -1..1 to 0..1.
				sx = clip.x / clip.w * 0.5f + 0.5f
				sy = clip.y / clip.w * 0.5f + 0.5f
			}
			// Only while facing the sun, and only while it is not below the horizon.
			val facing = player.method_5828(tickDelta).method_1026(sun).toFloat()
			// A look·sun dot of 0.6 gives (0.4 / 0.8)² = 0.25. Below 0.2 it gives 0.
			visibility = ((facing - 0.2f) / 0.8f).coerceIn(0f, 1f).let { it * it } * (if (sun.field_1351 > -0.05) 1f else 0f)
		}

		effect.setUniformValue("Strength", glare)
		effect.setUniformValue("Burn", burn)
		effect.setUniformValue("SunPos", sx, sy)
		// Indoors the sun isn't really visible even when the projection says so.
		effect.setUniformValue(
			"SunVisible",
			visibility * (if (world.method_8311(class_2338.method_49637(player.method_23317(), player.method_23320(), player.method_23321()))) 1f else 0.3f)
		)
		// Seconds at 20 client ticks per second.
		effect.setUniformValue("Time", (ticks + tickDelta) / 20f)
		effect.render(tickDelta)
	}
}
