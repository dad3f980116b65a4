/*
 * Tracks villages whose last villager was killed and later fills them with vampires. A death hook
 * records the nearest meeting-point position as the village's bell, with a due game time, in a
 * saved list kept in the overworld's persistent state. A check that runs once every 20 server
 * ticks walks that list. It drops villages that have living villagers again. Once a village is due
 * and its bell position is loaded, it spawns 3 to 5 vampires on open ground nearby and marks the
 * village taken. Taken entries stay in the list, so the same village is never recorded twice.
 */
package name.modid.vampire

import name.modid.config.TvdConfig
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_124
import net.minecraft.class_1646
import net.minecraft.class_1657
import net.minecraft.class_18
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_238
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3730
import net.minecraft.class_4153
import net.minecraft.class_5321
import net.minecraft.class_7477
import net.minecraft.class_7924
import net.minecraft.server.MinecraftServer

/**
 * Vampires taking over villages whose people have all died.
 *
 * When a villager is killed by a player or a vampire and no other living villager is left
 * around the nearest meeting point, the village is recorded. Once the configured number of
 * minutes has passed, and if still nobody living has turned up there, vampires are spawned
 * around the bell.
 */
object VampireVillages {
    private const val BELL_SEARCH = 64
    private const val VILLAGE_RADIUS = 64.0
    private const val VILLAGE_HEIGHT = 32.0
    /**
     * Half-width of the square around the bell where spawn spots are tried: offsets run from -22
     * to +22 on each axis.
     */
    private const val SETTLE_RADIUS = 22

    /**
     * The dimension and bell position identify a village, due is the game time when takeover may
     * start, and taken is set once vampires have been spawned.
     */
    private class Village(val dimension: class_5321<class_1937>, val bell: class_2338, val due: Long, var taken: Boolean)

    private class Fallen : class_18() {
        val villages = ArrayList<Village>()

        /**
         * Stores each village as a compound with the dimension id as a string and the bell as a
         * packed long, all under the list key that load reads back.
         */
        override fun method_75(tag: class_2487): class_2487 {
            val list = class_2499()
            for (village in villages) {
                list.add(class_2487().apply {
                    method_10582("Dimension", village.dimension.method_29177().toString())
                    method_10544("Bell", village.bell.method_10063())
                    method_10544("Due", village.due)
                    method_10556("Taken", village.taken)
                })
            }
            tag.method_10566("Villages", list)
            return tag
        }

        companion object {
            fun load(tag: class_2487) = Fallen().also { fallen ->
                for (entry in tag.method_10554("Villages", 10)) {
                    val village = entry as class_2487
                    fallen.villages.add(
                        Village(
                            class_5321.method_29179(class_7924.field_41223, class_2960(village.method_10558("Dimension"))),
                            class_2338.method_10092(village.method_10537("Bell")),
                            village.method_10537("Due"),
                            village.method_10577("Taken")
                        )
                    )
                }
            }
        }
    }

    /**
     * Kept on the overworld whatever dimension the village is in, so one shared list covers all
     * dimensions.
     */
    private fun fallen(server: MinecraftServer): Fallen =
        server.method_30002().method_17983().method_17924(
            Fallen.Companion::load, { Fallen() }, "tvd-vampires_villages"
        )

    fun register() {
        ServerLivingEntityEvents.AFTER_DEATH.register { victim, source ->
            if (victim !is class_1646 || !TvdConfig.VILLAGE_TAKEOVER.value) return@register
            // Only deaths at the hands of a player or a vampire count.
            val killer = source.method_5529()
            // A null killer reaches the vampire check, so what counts depends on that check.
            if (killer !is class_1657 && !VampireWitnesses.isVampire(killer)) return@register
            val world = victim.method_37908() as? class_3218 ?: return@register
            // The killer is passed on only if it is a server player, so vampire kills record the
            // village without sending anyone a message.
            lastOneDied(world, victim, killer as? class_3222)
        }

        // Every 20 ticks, about once a second at normal speed.
        ServerTickEvents.END_SERVER_TICK.register { server ->
            if (server.method_3780() % 20 == 0) tick(server)
        }
    }

    /** Whether any living villager other than [dead] is still around the bell. */
    private fun anyoneLeft(world: class_3218, bell: class_2338, dead: class_1646? = null): Boolean {
        // The box is the bell block grown by 64 blocks on each horizontal side and 32 blocks up
        // and down.
        val search = class_238(bell).method_1009(VILLAGE_RADIUS, VILLAGE_HEIGHT, VILLAGE_RADIUS)
        return world.method_8390(class_1646::class.java, search) { it.method_5805() && it !== dead }.isNotEmpty()
    }

