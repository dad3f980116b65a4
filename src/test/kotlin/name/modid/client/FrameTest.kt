package name.modid.client

import name.modid.vampire.summon
import name.modid.vampire.vampireGame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FrameTest {
    @Test
    fun `a villager fed on is drawn paler in the frame, its red fading most and its blue least`() {
        val game = vampireGame(1)
        val villager = game.summon("minecraft:villager", 2.5, 0.5)
        game.run("look ${villager.method_5628()}")
        assertTrue(game.drawn("minecraft:villager:").contains("168 vertices, pose"))
        game.run("hold key.tvd-vampires.feed", "tick 60", "release key.tvd-vampires.feed", "tick 25")
        // Once let go the villager wanders, out of view for some ids (so depending on the tests run before).
        game.run("look ${villager.method_5628()}")
        val tint = Regex("tinted (\\S+) (\\S+) (\\S+) 1.00").find(game.drawn("minecraft:villager:"))!!.destructured.toList().map { it.toFloat() }
        assertTrue(tint[0] < tint[1] && tint[1] < tint[2] && tint[2] <= 1f, "$tint")
    }
}
