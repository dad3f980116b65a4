/*
 * Checks that a heart rip on a lone villager leaves village reputation at 0, while one seen by a
 * second villager nearby lowers it to -1.
 */
package name.modid.vampire

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class VampireWitnessesTest {
    @Test
    fun `killing a villager costs village reputation only in sight of another`() {
        val game = vampireGame(20)
        val alone = game.summon("minecraft:villager", 0.5, 2.5)
        game.run("look ${alone.method_5628()}", "key key.tvd-vampires.heart_rip")
        game.run("tick 260")
        assertEquals(0, Reputation.villages(game.player))

        val victim = game.summon("minecraft:villager", 0.5, 2.5)
        game.summon("minecraft:villager", 4.5, 4.5)
        game.run("look ${victim.method_5628()}", "key key.tvd-vampires.heart_rip")
        game.run("tick 80")
        assertEquals(-1, Reputation.villages(game.player))
    }
}
