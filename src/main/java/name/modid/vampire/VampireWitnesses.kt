package name.modid.vampire

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1439
import net.minecraft.class_1657
import net.minecraft.class_3218
import net.minecraft.class_3988

/**
 * Who counts as a vampire to the living, and what happens when one is seen at its prey: every
 * iron golem that sees it turns on it. Vampires are seen feeding, and killing people.
 */
object VampireWitnesses {
    /** How far away a witness can be, in blocks. */
    private const val SIGHT = 16.0

    fun register() {
        ServerLivingEntityEvents.AFTER_DEATH.register { victim, source ->
            val killer = source.method_5529()
            // Only people: a vampire killing a zombie is nothing to the village.
            if (killer is class_1309 && killer !== victim && isVampire(killer) &&
                (victim is class_3988 || victim is class_1657)
            ) witness(killer, victim)
        }
    }

    /** A vampire player or a vampire NPC. */
    fun isVampire(entity: class_1297?): Boolean =
        entity is VampireNpc || entity is class_1657 && Vampirism.isVampire(entity)

    /**
     * [vampire] is seen at [victim]: each iron golem within [SIGHT] blocks of the victim that can
     * see the vampire, and has no one else to fight, goes after it.
     */
    fun witness(vampire: class_1309, victim: class_1309) {
        val level = victim.method_37908() as? class_3218 ?: return
        // Creative and spectator players go unseen.
        if (vampire is class_1657 && (vampire.method_7337() || vampire.method_7325())) return
        val golems = level.method_8390(class_1439::class.java, victim.method_5829().method_1014(SIGHT)) {
            // The search box is square, so the true distance is checked again.
            it.method_5805() && it.method_5968() == null &&
                it.method_5858(victim) <= SIGHT * SIGHT && it.method_6057(vampire)
        }
        for (golem in golems) golem.method_5980(vampire)
    }
}
