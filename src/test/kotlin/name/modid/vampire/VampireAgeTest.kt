/*
 * Checks the age tier and stats given at age 60, and that in-game days count into age only while
 * the ageing setting is on.
 */
package name.modid.vampire

import name.modid.Game
import name.modid.config.TvdConfig
import net.minecraft.class_5134
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class VampireAgeTest {
    @Test
    fun `age 60 gives the elder tier and its stats`() {
        val game = Game()
        game.run("/tvd vampire turn @s", "/tvd vampire age @s 60")
        assertEquals(AgeTier.ELDER, VampireAge.tier(game.player))
        // The elder tier is expected to give 47 as method_6063's value.
        assertEquals(47f, game.player.method_6063())
        // The base 1 plus 2 * 1.1 + 5.
        assertEquals(8.2, game.player.method_26825(class_5134.field_23721), 1e-9)
    }

    @Test
    fun `days pass into the age only while ageing is on`() {
        val game = Game()
        game.run("/tvd vampire turn @s", "/time add 48000")
        // 48000 ticks are two days of 24000, so the age reads 2.
        assertEquals(2, VampireAge.days(game.player))
        TvdConfig.AGEING.value = false
        // The setting is shared by every Game, so finally turns ageing back on for the tests that
        // follow.
        try {
            game.run("/time add 48000")
            assertEquals(2, VampireAge.days(game.player))
        } finally {
            TvdConfig.AGEING.value = true
        }
    }
}
