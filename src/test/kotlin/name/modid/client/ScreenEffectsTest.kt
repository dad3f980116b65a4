package name.modid.client

import name.modid.vampire.look
import name.modid.vampire.summon
import name.modid.vampire.vampireGame
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ScreenEffectsTest {
    /** The first value of a post effect's uniform in a frame line, e.g. Strength=[0.6]. */
    private fun uniform(line: String, name: String): Float =
        Regex("$name=\\[([-0-9.E]+)").find(line)?.groupValues?.get(1)?.toFloat() ?: 0f

    @Test
    fun `the noon sun glares on a vampire without the ring`() {
        val game = vampireGame(10)
        game.run("/time set 6000", "tick 20")
        assertTrue(uniform(game.drawn("vampire_sun.json"), "Strength") > 0.9f)
    }

    @Test
    fun `thirst comes up in the vampire senses while bloodthirsty`() {
        val game = vampireGame(10)
        game.player.method_7344().method_7580(2)
        game.run("tick 10")
        assertTrue(uniform(game.drawn("vampire_senses.json"), "Thirst") > 0.2f)
    }

    @Test
    fun `vampire hearing shows a heart over a nearby villager`() {
        val game = vampireGame(10)
        game.run("/summon minecraft:villager 0.5 64 3.5", "key key.tvd-vampires.hearing", "tick 5")
        assertTrue(game.run("hud").contains("hearing_heart.png"))
    }

    @Test
    fun `feeding raises both arms before the eyes and shows in the senses`() {
        val game = vampireGame(20)
        val villager = game.summon("minecraft:villager", 0.5, 2.5)
        game.look(villager)
        assertTrue(game.drawn("hands:").contains("steve.png) 24 vertices"))
        game.run("hold key.tvd-vampires.feed", "tick 20")
        val frame = game.run("frame")
        assertTrue(frame.contains("steve.png) 48 vertices") && uniform(frame, "Feeding") == 1f, frame)
        // Let go, so no feed is left over for the next game's player.
        game.run("release key.tvd-vampires.feed", "tick 5")
    }

    @Test
    fun `a heart rip shakes the camera, opens a wound and leaves a pool of blood`() {
        val game = vampireGame(20)
        val villager = game.summon("minecraft:villager", 0.5, 2.5)
        game.look(villager)
        val still = game.drawn("Frame from")
        game.run("key key.tvd-vampires.heart_rip")
        game.run("tick 11")
        assertNotEquals(still, game.drawn("Frame from"))
        game.run("tick 12")
        val frame = game.run("frame")
        assertTrue(frame.contains("_wound.png) 24 vertices tinted 0.82 0.09 0.15") && frame.contains("blood_pool.png"), frame)
        // Once the shakes are over, the view is back where it was.
        game.run("tick 60")
        assertEquals(still, game.drawn("Frame from"))
    }
}
