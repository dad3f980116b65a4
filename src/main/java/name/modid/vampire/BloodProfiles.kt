package name.modid.vampire

import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1310
import net.minecraft.class_1547
import net.minecraft.class_1657

/**
 * What a creature's blood is like: its colour, or none at all, and how hard it resists a vampire's
 * bite. Read on both sides: the client colours stains and skips the bloodless from it.
 */
object BloodProfiles {
    /** [colour] is RGB, null for the bloodless; [resistance] is null for those with nothing to resist with. */
    class Profile(val colour: Int?, val resistance: Float?)

    private const val RED = 0xD01826
    /** Undead blood, gone dark and thick. */
    private const val ROTTEN = 0x4E2414
    private const val VAMPIRE = 0x7A0A14
    private const val ARTHROPOD = 0x5A7A1E
    private const val ENDER = 0x6A2A9A

    /**
     * Resistance per point of maximum health. A villager's 20 gives 6, so a fresh vampire (feeding
     * strength 10) can take one; most animals are easier still.
     */
    private const val RESISTANCE_PER_HEALTH = 0.3f

    /**
     * Bone, slime, fire, spirit, iron, snow and shell: nothing in them bleeds. Creepers count too,
     * though their heart still beats.
     */
    private val BLOODLESS: Set<class_1299<*>> = setOf(
        class_1299.field_6075, class_1299.field_6046, class_1299.field_6099, class_1299.field_6069,
        class_1299.field_6102, class_1299.field_6059, class_1299.field_38384, class_1299.field_6147,
        class_1299.field_6047, class_1299.field_6109,
    )

    private val ARTHROPODS: Set<class_1299<*>> = setOf(class_1299.field_6079, class_1299.field_6084)

    fun of(entity: class_1309): Profile {
        val type = entity.method_5864()
        if (entity is class_1547 || type in BLOODLESS) return Profile(null, null)
        val colour = when {
            entity is class_1657 && Vampirism.isVampire(entity) -> VAMPIRE
            entity is VampireNpc || type.method_20210(BloodQuality.VAMPIRES) -> VAMPIRE
            entity.method_6046() == class_1310.field_6289 -> ROTTEN
            type in ARTHROPODS -> ARTHROPOD
            type == class_1299.field_6091 -> ENDER
            else -> RED
        }
        return Profile(colour, entity.method_6063() * RESISTANCE_PER_HEALTH)
    }
}
