package name.modid.vampire

import kotlin.math.floor

/**
 * Ranks of blood quality. Each rank covers the qualities from its min up to the next rank's min,
 * and scales the blood it yields by its multiplier. The last two ranks are secret.
 */
enum class QualityRank(
	val min: Int,
	val key: String,
	val multiplier: Double,
	val secret: Boolean,
	val colour: Int,
	/** Level gain factor for this rank; 1.0 unless given. */
	val levelGain: Double = 1.0,
) {
	/**
	 * Ranks must stay in ascending order of min. Both of() and max rely on it, and the last rank
	 * ends at 150.
	 */
	EXTREMELY_POOR(0, "extremely_poor", 0.25, false, 0xFF6E6A5A.toInt()),
	POOR(16, "poor", 0.70, false, 0xFF9A7A5A.toInt()),
	NEUTRAL(31, "neutral", 1.0, false, 0xFFC8B4B4.toInt()),
	GOOD(71, "good", 1.2, false, 0xFFE04A50.toInt()),
	RICH(86, "rich", 1.35, false, 0xFFFF2A3A.toInt()),
	PARIAH(101, "pariah", 1.45, true, 0xFFB050FF.toInt(), 1.5),
	DEVIL(121, "devil", 1.6, true, 0xFFFF6A1A.toInt(), 2.0);

	/** The level gain as a rounded percent change. */
	val levelGainPercent: Int get() = Math.round((levelGain - 1.0) * 100).toInt()

	/** The quality at which this rank stops - one short of the next rank's start. */
	val max: Int get() = entries.getOrNull(ordinal + 1)?.min?.minus(1) ?: 150

	/** The multiplier as a rounded percent change. */
	val percent: Int get() = Math.round((multiplier - 1.0) * 100).toInt()

	/** Drain time for this rank, in seconds. */
	val drainSeconds: Int get() = when (this) {
		PARIAH -> 90
		DEVIL -> 300
		else -> 120
	}

	/** A bit flag for this rank, taken from its ordinal. */
	val secretBit: Int get() = 1 shl ordinal

	companion object {
		fun of(quality: Float): QualityRank {
			// Flooring puts fractions in the lower rank: 15.9 gives 15, which is EXTREMELY_POOR.
			val q = floor(quality).toInt()
			// Quality below 0 matches no rank, so last throws.
			return entries.last { q >= it.min }
		}
	}
}
