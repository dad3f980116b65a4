package name.modid.vampire

import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_3988

/**
 * The feeding strength of player vampires and the blood resistance of their victims.
 *
 * - A vampire player resists with their own feeding strength, a vampire NPC with its own.
 * - Any other player resists with [PLAYER_RESISTANCE].
 * - A mob uses its entry in [BLOODLESS_RESISTANCE], or else its [BloodProfiles] resistance.
 */
object VampirePower {
    /** Blood resistance of a non-vampire player. */
    const val PLAYER_RESISTANCE = 10f

    /** Fixed blood resistance for the listed mob types, used before [BloodProfiles]. */
    private val BLOODLESS_RESISTANCE: Map<class_1299<*>, Float> = mapOf(
        class_1299.field_6137 to 12f, class_1299.field_6098 to 12f,
        class_1299.field_6076 to 25f, class_1299.field_6075 to 10f,
        class_1299.field_6051 to 14f, class_1299.field_6071 to 14f,
        class_1299.field_6123 to 14f, class_1299.field_6054 to 12f,
        class_1299.field_6048 to 10f, class_1299.field_6050 to 16f,
        class_1299.field_23696 to 25f, class_1299.field_6078 to 12f,
        class_1299.field_6099 to 18f, class_1299.field_6107 to 20f,
        class_1299.field_6069 to 8f, class_1299.field_6102 to 10f,
        class_1299.field_6059 to 10f, class_1299.field_6109 to 15f,
        class_1299.field_6147 to 18f, class_1299.field_6047 to 4f,
        class_1299.field_38384 to 3f,
        class_1299.field_6119 to 200f, class_1299.field_6116 to 300f,
    )

    /** Strength multiplier for an original in state 1. */
    private const val DESICCATED_ORIGINAL_STRENGTH = 0.5f

    /** The feeding strength of a vampire player. */
    fun strength(vampire: class_1657): Float {
        // Level, tier, blood boost and the original flag all come from Vampirism; VampireStats
        // combines them.
        var strength = VampireStats.feedingStrength(
            Vampirism.data(vampire).level, Vampirism.tier(vampire), Vampirism.bloodBoost(vampire),
            Vampirism.data(vampire).original,
        )
        // An original in state 1 feeds at reduced strength.
        if (Vampirism.isOriginal(vampire) && Vampirism.hasState(vampire, 1)) strength *= DESICCATED_ORIGINAL_STRENGTH
        return strength
    }

    /**
     * The victim's blood resistance, or null when it has none.
     */
    fun resistance(victim: class_1309): Float? = when {
        // Order matters here. A vampire player must match before the plain-player case, and
        // VampireNpc before the mob fallback, or each would get the wrong resistance.
        victim is class_1657 && Vampirism.isVampire(victim) -> strength(victim)
        victim is VampireNpc -> victim.feedingStrength()
        victim is class_1657 -> PLAYER_RESISTANCE
        // Listed mob types have a fixed resistance; any other mob falls back to its blood profile.
        else -> (BLOODLESS_RESISTANCE[victim.method_5864()] ?: BloodProfiles.of(victim).resistance)
    }

    /**
     * The victim's resistance against [vampire]: a merchant's is scaled by the vampire's villager reputation.
     */
    fun resistanceAgainst(vampire: class_1657, victim: class_1309): Float? =
        resistance(victim)?.let { base ->
            if (victim is class_3988) base * Reputation.villagerResistance(vampire)
            else base
        }

    /**
     * The victim's resistance against [vampire] divided by the vampire's strength; a victim without resistance
     * gives 0.
     */
    fun ratio(vampire: class_1657, victim: class_1309): Float {
        // The reputation scaling for merchants is already applied here, so the ratio reflects it.
        val resistance = resistanceAgainst(vampire, victim)
        // For example, resistance 12 against strength 24 gives 0.5. A null resistance gives 0
        // whatever the strength.
        return (resistance ?: 0f) / strength(vampire)
    }

}
