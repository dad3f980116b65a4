/*
 * Checks that using a bone while facing a summoned wolf gives the refusal text for a vampire.
 */
package name.modid.vampire

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class VampireMobsTest {
    @Test
    fun `a wolf refuses a vampire's bone`() {
        val game = vampireGame(1)
        game.run("/give @s minecraft:bone")
        game.look(game.summon("minecraft:wolf", 0.5, 2.5))
        assertTrue(game.run("use").contains("Wolf refuses you"))
    }
}
