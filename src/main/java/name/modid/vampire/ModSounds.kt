package name.modid.vampire

import name.modid.TvdVampires

import net.minecraft.class_1297
import net.minecraft.class_1937
import net.minecraft.class_2378
import net.minecraft.class_3414
import net.minecraft.class_3419
import net.minecraft.class_7923

/**
 * The mod's sound events, and the two ways the mod plays them: at an entity, or at a point.
 */
object ModSounds {
    val STAKE_PULL = sound("stake_pull")
    val STAKE_HIT = sound("stake_hit")
    val SHOVE = sound("shove")
    val HEART_TEAR = sound("heart_tear")
    val VAMPIRE_RUSH = sound("vampire_rush")
    val NECK_SNAP = sound("neck_snap")
    val HEARTBEAT = sound("heartbeat")
    val DESICCATE = sound("desiccate")
    val WAKE = sound("wake")
    val KNOCKOUT = sound("knockout")
    val IRON_SHATTER = sound("iron_shatter")
    val HEART_PIERCE = sound("heart_pierce")
    val SUN_BURN = sound("sun_burn")
    val RIB_SHATTER = sound("rib_shatter")
    val RIB_RIP = sound("rib_rip")
    val LEVEL_UP = sound("level_up")
    val GULP = sound("gulp")
    val BLOODTHIRST = sound("bloodthirst")
    val BITE = sound("bite")

    /** The sound id and the event id are the same, e.g. "tvd-vampires:bite". */
    private fun sound(name: String): class_3414 {
        val id = TvdVampires.id(name)
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id))
    }

    /**
     * This is left empty. Calling it loads the object, which registers every sound above.
     */
    fun register() {}

    /**
     * Plays [sound] at [entity], [height] of the way up its body (0.65 is the chest, 0.85 the
     * mouth). No player is left out, so a player hears the sounds played at themselves too.
     */
    fun play(
        entity: class_1297,
        sound: class_3414,
        volume: Float,
        pitch: Float = 1f,
        height: Double = 0.5,
        category: class_3419 = class_3419.field_15248,
    ) {
        entity.method_37908().method_43128(
            null, entity.method_23317(), entity.method_23323(height), entity.method_23321(),
            sound, category, volume, pitch,
        )
    }

    /** Plays [sound] at a point, for everyone near it. */
    fun play(level: class_1937, x: Double, y: Double, z: Double, sound: class_3414, volume: Float, pitch: Float = 1f) {
        level.method_43128(null, x, y, z, sound, class_3419.field_15248, volume, pitch)
    }
}
