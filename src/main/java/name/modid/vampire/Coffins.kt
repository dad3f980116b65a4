package name.modid.vampire

import kotlin.jvm.JvmStatic

import name.modid.block.CoffinBlock
import name.modid.mixin.PlayerSleepAccessor

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_1269
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_174
import net.minecraft.class_2244
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3468

/**
 * Coffins work as beds. Sleeping in one during the day lasts until dusk instead of the next morning.
 */
object Coffins {
	// Time of day at which night begins.
	private const val DUSK = 13_000L

	// How far a player may be from the coffin to get in.
	private const val REACH = 3.5

	fun register() {
		EntitySleepEvents.ALLOW_SLEEP_TIME.register { player, pos, _ ->
			if (player.method_37908().method_8320(pos).method_26204() is CoffinBlock) {
				// Coffins allow sleep at any time of day; anything else passes, so other handlers
				// or vanilla decide.
				class_1269.field_5812
			} else {
				class_1269.field_5811
			}
		}

		// Once a second, refresh the sleeping players of every level where someone lies in a coffin.
		ServerTickEvents.END_SERVER_TICK.register { server ->
			if (server.method_3780() % 20 != 0) return@register
			for (level in server.method_3738()) {
				// Only levels that have someone in a coffin are refreshed. Levels with only bed
				// sleepers are left to vanilla.
				if (level.method_18456().any(::inCoffin)) level.method_8448()
			}
		}
	}

	/** Sleeping in a coffin, open or shut. */
	@JvmStatic
	fun inCoffin(entity: class_1309): Boolean {
		if (!entity.method_6113()) return false
		return entity.method_18398()
			.map { entity.method_37908().method_8320(it).method_26204() is CoffinBlock }
			.orElse(false)
	}

	/** Sleeping in a coffin whose lid is closed. */
	@JvmStatic
	fun shutIn(entity: class_1309): Boolean {
		if (!entity.method_6113()) return false
		return entity.method_18398().map {
			val state = entity.method_37908().method_8320(it)
			state.method_26204() is CoffinBlock && !state.method_11654(CoffinBlock.OPEN)
		}.orElse(false)
	}

	/** A vampire sleeping in a coffin. */
	@JvmStatic
	fun isResting(player: class_1657): Boolean = Vampirism.isVampire(player) && inCoffin(player)

	/**
	 * Anyone asleep in a bed counts as sleeping; someone in a coffin counts only during the day.
	 */
	@JvmStatic
	fun countsAsSleeping(player: class_3222): Boolean =
		if (!player.method_6113()) false else !inCoffin(player) || player.method_37908().method_8530()

	/**
	 * During the day, sleep ends at the coming dusk; otherwise the vanilla wake time applies.
	 */
	@JvmStatic
	fun timeAfterSleep(level: class_3218, vanilla: Long): Long {
		if (!level.method_8530()) return vanilla
		val now = level.method_8532()
		// This rounds down to the start of the current day and adds dusk. At time 30,000: 30,000 -
		// 6,000 + 13,000 = 37,000.
		val dusk = now - now % 24_000L + DUSK
		// If this day's dusk is already past, the vanilla wake time stands.
		return if (dusk > now) dusk else vanilla
	}

	/** Puts the player to sleep in the coffin whose head is at the given position. */
	fun enter(player: class_3222, head: class_2338) {
		val level = player.method_51469()
		// A player who is already asleep or dead is ignored with no message.
		if (player.method_6113() || !player.method_5805()) return

		// Squared distances avoid a square root, so the limit is 3.5 squared, 12.25.
		if (player.method_19538().method_1025(class_243.method_24953(head)) > REACH * REACH) {
			player.method_7353(class_2561.method_43471("block.minecraft.bed.too_far_away"), true)
			return
		}

		// The state at the head must carry the bed occupied property. The lookup throws if it does
		// not.
		if (level.method_8320(head).method_11654(class_2244.field_9968)) {
			player.method_7353(class_2561.method_43471("block.minecraft.bed.occupied"), true)
			return
		}

		val above = head.method_10084()
		if (level.method_8320(above).method_26228(level, above)) {
			player.method_7353(class_2561.method_43471("block.minecraft.bed.obstructed"), true)
			return
		}

		BloodFeeding.releaseAll(player)
		ArrowCatching.dropHeld(player)
		// The respawn point is set only in dimensions where beds work.
		if (level.method_8597().comp_645()) {
			player.method_26284(level.method_27983(), head, player.method_36454(), false, true)
		}

		player.method_18403(head)
		(player as PlayerSleepAccessor).`tvd$setSleepCounter`(0)
		player.method_7281(class_3468.field_15381)
		class_174.field_1212.method_9141(player)
		// Refreshing right away lets the level count this sleeper before the next once-a-second
		// pass.
		level.method_8448()

		player.method_7353(
			class_2561.method_43471(
				if (level.method_8530()) "message.tvd-vampires.coffin_day" else "message.tvd-vampires.coffin_night",
			),
			true,
		)
	}
}
