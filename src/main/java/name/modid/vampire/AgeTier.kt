/*
 * Defines the ladder of vampire age tiers, each holding stat bonuses and flags. A tier's rank is
 * its position in the shared `entries` list, not a stored index. `entries` starts from seven
 * built-in tiers and rebuilds lazily when the config custom-age list changes. `ordinal`,
 * comparison, `next`, stake time and sun multiplier all read the current list, so they shift when
 * custom ages are inserted. `forDays` maps a day count to a tier, capped by the configured
 * `oldest`.
 */
package name.modid.vampire

import name.modid.config.TvdConfig
import net.minecraft.class_2561
import java.util.NoSuchElementException

/**
 * Vampire age ladder: fresh, experienced, veteran, elder, ancient, immortal and primordial,
 * extended by the custom ages from the config.
 */
class AgeTier(
    val minDays: Int,
    val key: String,
    val healthBonus: Double,
    val attackBonus: Double,
    val statMultiplier: Double,
    val stakeReduction: Float,
    val trickster: Boolean,
    val extraRegen: Float,
    val strongerImmortality: Boolean,
    val knowledgeable: Boolean,
    val customName: String? = null
) : Comparable<AgeTier> {

    /**
     * `indexOf` matches by identity here, since equals is not overridden. A tier missing from the
     * current list, such as one built before a rebuild, counts as rank 0.
     */
    val ordinal: Int get() = entries.indexOf(this).coerceAtLeast(0)
    /**
     * Null for the last tier in the ladder.
     */
    val next: AgeTier? get() = entries.getOrNull(ordinal + 1)

    fun atLeast(other: AgeTier): Boolean = ordinal >= other.ordinal

    override fun compareTo(other: AgeTier): Int = ordinal.compareTo(other.ordinal)

    val displayName: class_2561 get() = customName?.let { class_2561.method_43470(it) }
        ?: class_2561.method_43471("screen.tvd-vampires.age.$key")

    /**
     * Grows by one second per rank. With built-ins only, ELDER is rank 3, so this gives 7 seconds.
     */
    val stakeSeconds: Int get() = 4 + ordinal

    /**
     * Capped at ANCIENT's rank. With built-ins only that rank is 4, so ANCIENT and everything
     * above get 1 + 0.25 × 4 = 2.0. Custom ages under 100 days raise ANCIENT's rank and so raise
     * the cap.
     */
    val sunMultiplier: Float get() = 1f + 0.25f * ordinal.coerceAtMost(ANCIENT.ordinal)

    companion object {
        val FRESHLY_TURNED = AgeTier(
            minDays = 0,
            key = "fresh",
            healthBonus = 0.0,
            attackBonus = 0.0,
            statMultiplier = 1.0,
            stakeReduction = 0f,
            trickster = false,
            extraRegen = 0f,
            strongerImmortality = false,
            knowledgeable = false
        )

        val EXPERIENCED = AgeTier(
            minDays = 10,
            key = "experienced",
            healthBonus = 3.0,
            attackBonus = 2.0,
            statMultiplier = 1.0,
            stakeReduction = 0f,
            trickster = false,
            extraRegen = 0f,
            strongerImmortality = false,
            knowledgeable = false
        )

        val VETERAN = AgeTier(
            minDays = 25,
            key = "veteran",
            healthBonus = 5.0,
            attackBonus = 3.0,
            statMultiplier = 1.1,
            stakeReduction = 0f,
            trickster = false,
            extraRegen = 0f,
            strongerImmortality = false,
            knowledgeable = false
        )

        val ELDER = AgeTier(
            minDays = 60,
            key = "elder",
            healthBonus = 7.0,
            attackBonus = 5.0,
            statMultiplier = 1.1,
            stakeReduction = 3f,
            trickster = true,
            extraRegen = 0f,
            strongerImmortality = false,
            knowledgeable = false
        )

        val ANCIENT = AgeTier(
            minDays = 100,
            key = "ancient",
            healthBonus = 12.0,
            attackBonus = 9.0,
            statMultiplier = 1.25,
            stakeReduction = 3f,
            trickster = true,
            extraRegen = 1f,
            strongerImmortality = true,
            knowledgeable = true
        )

        val IMMORTAL = AgeTier(
            minDays = 200,
            key = "immortal",
            healthBonus = 16.0,
            attackBonus = 12.0,
            statMultiplier = 1.35,
            stakeReduction = 4f,
            trickster = true,
            extraRegen = 2f,
            strongerImmortality = true,
            knowledgeable = true
        )

        val PRIMORDIAL = AgeTier(
            minDays = 365,
            key = "primordial",
            healthBonus = 20.0,
            attackBonus = 15.0,
            statMultiplier = 1.5,
            stakeReduction = 5f,
            trickster = true,
            extraRegen = 3f,
            strongerImmortality = true,
            knowledgeable = true
        )

        val BUILT_IN: List<AgeTier> = listOf(
            FRESHLY_TURNED, EXPERIENCED, VETERAN, ELDER, ANCIENT, IMMORTAL, PRIMORDIAL
        )

        // The config list the cached ladder was built from. Null forces a build on first access.
        private var builtFrom: List<TvdConfig.CustomAge>? = null
        private var all: List<AgeTier> = BUILT_IN

        /** Built-in ladder plus the configured custom ages, rebuilt whenever the config list changes. */
        val entries: List<AgeTier>
            get() {
                val custom = TvdConfig.CUSTOM_AGES.value
                // Reference comparison, so the ladder is rebuilt only when the config holds a
                // different list object.
                if (custom !== builtFrom) {
                    builtFrom = custom
                    val all = ArrayList(BUILT_IN)
                    // Custom ages go in ascending day order, so a later custom age can take an
                    // earlier custom tier as its base.
                    for (age in custom.sortedBy { it.days }) {
                        // Custom ages stack on top of the highest tier already reached at that day count
                        val base = all.lastOrNull { it.minDays <= age.days } ?: FRESHLY_TURNED
                        // The base is the highest tier at or below the custom day count. For
                        // example, days 150 and health 2 use ANCIENT as the base, giving health 12
                        // + 2 = 14. Stats are a percentage, so 10 adds 0.1 to the multiplier. The
                        // first custom tier gets key custom_7 and, if its name is blank, the name
                        // "Age 8".
                        all.add(AgeTier(
                            age.days, "custom_${all.size}",
                            base.healthBonus + age.health,
                            base.attackBonus + age.attack,
                            base.statMultiplier + age.stats / 100.0,
                            base.stakeReduction + age.stakes.toFloat(),
                            base.trickster,
                            base.extraRegen + age.regen.toFloat(),
                            base.strongerImmortality, base.knowledgeable,
                            age.name.ifBlank { "Age ${all.size + 1}" }))
                        // Re-sorting keeps ranks in minDays order. The sort is stable, so on a day
                        // tie the tier added earlier stays first.
                        all.sortBy { it.minDays }
                    }
                    AgeTier.all = all
                }
                return AgeTier.all
            }

        // Takes the last tier whose minDays is at most `days`; for example, 70 days gives ELDER.
        // It then caps the result at `oldest` by rank. Negative days match nothing and throw.
        fun forDays(days: Int): AgeTier = entries.lastOrNull { days >= it.minDays }
            ?.coerceAtMost(oldest) ?: throw NoSuchElementException("List contains no element matching the predicate.")

        // The configured maximum age is used as an index and clamped into the list's bounds.
        val oldest: AgeTier get() = entries[TvdConfig.MAX_AGE.value.coerceIn(0, entries.size - 1)]
    }
}