    private fun lastOneDied(world: class_3218, dead: class_1646, killer: class_3222?) {
        // Looks for the nearest meeting-point position within 64 blocks of the victim; if none is
        // found, the death is ignored.
        val bell = world.method_19494()
            .method_20006({ it.method_40225(class_7477.field_39292) }, dead.method_24515(), BELL_SEARCH,
                class_4153.class_4155.field_18489)
            .orElse(null) ?: return

        if (anyoneLeft(world, bell, dead)) return

        val server = world.method_8503()
        val fallen = fallen(server)
        // Any recorded village in the same dimension with a bell within 64 blocks counts as this
        // one, taken ones included.
        val known = fallen.villages.any { it.dimension == world.method_27983() && it.bell.method_19771(bell, BELL_SEARCH.toDouble()) }
        if (known) return

        // The configured minutes times 1200 ticks a minute, so 5 minutes puts the due time 6000
        // ticks ahead.
        val due = world.method_8510() + (TvdConfig.VILLAGE_TAKEOVER_MINUTES.value * 1200).toLong()
        fallen.villages.add(Village(world.method_27983(), bell, due, false))
        // Marks the saved state as changed so the new entry is written out.
        fallen.method_80()

        killer?.method_7353(
            class_2561.method_43471("message.tvd-vampires.village_silent").method_27695(class_124.field_1080, class_124.field_1056),
            true
        )
    }

    private fun tick(server: MinecraftServer) {
        val fallen = fallen(server)
        // Skips the walk when every recorded village is already taken.
        if (fallen.villages.none { !it.taken }) return

        val iterator = fallen.villages.iterator()
        while (iterator.hasNext()) {
            val village = iterator.next()
            if (village.taken) continue
            val world = server.method_3847(village.dimension) ?: continue
            // Waits until the due time and until the bell position is loaded, so nothing is
            // checked or spawned in areas that aren't loaded.
            if (world.method_8510() < village.due || !world.method_37118(village.bell)) continue

            // A living villager is back near the bell: the village is no longer fallen.
            if (anyoneLeft(world, village.bell)) {
                iterator.remove()
                fallen.method_80()
                continue
            }
            // With takeover switched off, the entry stays and is checked again on a later pass.
            if (!TvdConfig.VILLAGE_TAKEOVER.value) continue
            // If no spot was found, the village stays untaken and is tried again on the next pass.
            if (takeOver(world, village.bell)) {
                village.taken = true
                fallen.method_80()
            }
        }
    }

    /** Spawns vampires around the bell. Returns whether any spawn spot was found. */
    private fun takeOver(world: class_3218, bell: class_2338): Boolean {
        val random = world.field_9229
        // Between 3 and 5 vampires are wanted.
        val wanted = 3 + random.method_43048(3)
        val day = world.method_8530()
        val spots = ArrayList<class_2338>()

        var tries = 0
        // At most 120 random columns are tried, so fewer than wanted may be found.
        while (spots.size < wanted && tries++ < 120) {
            val x = bell.method_10263() + random.method_43048(SETTLE_RADIUS * 2 + 1) - SETTLE_RADIUS
            val z = bell.method_10260() + random.method_43048(SETTLE_RADIUS * 2 + 1) - SETTLE_RADIUS
            val spot = standingRoom(world, class_2338(x, bell.method_10264(), z)) ?: continue
            // In daylight only spots out of the open sky will do.
            if (day && world.method_8311(spot)) continue
            // A spot within 3 blocks of one already chosen is dropped, which keeps the vampires
            // spread out.
            if (!spots.any { it.method_19771(spot, 3.0) }) spots.add(spot)
        }

        if (spots.isEmpty()) return false
        for (spot in spots) {
            // If creating the entity yields null, that spot is skipped, but the takeover still
            // counts as done.
            val vampire = VampireNpcs.VAMPIRE.method_5883(world) ?: continue
            vampire.method_5808(spot.method_10263() + 0.5, spot.method_10264().toDouble(), spot.method_10260() + 0.5, random.method_43057() * 360f, 0f)
            vampire.method_5943(world, world.method_8404(spot), class_3730.field_16467, null, null)
            vampire.settle(bell)
            world.method_8649(vampire)
        }
        return true
    }

    /** Searches up and down from [around], nearest first, for a spot a vampire can stand in. */
    private fun standingRoom(world: class_3218, around: class_2338): class_2338? {
        for (dy in 0 until 17) {
            // Even dy steps up and odd dy steps down, so offsets come in the order 0, -1, +1, -2,
            // +2 and so on, out to -8 and +8.
            val pos = around.method_10069(0, if (dy % 2 == 0) dy / 2 else -(dy + 1) / 2, 0)
            val below = pos.method_10074()
            // A spot needs a full top face on the block below, no collision at the spot or the
            // block above it, and no fluid at the spot.
            if (world.method_8320(below).method_26206(world, below, class_2350.field_11036) &&
                world.method_8320(pos).method_26220(world, pos).method_1110() &&
                world.method_8320(pos.method_10084()).method_26220(world, pos.method_10084()).method_1110() &&
                world.method_8316(pos).method_15769()
            ) {
                return pos
            }
        }
        return null
    }
}
