package name.modid.vampire

import kotlin.math.roundToInt

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_3222

/**
 * Vampire XP for kills. Some entity types give a fixed amount, vampires and players have their own
 * values, and anything else is derived from its resistance and maximum health.
 */
object VampireKillXp {
    /** Fixed XP per entity type. */
    private val FIXED: Map<class_1299<*>, Float> = mapOf(
        class_1299.field_6077 to 3f,
        class_1299.field_17713 to 3f,
        class_1299.field_6051 to 5f,
        class_1299.field_6071 to 5f,
        class_1299.field_6123 to 5f,
        class_1299.field_6054 to 5f,
        class_1299.field_6137 to 5f,
        class_1299.field_6098 to 5f,
        class_1299.field_6119 to 600f,
        class_1299.field_6116 to 500f,
        class_1299.field_38095 to 250f,
        class_1299.field_6086 to 120f,
        class_1299.field_6134 to 40f,
    )

    /**
     * Exposes the same table, typed as a read-only Map.
     */
    val fixed: Map<class_1299<*>, Float>
        get() = FIXED

    /**
     * getValue throws on a missing key; the villager entry is always in FIXED.
     */
    val VILLAGER_XP: Float
        get() = FIXED.getValue(class_1299.field_6077)

    /** XP for killing another vampire. */
    const val VAMPIRE_XP = 50f

    /** XP for a non-vampire player. */
    const val PLAYER_XP = 8f

    /** Vampires give VAMPIRE_XP; otherwise a fixed value, then player XP, then resistance and health; 0 if none applies. */
    fun xpFor(killed: class_1309): Float = when {
        // Vampire NPCs are checked before FIXED, so the table never overrides VAMPIRE_XP for them.
        killed is VampireNpc -> VAMPIRE_XP
        killed is class_1657 && Vampirism.isVampire(killed) -> VAMPIRE_XP
        else -> FIXED[killed.method_5864()]
            ?: if (killed is class_1657) PLAYER_XP
            else VampirePower.resistance(killed)?.let { (it * 0.4f + killed.method_6063() * 0.1f).roundToInt().toFloat() } ?: 0f
    }

    fun register() {
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register { _, killer, killed ->
            if (killer is class_3222 && Vampirism.isVampire(killer)) {
                // Derived example: resistance 10 and max health 20 give 10·0.4 + 20·0.1 = 6 XP. No
                // resistance gives 0.
                val xp = xpFor(killed)
                // Zero-XP kills add nothing.
                if (xp > 0f) Vampirism.addXp(killer, xp)
            }
            // Slaying a vampire is remembered.
            if (killer is class_3222 && killer !== killed && VampireWitnesses.isVampire(killed)) {
                Reputation.killedVampire(killer, killed)
            }
        }
    }
}
