package name.modid.vampire

import name.modid.TvdVampires

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes
import net.minecraft.class_1309
import net.minecraft.class_2378
import net.minecraft.class_2396
import net.minecraft.class_3218
import net.minecraft.class_7923

/**
 * The blood particle and bursts of it sent from the server. The client draws it with its own
 * provider, in the colour each burst carries.
 */
object BloodParticles {
    val BLOOD: class_2396<BloodParticleOptions> = class_2378.method_10230(
        class_7923.field_41180,
        TvdVampires.id("blood"),
        FabricParticleTypes.complex(BloodParticleOptions.DESERIALIZER),
    )

    /**
     * This is left empty. Calling it loads the object, which registers the particle type above.
     */
    fun register() {}

    /**
     * A burst of [entity]'s own blood; a bloodless entity gives none. [spread] is the random
     * offset on each axis and [speed] how fast the drops fly.
     */
    fun burst(
        entity: class_1309, kind: Int, x: Double, y: Double, z: Double,
        count: Int, spread: Double, speed: Double, scale: Float = 1f,
    ) {
        val colour = Blood.colour(entity) ?: return
        val level = entity.method_37908() as? class_3218 ?: return
        burst(level, colour, kind, x, y, z, count, spread, speed, scale)
    }

    /** A burst of blood in the given [colour], for when no bleeding entity is at hand. */
    fun burst(
        level: class_3218, colour: Int, kind: Int, x: Double, y: Double, z: Double,
        count: Int, spread: Double, speed: Double, scale: Float = 1f,
    ) {
        level.method_14199(BloodParticleOptions(colour, kind, scale), x, y, z, count, spread, spread, spread, speed)
    }
}
