package name.modid.client

import ladysnake.satin.api.managed.ManagedShaderEffect
import ladysnake.satin.api.managed.ShaderEffectManager

import name.modid.TvdVampires
import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_310
import net.minecraft.class_3417
import net.minecraft.class_3419

/**
 * Client swimming effects for vampires.
 *
 *  1. **Wake** — particles streaming off each swimming vampire, plus splashes when breaching the
 *     surface and a swim sound; all scale with the measured speed.
 *
 *  2. **Screen pass** — a Satin post shader ([VampireBlur]) driven by the local player's smoothed
 *     underwater swim speed, at full strength in first person and half in third person.
 */
@Environment(EnvType.CLIENT)
object SwimEffects {
	/** Per-tick movement below which a swimmer leaves no wake. */
	private const val WAKE_SPEED = 0.24
	/** Position per player entity id from the previous tick. */
	private val last = HashMap<Int, class_243>()
	/**
	 * Entity tick age at which each player last played the swim sound.
	 */
	private val lastSound = HashMap<Int, Int>()

	fun underWater(mc: class_310): Boolean = mc.field_1724?.method_5869() ?: false

	/** Post shader driven by the local player's swim intensity. */
	private val shader: ManagedShaderEffect = ShaderEffectManager.getInstance()
		.manage(TvdVampires.id("shaders/post/vampire_swim.json"))
	/** Local player's smoothed swim intensity, and its value from the previous tick. */
	private var localSwim = 0f
	private var previousSwim = 0f
	private var ticks = 0

	fun render(tickDelta: Float) {
		// Interpolates between the last two tick values, so strength changes smoothly from frame
		// to frame.
		val eased = previousSwim + (localSwim - previousSwim) * tickDelta
		if (eased <= 0.01f || shader.isErrored) return
		val firstPerson = class_310.method_1551().field_1690.method_31044().method_31034()
		// Full strength in first person, half in third person.
		shader.setUniformValue("Strength", eased * if (firstPerson) 1f else 0.5f)
		shader.setUniformValue("Time", (ticks + tickDelta) / 20f)
		VampireBlur.renderKeepingDepth(shader, tickDelta)
	}

	fun tick(mc: class_310) {
		val world = mc.field_1687
		// While paused nothing advances, so positions stay put and resuming does not register a
		// jump.
		if (world == null || mc.method_1493()) {
			// Without a world, drop all tracked state.
			if (world == null) {
				last.clear(); lastSound.clear(); localSwim = 0f; previousSwim = 0f
			}
			return
		}
		ticks++
		previousSwim = localSwim
		val localTarget = mc.field_1724?.let { local ->
			val prev = last[local.method_5628()] ?: return@let 0f
			if (local.method_5869() && Vampirism.isVampire(local) && !local.method_7325()) {
				val s = local.method_19538().method_1022(prev)
				// Moving more than 4 blocks is treated as a teleport. At s = 0.39 the target is
				// (0.39 - 0.24) / 0.30 = 0.5.
				if (s > 4.0) 0f else ((s - WAKE_SPEED) / 0.30).coerceIn(0.0, 1.0).toFloat()
			} else 0f
		} ?: 0f
		// Each tick, swim intensity rises 30% and falls 15% of the remaining gap.
		localSwim += (localTarget - localSwim) * if (localTarget > localSwim) 0.30f else 0.15f
		// Snaps the decaying tail to exactly zero.
		if (localSwim < 0.005f) localSwim = 0f
		val seen = HashSet<Int>()
		for (player in world.method_18456()) {
			seen.add(player.method_5628())
			// The position is stored before any filter, so every player has a fresh previous
			// position next tick. A player seen for the first time is skipped.
			val prev = last.put(player.method_5628(), player.method_19538()) ?: continue
			if (!player.method_5799()) continue
			if (!Vampirism.isVampire(player) || player.method_7325()) continue
			val vel = player.method_19538().method_1020(prev)
			val speed = vel.method_1033()
			if (speed < WAKE_SPEED || speed > 4.0) continue // too slow, or a teleport
			// Wake intensity: how far past the wake threshold the measured speed is.
			val intensity = ((speed - WAKE_SPEED) / 0.5).coerceIn(0.0, 1.0)
			val random = player.method_6051()
			val back = vel.method_1029().method_1021(-1.0)
			// For the local player, skip particles close to the camera and damp the rest.
			val eye = if (player == mc.field_1724)
				mc.field_1773.method_19418().method_19326() else null
			// Wake plume streaming off the swimmer.
			val plume = 3 + (intensity * 9).toInt()
			repeat(plume) {
				val t = random.method_43058()
				// t spreads particles along the path covered this tick.
				val pos = prev.method_1019(vel.method_1021(t))
					.method_1031((random.method_43058() - 0.5) * player.method_17681(),
						random.method_43058() * player.method_17682() * 0.8,
						(random.method_43058() - 0.5) * player.method_17681())
				// 6.25 is 2.5², which skips particles within 2.5 blocks of the camera.
				if (eye != null && pos.method_1025(eye) < 6.25) return@repeat
				// Positions with an empty fluid state are skipped, so the plume stays inside
				// fluid.
				if (world.method_8316(class_2338.method_49638(pos)).method_15769()) return@repeat
				val v = back.method_1021((0.08 + random.method_43058() * 0.12 * (1 + intensity)) *
					if (eye != null) 0.3 else 1.0)
				world.method_8406(class_2398.field_11247, pos.field_1352, pos.field_1351, pos.field_1350, v.field_1352, v.field_1351 + 0.04, v.field_1350)
			}
			// Extra particles behind other swimmers.
			if (eye == null && random.method_43057() < 0.4f + intensity * 0.5f) {
				val ring = player.method_19538().method_1019(back.method_1021(0.8)).method_1031(0.0, player.method_17682() * 0.4, 0.0)
				world.method_8406(
					class_2398.field_11238, ring.field_1352, ring.field_1351, ring.field_1350,
					back.field_1352 * 0.1, 0.0, back.field_1350 * 0.1,
				)
			}
			// Surface breach: splashes and an occasional extra particle behind the swimmer.
			if (world.method_8316(class_2338.method_49637(player.method_23317(), player.method_23320() + 0.4, player.method_23321())).method_15769()) {
				repeat(2 + (intensity * 4).toInt()) {
					world.method_8406(
						class_2398.field_11202,
						player.method_23317() + (random.method_43058() - 0.5) * 1.2,
						player.method_23320(), player.method_23321() + (random.method_43058() - 0.5) * 1.2,
						back.field_1352 * 0.2, 0.15, back.field_1350 * 0.2,
					)
				}
				if (random.method_43057() < 0.5f)
					world.method_8406(class_2398.field_11244, player.method_23317() + back.field_1352,
						player.method_23320() - 0.1, player.method_23321() + back.field_1350, 0.0, 0.0, 0.0)
			}
			// Swim sound, quieter for the local player, at most once per 14 ticks per swimmer.
			val now = player.field_6012
			// The -100 default lets a swimmer's first sound play at once.
			if (now - (lastSound[player.method_5628()] ?: -100) >= 14) {
				lastSound[player.method_5628()] = now
				world.method_8486(
					player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19195,
					class_3419.field_15248,
					(0.25f + 0.35f * intensity.toFloat()) * if (player == mc.field_1724) 0.7f else 1f,
					1.3f + 0.3f * intensity.toFloat(), false,
				)
			}
		}
		// Drops state for players no longer in the world list.
		last.keys.retainAll(seen)
		lastSound.keys.retainAll(seen)
	}
}
