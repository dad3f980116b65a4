/*
 * Turns a vampire's level, age tier, a boost multiplier and an `original` flag into stat numbers:
 * attack, speed, health, blood, fall, feeding, regeneration, jump, mining, hearing, arrow throw
 * and neck-snap knockout. Most formulas start from a base at level 1, add a per-level slope times
 * (level - 1), scale by `tier.statMultiplier` and `boost`, then clamp to an upper cap fetched
 * through `TvdConfig.cap`. When `original` is true, factors from `Originals` replace or multiply
 * the default slopes. The object holds no mutable state, and its level thresholds are re-read from
 * `TvdConfig` on every access.
 */
package name.modid.vampire

import name.modid.config.TvdConfig
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * The level scaling math in one place.
 */
object VampireStats {
    // ── Config values ──────────────────────────────────────────────────────
    val MAX_LEVEL: Int get() = TvdConfig.MAX_LEVEL.value
    /**
     * Each threshold getter re-reads `TvdConfig` on every access, so a changed config value shows
     * up here at once.
     */
    val COMPEL_LEVEL: Int get() = TvdConfig.COMPEL_LEVEL.value
    val ARROW_CATCH_LEVEL: Int get() = TvdConfig.ARROW_CATCH_LEVEL.value
    val HEART_RIP_LEVEL: Int get() = TvdConfig.HEART_RIP_LEVEL.value
    val WATER_RUN_LEVEL: Int get() = TvdConfig.WATER_RUN_LEVEL.value
    val NECK_SNAP_LEVEL: Int get() = TvdConfig.NECK_SNAP_LEVEL.value
    val FEED_BLOOD_LEVEL: Int get() = TvdConfig.FEED_BLOOD_LEVEL.value
    val SUPER_JUMP_LEVEL: Int get() = TvdConfig.SUPER_JUMP_LEVEL.value
    val STAKE_ONE_SHOT_BELOW_LEVEL: Int get() = TvdConfig.STAKE_ONE_SHOT_BELOW.value

    /**
     * Quadratic in level, then scaled by the difficulty percentage. At level 10 and difficulty
     * 100: 40 + 180 + 110 = 330. A difficulty of 0 would give 0, but the floor keeps the result at
     * 1 or more.
     */
    fun xpToNextLevel(level: Int): Int =
        ((40.0 + 18.0 * level + 1.1 * level * level) * TvdConfig.LEVEL_UP_DIFFICULTY.value.toDouble() / 100.0)
            .roundToInt()
            .coerceAtLeast(1)

    // ── Strength scaling ───────────────────────────────────────────────────
    //
    // The age tier adds an extra flat/percent bonus on top.

    /** Extra attack damage at [level] for [tier]. */
    fun attackBonus(
        level: Int,
        tier: AgeTier = AgeTier.FRESHLY_TURNED,
        boost: Double = 1.0,
        original: Boolean = false,
    ): Double {
        // Level 1 gives exactly 2.0. Each level adds 0.25, or 1.0 in original mode, so level 9
        // gives 2 + 0.25 * 8 = 4.0.
        val level_bonus = 2.0 + attackPerLevel(original) * (level - 1)
        // Only the level part is multiplied by the tier. The tier's flat attack bonus is added
        // afterwards, though `boost` still scales both.
        val scaled = level_bonus * tier.statMultiplier + tier.attackBonus
        // Only an upper bound applies, and it comes after `boost`.
        return (scaled * boost).coerceAtMost(TvdConfig.cap(TvdConfig.CAP_ATTACK))
    }

    /**
     * Picks the flat slope used by `attackBonus`; unlike the other stats, original mode replaces
     * the slope instead of multiplying it.
     */
    fun attackPerLevel(original: Boolean) = if (original) Originals.ATTACK_PER_LEVEL else ATTACK_PER_LEVEL

    /** Vampire punch knockback strength at [level]. */
    fun punchKnockback(level: Int): Double = 0.35 + 0.035 * (level - 1)

    /** Speed bonus fraction (e.g. 0.25 = +25%) at [level] for [tier]. */
    fun speedBonus(
        level: Int,
        tier: AgeTier = AgeTier.FRESHLY_TURNED,
        boost: Double = 1.0,
        original: Boolean = false,
    ): Double {
        val per_level = if (original) Originals.SPEED_PER_LEVEL else 1.0
        // `per_level` scales only the slope, not the 0.25 base. At level 11 in default mode: 0.25
        // + 0.035 * 10 = 0.6, then times tier and boost.
        val scaled = (0.25 + 0.035 * (level - 1) * per_level) * tier.statMultiplier * boost
        // The configured cap is a percentage, so it is divided by 100 to match the fraction
        // returned.
        return scaled.coerceAtMost(TvdConfig.cap(TvdConfig.CAP_SPEED) / 100.0)
    }

    // ── Evolution stage scaling ────────────────────────────────────────────

    /** Fraction of a stat's bonus available at the given stage (0..4). */
    fun stageFraction(stage: Int): Double =
        (stage.coerceIn(0, 4) / 4.0)

