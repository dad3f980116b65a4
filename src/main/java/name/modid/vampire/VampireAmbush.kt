/*
 * Spawns vampire NPCs around a player with positive fear reputation. struck applies the gates, the
 * cooldown and a percentage roll, then calls spring. spring tries random points 6 to 12 blocks
 * away, asks standingRoom for a floor near each one, and spawns an NPC facing the player at each
 * spot it finds. The last map ties them together: struck reads it for the cooldown and writes it
 * only when spring placed someone.
 */
package name.modid.vampire

import java.util.UUID
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

import name.modid.config.TvdConfig

import net.minecraft.class_124
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3419
import net.minecraft.class_3730

/** Vampire NPC ambushes around players with fear reputation. */
object VampireAmbush {
    /**
     * Per-player value of now from the last ambush that spawned at least one NPC.
     */
    private val last = HashMap<UUID, Int>()

    fun struck(player: class_3222) {
        if (player.method_7337() || player.method_7325() || !Reputation.hasFear(player) || Reputation.fear(player) <= 0) return
        val chance = TvdConfig.AMBUSH_CHANCE.value
        if (chance <= 0 || TvdConfig.AMBUSH_COUNT.value <= 0) return
        val now = player.field_13995.method_3780()
        val prev = last[player.method_5667()]
        // The cooldown is multiplied by 20 to match the units of now, and a player with no entry
        // is never on cooldown.
        if (prev != null && now - prev < TvdConfig.AMBUSH_COOLDOWN.value * 20) return

        // The chance is a percentage: with chance 25, a roll of 0.3 becomes 30, which is not below
        // 25, so nothing spawns.
        if (player.method_6051().method_43058() * 100.0 >= chance) return
        if (spring(player) > 0) last[player.method_5667()] = now
    }

    /** Spawns the ambush regardless of chance and cooldown, returns how many answered. */
    fun spring(player: class_3222): Int {
        val level = player.method_51469()
        val count = TvdConfig.AMBUSH_COUNT.value
        var came = 0
        var tries = 0
        // Each failed spot costs a try, so with count 3 at most 36 spots are sampled before giving
        // up.
        while (came < count && tries++ < count * 12) {
            val angle = player.method_6051().method_43058() * Math.PI * 2
            val distance = 6.0 + player.method_6051().method_43058() * 6.0
            val spot = standingRoom(level, player.method_23317() + cos(angle) * distance, player.method_23318(), player.method_23321() + sin(angle) * distance)
                ?: continue
            val npc = VampireNpcs.VAMPIRE.method_5883(level) ?: return came
            // Faces the player: with the player straight along +z from the spot, atan2 gives 90
            // degrees and the yaw becomes 0.
            val yaw = (Math.toDegrees(atan2(player.method_23321() - spot.field_1350, player.method_23317() - spot.field_1352)) - 90.0).toFloat()
            npc.method_5808(spot.field_1352, spot.field_1351, spot.field_1350, yaw, 0f)
            npc.field_6241 = yaw
            npc.method_5943(level, level.method_8404(class_2338.method_49638(spot)), class_3730.field_16467, null, null)
            if (level.method_8530()) npc.giveRing()
            npc.ambush(player)
            level.method_8649(npc)
            level.method_14199(class_2398.field_11204, spot.field_1352, spot.field_1351 + 0.1, spot.field_1350, 10, 0.3, 0.05, 0.3, 0.05)
            ModSounds.play(npc, ModSounds.VAMPIRE_RUSH, 0.9f, 0.85f + player.method_6051().method_43057() * 0.3f, 0.6, class_3419.field_15251)
            came++
        }
        if (came > 0) player.method_7353(
            class_2561.method_43469("message.tvd-vampires.ambush", came).method_27695(class_124.field_1079, class_124.field_1056),
            true
        )
        return came
    }

    /** Two collision-free blocks above a solid top face, searched up to five blocks above and below the given spot. */
    private fun standingRoom(level: class_3218, x: Double, y: Double, z: Double): class_243? {
        val base = class_2338.method_49637(x, y, z)
        // Nearest offsets are tried first, and upward comes before downward at equal distance.
        for (dy in intArrayOf(0, 1, -1, 2, -2, 3, -3, 4, -4, 5, -5)) {
            val pos = base.method_10069(0, dy, 0)
            val below = pos.method_10074()
            // Needs a solid upward face below, empty collision shapes at the spot and at the block
            // above it, and no fluid at the spot. The result is centred on the block horizontally
            // and sits at the spot's floor height.
            if (level.method_8320(below).method_26206(level, below, class_2350.field_11036)
                && level.method_8320(pos).method_26220(level, pos).method_1110()
                && level.method_8320(pos.method_10084()).method_26220(level, pos.method_10084()).method_1110()
                && level.method_8316(pos).method_15769()) return class_243(pos.method_10263() + 0.5, pos.method_10264().toDouble(), pos.method_10260() + 0.5)
        }
        return null
    }
}
