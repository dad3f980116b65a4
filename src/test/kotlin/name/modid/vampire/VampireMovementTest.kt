/*
 * Measures a vampire's forward movement against a mortal's. Stride holds keys for 20 ticks and
 * reads the change in method_23321. The tests compare walking and sprinting before and after
 * turning, the speed key scrolled to stage 0, hunger's two effects, and a one-block step.
 */
package name.modid.vampire

import name.modid.Game
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A vampire on his feet, moved by the movement keys. */
class VampireMovementTest {
    /** How far forward the player gets in 20 ticks holding forward and [keys]; then he lets go and stops. */
    private fun Game.stride(vararg keys: String): Double {
        val held = listOf("key.forward", *keys)
        val z = player.method_23321()
        run(*held.map { "hold $it" }.toTypedArray(), "tick 20")
        // The release and the 20 more ticks come after the distance is taken, so each stride in a
        // test starts from rest and the results compare.
        return (player.method_23321() - z).also { run(*held.map { "release $it" }.toTypedArray(), "tick 20") }
    }

    @Test
    fun `a vampire walks and sprints faster than a mortal, and at speed stage 0 sprints as one`() {
        val game = Game().apply { run("tick 2") }
        val walk = game.stride()
        val sprint = game.stride("key.sprint")
        // Turning at time 18000, then level 20, before the vampire strides.
        game.run("/time set 18000", "/tvd vampire turn @s", "/tvd vampire level @s 20")
        assertTrue(game.stride() > walk * 1.05)
        val run = game.stride("key.sprint")
        assertTrue(run > sprint * 1.3)
        // Four downward scrolls with the speed key held bring the speed stage to 0. The sprint
        // must then match the mortal's within 0.01; the failure message shows the vampire's
        // earlier sprint.
        game.run("hold key.tvd-vampires.speed", "scroll -1", "scroll -1", "scroll -1", "scroll -1", "release key.tvd-vampires.speed", "tick")
        assertEquals(sprint, game.stride("key.sprint"), 0.01, "$run")
    }

    @Test
    fun `bloodthirst speeds a vampire up and desiccation slows him`() {
        val game = vampireGame(20).apply { run("tick 2") }
        val full = game.stride()
        // Hunger at amplifier 255 for 3 seconds over 60 ticks must bring bloodthirst, at least 30%
        // faster than on a full bar.
        game.run("/effect give @s minecraft:hunger 3 255", "tick 60")
        assertTrue(game.stride() > full * 1.3)
        // Two more seconds must bring desiccation, below a quarter of the full-bar stride.
        game.run("/effect give @s minecraft:hunger 2 255", "tick 40")
        assertTrue(game.stride() < full / 4)
    }

    @Test
    fun `a sprinting vampire runs over a one-block step on the ground, where a mortal is stopped`() {
        val mortal = Game().apply { run("/setblock 0 64 3 minecraft:stone", "tick 2") }
        mortal.stride("key.sprint")
        // The mortal ends short of z 3, where the stone stands.
        assertTrue(mortal.player.method_23321() < 3)
        val game = vampireGame(20).apply { run("/setblock 0 64 3 minecraft:stone", "tick 2", "hold key.forward", "hold key.sprint") }
        // The keys stay held for 14 single ticks, recording the height each tick.
        val heights = (1..14).map { game.run("tick"); game.player.method_23318() }
        game.run("release key.forward", "release key.sprint")
        assertTrue(game.player.method_23321() > 5)
        // Only 64 and 65 may appear, so he rises straight onto the block with no in-between
        // height, unlike a jump.
        assertEquals(setOf(64.0, 65.0), heights.toSet())
    }
}
