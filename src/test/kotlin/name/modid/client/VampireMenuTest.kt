/*
 * Opens the vampire menu through the inventory screen and clicks its tabs. It checks the screen
 * dump and, for edits, the server's copy of the player's data. Tabs sit in a column at x 57, the
 * first at y 24 and each next one 28 lower, so tab 5 is clicked at 57,164.
 */
package name.modid.client

import name.modid.Game
import name.modid.vampire.Reputation
import name.modid.vampire.VampireData
import name.modid.vampire.Vampirism
import name.modid.vampire.vampireGame
import net.minecraft.class_310
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The vampire menu as a player opens it: the inventory's button, then the tabs down the panel's left edge. */
class VampireMenuTest {
    /** The menu, then the tab at [index] of the column (reputation is 5 and settings 6 for one who is no original). */
    private fun Game.tab(index: Int): String =
        run("key key.inventory", "click Vampire menu", "click 57 ${24 + 28 * index}", "screen")

    @Test
    fun `the vampire button opens the menu, whose tabs show the player's state, and a human has no button`() {
        // A plain Game's player is human, so the inventory shows no VampireMenuButton.
        assertFalse(Game().run("key key.inventory", "screen").contains("VampireMenuButton"))
        val game = vampireGame(3)
        game.run("/tvd vampire age @s 25", "tick")
        // The level 3 and age 25 set just before appear together as 3 / 25.
        assertTrue(game.run("key key.inventory", "click Vampire menu", "screen").contains("text \"3 / 25\""))
        val tabs = listOf("VampireScreen", "QualityScreen", "TimelineScreen", "AgeScreen", "SiredScreen", "ReputationScreen", "SettingsScreen")
        for ((i, screen) in tabs.withIndex()) {
            val shown = game.run("click 57 ${24 + 28 * i}", "screen")
            // The class name of the screen read through class_310 is compared with the expected
            // tab, with the dump as the failure message.
            assertEquals(screen, class_310.method_1551().field_1755!!.javaClass.simpleName, shown)
            if (screen == "AgeScreen") assertTrue(shown.contains("25 days a vampire  ·  Veteran"), shown)
        }
    }

    @Test
    fun `a click on the face in the eyes card lights that pixel, on the server too`() {
        val game = vampireGame(1)
        game.tab(0)
        // The click at 250,73 must add the pixel whose bit is 1 to DEFAULT_EYES in the server's
        // mask.
        game.run("click 250 73", "tick")
        assertEquals(VampireData.DEFAULT_EYES or 1L, Vampirism.data(game.player).eyeMask)
    }

    @Test
    fun `the quality tab shows the rank`() {
        val game = vampireGame(1)
        game.run("/tvd vampire quality @s 90", "tick")
        assertTrue(game.tab(1).contains("text \"Rich\" at 200,32"))
    }

    @Test
    fun `moving a settings slider changes the server's copy`() {
        val game = vampireGame(1)
        game.tab(6)
        // The jump boost slider's left end; the edit goes out when the screen closes.
        game.run("click 95 48", "esc", "tick")
        // The test treats 10 as below the slider's starting value, so anything under 10 shows the
        // edit reached the server.
        assertTrue(Vampirism.data(game.player).settings.jumpBoost < 10)
    }

    @Test
    fun `a click on an unlocked title wears it, on a locked one does nothing`() {
        val game = vampireGame(1)
        // A villages reputation of -10 is expected to unlock Thug but not Bloody Psycho.
        game.run("/tvd vampire reputation @s villages -10", "tick")
        game.tab(5)
        game.run("click Bloody Psycho", "tick")
        assertNull(Reputation.worn(game.player))
        game.run("click Thug", "tick")
        assertEquals(Reputation.Title.THUG, Reputation.worn(game.player))
    }
}
