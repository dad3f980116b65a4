package name.modid.client

import name.modid.vampire.Blood

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1937
import net.minecraft.class_2561
import net.minecraft.class_7923

/** Every living entity type with blood, for the config screen. */
@Environment(EnvType.CLIENT)
object FeedableCreatures {

    /** An entity type id and its display name. */
    @Environment(EnvType.CLIENT)
    class Creature(val id: String, val name: class_2561)

    /** Built once, the first time a world is around to spawn them. */
    private var cached: List<Creature>? = null

    fun list(level: class_1937?): List<Creature> {
        // Once cached, `level` is ignored.
        cached?.let { return it }
        val found = buildList {
            for (type in class_7923.field_41177) {
                val id = class_7923.field_41177.method_10221(type).toString()
                // Players are listed even without a world, so a null level still yields that
                // entry.
                if (type == class_1299.field_6097) {
                    // Players are listed without spawning one.
                    add(Creature(id, class_2561.method_43471("screen.tvd-vampires.config.feed_players")))
                    continue
                }
                // A world is needed to spawn anything; without one only players are listed and
                // nothing is cached.
                if (level == null) continue
                if (type in SKIP) continue
                // Types that throw when made, or are not living, are left out.
                val entity = runCatching { type.method_5883(level) }.getOrNull() as? class_1309 ?: continue
                if (Blood.isBloodless(entity)) {
                    continue
                }
                add(Creature(id, type.method_5897()))
            }
        }.sortedBy { it.name.string.lowercase() }
        // Caching a list built without a world would keep only players for good.
        if (level != null) {
            cached = found
        }
        return found
    }

    /** Types that are never offered. */
    private val SKIP = setOf(class_1299.field_6116, class_1299.field_6119, class_1299.field_6131, class_1299.field_6095)
}
