/*
 * Checks that a vampire of level 10 catches a skeleton's arrow and throws it back with the attack
 * key, while one of level 9 takes the hit. facingSkeleton waits until an arrow is caught or health
 * drops, so each test can tell which of the two happened.
 */
package name.modid.vampire

import name.modid.Game
import net.minecraft.class_1667
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ArrowCatchingTest {
    /** A skeleton ahead, faced and provoked (undead leave vampires alone), and up to 5 seconds of its arrows. */
    private fun facingSkeleton(game: Game): Float {
        game.look(game.summon("minecraft:skeleton", 0.5, 2.5))
        game.run("attack")
        val health = game.player.method_6032()
        for (i in 1..100) {
            game.run("tick")
            // The wait stops at the first catch or the first damage, or after 100 ticks with
            // neither.
            if (!Vampirism.data(game.player).caughtArrow.method_7960() || game.player.method_6032() < health) break
        }
        // Returns the health from before any arrow flew, for comparison afterwards.
        return health
    }

    @Test
    fun `a level-10 vampire catches a skeleton's arrow and throws it back`() {
        val game = vampireGame(10)
        facingSkeleton(game)
        assertFalse(Vampirism.data(game.player).caughtArrow.method_7960())
        // Attacking while holding a caught arrow throws it: the slot empties and an arrow owned by
        // the player appears.
        game.run("attack", "tick")
        assertTrue(Vampirism.data(game.player).caughtArrow.method_7960())
        assertTrue(game.player.method_51469().method_27909().any { it is class_1667 && it.method_24921() === game.player })
    }

    @Test
    fun `below level 10 the arrow hits`() {
        val game = vampireGame(9)
        val health = facingSkeleton(game)
        assertTrue(game.player.method_6032() < health)
        assertTrue(Vampirism.data(game.player).caughtArrow.method_7960())
    }
}
