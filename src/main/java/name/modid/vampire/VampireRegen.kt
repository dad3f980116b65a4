package name.modid.vampire

import kotlin.math.min

import name.modid.item.DaylightRingItem

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_3222

/**
 * Passive healing for vampires, paid for in exhaustion.
 *
 * Every [INTERVAL] ticks, a living, non-spectator vampire that can heal from food and has food left heals at its
 * regen rate, up to full health. It gets nothing in state 4, while daggered, or while exposed to the sun without a
 * daylight ring. The exhaustion grows with the share of health that was missing.
 */
object VampireRegen {
    private const val INTERVAL = 10 // ticks between regen steps

    /** Exhaustion per point of health healed, before the missing-health factor. */
    private const val EXHAUSTION_PER_HEALTH = 1.0f
    /** Extra exhaustion factor per share of missing health. */
    private const val MISSING_HEALTH_COST = 1.5f
    /** The missing-health factor for an original. */
    private const val ORIGINAL_MISSING_HEALTH_COST = 0.5f

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register { server ->
            if (server.method_3780() % INTERVAL != 0) return@register
            // Every online player is checked on the same tick, once every INTERVAL ticks.
            for (player in server.method_3760().method_14571()) tick(player)
        }
    }

    private fun tick(player: class_3222) {
        if (!player.method_5805() || player.method_7325()) return
        if (!Vampirism.isVampire(player)) return
        if (Vampirism.hasState(player, 4)) return
        if (Vampirism.data(player).daggered) return
        // Stops when the food check fails or the food level is 0 or below.
        if (!player.method_7317() || player.method_7344().method_7586() <= 0) return

        // No healing in the sun unless a daylight ring is worn.
        if (!DaylightRingItem.isWorn(player) && Sunlight.isExposed(player)) return

        // Taken before healing, so the cost follows the wound as it was. For example, 5 of 20
        // health gives 0.75.
        val missing = 1f - player.method_6032() / player.method_6063()
        val original = Vampirism.data(player).original
        // Regen per second times 10/20, so each step heals half a second's worth. It is capped at
        // the missing health, so it never overheals.
        val amount = min(
            VampireStats.regenPerSecond(
                Vampirism.data(player).level, Vampirism.tier(player), Vampirism.bloodBoost(player), original,
            ) * INTERVAL / 20f,
            player.method_6063() - player.method_6032(),
        )
        player.method_6025(amount)
        val woundCost = if (original) ORIGINAL_MISSING_HEALTH_COST else MISSING_HEALTH_COST
        // For example, 1 health healed at 0.75 missing costs 1 * (0.5 + 1.5 * 0.75) = 1.625
        // exhaustion, or 0.875 for an original. At full health the amount is 0, so nothing is
        // charged.
        player.method_7322(amount * EXHAUSTION_PER_HEALTH * (0.5f + woundCost * missing))
    }
}
