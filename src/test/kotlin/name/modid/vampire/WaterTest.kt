/*
 * Runs one mortal-then-vampire scenario in water at noon. Submerged, the mortal loses air. Turned
 * into a level 25 original vampire, the same player keeps the full 300. Wading, he does not burn.
 * Sprinting, he stays on a water path. Teleported into it, he swims.
 */
package name.modid.vampire

import name.modid.Game
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WaterTest {
    /** Sprints forward for [ticks] with the movement keys held. */
    private fun Game.sprint(ticks: Int) = run("hold key.forward", "hold key.sprint", "tick $ticks", "release key.forward", "release key.sprint")

    @Test
    fun `under water a mortal loses air and a vampire keeps it, wet he does not burn by day, he runs on water and swims`() {
        val game = Game()
        val player = game.player
        game.run("/time set noon", "/setblock 0 64 0 minecraft:water", "/setblock 0 65 0 minecraft:water", "tick 20")
        assertTrue(player.method_5869() && player.method_5669() < 300)
        game.run("/tvd vampire turn @s", "/tvd vampire original @s", "/tvd vampire level @s 25", "tick 20")
        assertEquals(300, player.method_5669())
        val wading = game.run("/setblock 0 65 0 minecraft:air", "tick 40")
        assertTrue(player.method_5637() && !wading.contains("sun_burn"), wading)
        for (z in 1..15) game.run("/setblock 0 62 $z minecraft:water", "/setblock 0 63 $z minecraft:water")
        game.sprint(10)
        assertEquals(63.5, player.method_23318())
        // Teleported down into the water path so the next sprint starts inside it.
        game.run("/tp @s 0.5 62 1.5")
        game.sprint(10)
        assertTrue(player.method_5681() && game.run("frame").contains("vampire_swim.json Strength"))
    }
}
