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
            game.run("/gamerule doMobSpawning true", "/time set midnight")
            // Spawning draws on the level's random, seeded afresh as in the game, and about one night
            // in thirty the mob cap fills without a vampire: up to three tries, each from no mobs.
            var entities = ""
            for (night in 1..3) {
                entities = game.run("/kill @e[type=!minecraft:player]", "tick 200", "entities")
                if (entities.contains("tvd-vampires:vampire")) break
            }
            assertTrue(entities.contains("tvd-vampires:vampire"), entities)
        } finally {
            TvdConfig.NIGHT_VAMPIRE_CHANCE.reset()
        }
    }
}
