/*
 * Checks sun damage and regeneration at noon in three cases: in the open, under a block two above
 * the feet, and with the daylight ring worn. Each case builds its own Game, so nothing carries
 * over between them.
 */
package name.modid.vampire

import name.modid.Game
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SunlightTest {
    @Test
    fun `at noon in the open a vampire burns by sunlight and does not regenerate`() {
        val game = Game()
        game.run("/tvd vampire turn @s", "/time set noon", "tick 20")
        // A turned player starts at 40 health, so anything lower shows a burn.
        assertTrue(game.player.method_6032() < 40f)
        assertTrue(game.player.method_6081().method_49708(Sunlight.SUNLIGHT))
        game.player.method_6033(10f)
        game.run("tick 10")
        // Health set to 10 stays exactly 10 over ten ticks in the sun, so no regeneration
        // happened.
        assertEquals(10f, game.player.method_6032())
    }

    @Test
    fun `a block overhead shades him, and the daylight ring keeps him from burning`() {
        val shaded = Game()
        shaded.run("/tvd vampire turn @s", "/time set noon", "/setblock ~ ~2 ~ minecraft:stone")
        shaded.player.method_6033(10f)
        shaded.run("tick 20")
        // Two regeneration steps and no burn.
        assertEquals(10.3f, shaded.player.method_6032(), 1e-4f)

        val ringed = Game()
        ringed.run("/tvd vampire turn @s", "/time set noon", "/give @s tvd-vampires:daylight_ring", "use", "tick 20")
        // The ring is put on with use, and health stays at the full 40.
        assertEquals(40f, ringed.player.method_6032())
    }
}