    /** Fraction of a stat's bonus at the given stage, taken from the percentages in [settings]. */
    fun stageFraction(stage: Int, settings: VampireSettings): Double =
        settings.stages[stage.coerceIn(0, 4)] / 100.0

    /** Extra max health at [level] for [tier]. */
    fun healthBonus(
        level: Int,
        tier: AgeTier = AgeTier.FRESHLY_TURNED,
        boost: Double = 1.0,
        original: Boolean = false,
    ): Double {
        // Level 1 contributes nothing here. Original mode doubles the slope, so level 6 gives 5 *
        // 2 = 10.
        val per_level = (level - 1) * if (original) Originals.HEALTH_PER_LEVEL else 1.0
        // The tier-scaled level part is rounded to a whole number before the tier's flat health
        // bonus is added; `boost` then scales the sum.
        val scaled = ((per_level * tier.statMultiplier).roundToInt() + tier.healthBonus) * boost
        return scaled.coerceAtMost(TvdConfig.cap(TvdConfig.CAP_HEALTH))
    }

    /**
     * 20 at level 1, plus 0.5 per level, doubled in original mode; level 5 gives 22.
     */
    fun maxBlood(level: Int, original: Boolean = false): Float =
        (20.0f + 0.5f * (level - 1)) * if (original) Originals.BLOOD_BAR else 1.0f

    /**
     * The floor drops the half point, so level 2 (20.5) gives 20.
     */
    fun maxBloodPoints(level: Int, original: Boolean = false): Int = floor(maxBlood(level, original)).toInt()

    const val LOW_BLOOD_MIN_LEVEL = 5
    const val LOW_BLOOD_POINTS = 6
    const val VANILLA_SAFE_FALL = 3

    /**
     * Picks the low-blood point threshold: 13 in original mode, 6 otherwise.
     */
    fun lowBloodPoints(original: Boolean): Int =
        if (original) Originals.LOW_BLOOD_POINTS else LOW_BLOOD_POINTS

    /** Extra blocks of safe fall at [level] for [tier]. */
    fun extraSafeFall(
        level: Int,
        tier: AgeTier = AgeTier.FRESHLY_TURNED,
        boost: Double = 1.0,
    ): Int =
        ((2 + level) * tier.statMultiplier * boost)
            .roundToInt()

    /**
     * Starts at 2.0 and grows by 0.1 per level. It has no cap, and the Double product is narrowed
     * back to Float.
     */
    fun drainPerSip(
        level: Int,
        tier: AgeTier = AgeTier.FRESHLY_TURNED,
        boost: Double = 1.0,
    ): Float = ((2.0f + 0.1f * (level - 1)) * tier.statMultiplier * boost).toFloat()

    // ── Strength (feeding siphon amount) ───────────────────────────────────

    fun feedingStrength(
        level: Int,
        tier: AgeTier = AgeTier.FRESHLY_TURNED,
        boost: Double = 1.0,
        original: Boolean = false,
    ): Float {
        val per_level = 1.0f * if (original) Originals.STRENGTH_PER_LEVEL else 1.0f
        // Base 10 at level 1, plus 1.0 per level (1.75 in original mode), then times tier and
        // boost.
        val scaled = (10.0f + (level - 1) * per_level) * tier.statMultiplier * boost
        // Capped as a Double before narrowing to Float.
        return scaled.coerceAtMost(TvdConfig.cap(TvdConfig.CAP_STRENGTH)).toFloat()
    }

    // ── Regeneration ───────────────────────────────────────────────────────

    /** Health restored per second — a fraction of [bloodHealPerSecond]. */
    fun regenPerSecond(
        level: Int,
        tier: AgeTier = AgeTier.FRESHLY_TURNED,
        boost: Double = 1.0,
        original: Boolean = false,
    ): Float {
        // Regeneration is 60% of the blood heal rate. If the tier adds no extra regeneration,
        // level 1 gives 0.5 * 0.6 = 0.3.
        val restored = bloodHealPerSecond(level, tier, boost, original) * REGEN_SCALE
        // The regeneration cap applies only here; `bloodHealPerSecond` itself is uncapped.
        return restored.toDouble().coerceAtMost(TvdConfig.cap(TvdConfig.CAP_REGEN)).toFloat()
    }

    /** Health restored per second from blood at [level] for [tier]. */
    fun bloodHealPerSecond(
        level: Int,
        tier: AgeTier = AgeTier.FRESHLY_TURNED,
        boost: Double = 1.0,
        original: Boolean = false,
    ): Float {
        val per_level = if (original) Originals.REGEN_PER_LEVEL else 1.0f
        // The tier adds `extraRegen` flat; `statMultiplier` is not used for this stat.
        return ((0.5f + 0.1f * (level - 1) * per_level + tier.extraRegen) * boost).toFloat()
    }

    // ── Jumping ────────────────────────────────────────────────────────────

    /**
     * Fraction of full jump power (0–1) at [level].
     */
    fun jumpBonus(level: Int, boost: Double = 1.0): Double {
        // 0.05 at level 1. Level 51 gives 0.9875, and level 52 would exceed 1.0.
        val raw = 0.05 + 0.01875 * (level - 1)
        // The cap is the fixed `MAX_JUMP_BONUS`, not a config value.
        return (raw * boost).coerceAtMost(MAX_JUMP_BONUS)
    }

