package name.modid.vampire

import name.modid.Game
import name.modid.config.TvdConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Villages as a vampire meets them: bells, golems, and trading. */
class VillageTest {
    @Test
    fun `an iron golem built by a bell earns the builder its reputation`() {
        val game = vampireGame(1)
        game.run("/setblock 0 64 6 minecraft:bell", "/setblock 2 64 3 minecraft:iron_block")
        for (x in 1..3) game.run("/setblock $x 65 3 minecraft:iron_block")
        game.run("/setblock 2 66 3 minecraft:carved_pumpkin")
        assertEquals(TvdConfig.GOLEM_REPUTATION.value, Reputation.villages(game.player))
    }

    @Test
    fun `vampires gather at the bell of a village whose last villager they killed`() {
        val game = vampireGame(20)
        // Half a minute instead of ten, once the client has taken the server's config.
        game.run("tick")
        TvdConfig.VILLAGE_TAKEOVER_MINUTES.value = 0.5
        try {
            game.run("/setblock 0 64 6 minecraft:bell")
            game.look(game.summon("minecraft:villager", 0.5, 2.5))
            assertTrue("The village falls silent" in game.run("key key.tvd-vampires.heart_rip", "tick 260"))
            game.run("tick 600")
            assertTrue(game.player.method_51469().method_27909().any { it is VampireNpc })
        } finally {
            TvdConfig.VILLAGE_TAKEOVER_MINUTES.value = 10.0
        }
    }
}
