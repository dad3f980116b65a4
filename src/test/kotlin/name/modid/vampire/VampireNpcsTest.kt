package name.modid.vampire

import name.modid.Game
import name.modid.config.TvdConfig
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class VampireNpcsTest {
    @Test
    fun `vampire NPCs spawn on their own at night`() {
        val game = Game()
        TvdConfig.NIGHT_VAMPIRE_CHANCE.value = 50.0
        try {
            game.run("/gamerule doMobSpawning true", "/time set midnight", "tick 200")
            val entities = game.run("entities")
            assertTrue(entities.contains("tvd-vampires:vampire"), entities)
        } finally {
            TvdConfig.NIGHT_VAMPIRE_CHANCE.reset()
        }
    }
}