    /** Super Jump: bonus jump multiplier. */
    fun superJumpBonus(
        level: Int,
        tier: AgeTier = AgeTier.FRESHLY_TURNED,
        boost: Double = 1.0,
        original: Boolean = false,
    ): Double {
        val per_level = superJumpPerLevel(original)
        // The 2.0 base is not scaled. Tier and boost multiply only the per-level part.
        val raw = 2.0 + per_level * (level - 1) * tier.statMultiplier * boost
        // The configured cap is a percentage, so it is divided by 100 to match the multiplier
        // returned.
        return raw.coerceAtMost(TvdConfig.cap(TvdConfig.CAP_SUPER_JUMP) / 100.0)
    }

    /**
     * Original mode doubles the super-jump slope.
     */
    fun superJumpPerLevel(original: Boolean) = if (original) 0.0625 else 0.03125

    // ── Mining ─────────────────────────────────────────────────────────────

    fun miningBonus(level: Int, boost: Double = 1.0, original: Boolean = false): Double {
        // The cap has 1.0 subtracted, so the config value bounds the total multiplier while the
        // bonus alone is returned. Original mode at level 10: 0.5 + 0.9 * 1.5 = 1.4 before boost.
        val per_level = if (original) Originals.MINING_PER_LEVEL else 1.0
        // +50% at L1, +90% at L5, +140% at L10.
        return ((0.5 + 0.1 * (level - 1) * per_level) * boost).coerceAtMost(
            TvdConfig.cap(TvdConfig.CAP_MINING) - 1.0,
        )
    }

    // ── Hearing ────────────────────────────────────────────────────────────

    /** Hearing range (blocks) at [level]. */
    fun hearingRange(level: Int, original: Boolean = false): Int {
        // The slope is 2 blocks per level, or 8 in original mode.
        val per_level = HEARING_PER_LEVEL * if (original) Originals.HEARING_PER_LEVEL else 1
        // Level 10 in default mode: 25 + 2 * 9 = 43 blocks.
        return BASE_HEARING + per_level * (level - 1)
    }

    // ── Arrow throw ────────────────────────────────────────────────────────

    fun arrowThrowSpeed(level: Int): Float = 1.6f + 0.1f * level

    /**
     * Uses `level`, not `level - 1`, so level 1 already gives 1.1.
     */
    fun arrowThrowDamage(level: Int): Double = 1.0 + 0.1 * level

    /**
     * Falls by 12 per level from 400, reaching the floor of 80 at level 28 (level 27 gives 88).
     * Original mode returns a fixed 60 regardless of level.
     */
    fun neckSnapKnockout(level: Int, original: Boolean = false): Int =
        if (original) Originals.NECK_SNAP_KNOCKOUT
        else (400 - 12 * (level - 1)).coerceAtLeast(80)

    // ── Constants ──────────────────────────────────────────────────────────

    const val BLOOD_GAIN = 0.5f

    /**
     * `hearingRange` uses this as its level-1 value.
     */
    const val BASE_HEARING = 25
    const val HEARING_PER_LEVEL = 2

    /**
     * Upper bound used by `jumpBonus`.
     */
    const val MAX_JUMP_BONUS = 1.0

    /**
     * Default attack slope returned by `attackPerLevel`.
     */
    const val ATTACK_PER_LEVEL = 0.25
    /**
     * The share of `bloodHealPerSecond` that `regenPerSecond` returns.
     */
    const val REGEN_SCALE = 0.6f
    const val SPEED_STAGES = 5

    // Per-level values for the `original` scaling mode.
    object Originals {
        /**
         * `ATTACK_PER_LEVEL` replaces the default attack slope. The speed, hearing, regeneration,
         * mining, health and strength entries multiply the default slopes, while `BLOOD_BAR`
         * multiplies the whole blood bar.
         */
        const val ATTACK_PER_LEVEL        = 1.0
        const val KNOCKBACK               = 1.5
        const val SPEED_PER_LEVEL         = 3.5
        const val HEARING_PER_LEVEL       = 4
        const val REGEN_PER_LEVEL         = 2.5f
        const val MINING_PER_LEVEL        = 1.5
        const val HEALTH_PER_LEVEL        = 2.0
        const val STRENGTH_PER_LEVEL      = 1.75f
        const val BLOOD_BAR               = 2.0f
        const val COOLDOWN                = 0.4f
        const val ACTION_SPEED            = 1.5f
        const val FEEDING_SPEED           = 1.5f
        const val QUALITY_DRAIN           = 0.5
        const val SUN_DAMAGE              = 0.5f
        /**
         * Returned by `lowBloodPoints` in original mode instead of 6.
         */
        const val LOW_BLOOD_POINTS        = 13
        /**
         * Returned by `neckSnapKnockout` in original mode at every level.
         */
        const val NECK_SNAP_KNOCKOUT      = 60
    }
}
