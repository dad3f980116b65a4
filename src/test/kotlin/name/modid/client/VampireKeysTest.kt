/*
 * Drives the vampire's ability keys as a player would, through key, hold, scroll and attack
 * commands. It checks both the HUD text the client draws and the state the server keeps. Each test
 * starts from vampireGame at a level high enough for its ability, faces a creature summoned
 * nearby, and reads the HUD dump or the server's data after a few ticks.
 */
package name.modid.client

import name.modid.vampire.VampireCompulsion
import name.modid.vampire.VampireRip
import name.modid.vampire.Vampirism
import name.modid.vampire.look
import name.modid.vampire.summon
import name.modid.vampire.vampireGame
import net.minecraft.class_1667
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The vampire's keys and HUD, as a player presses and sees them. */
class VampireKeysTest {
    @Test
    fun `the HUD shows the abilities with their keys, and a heart rip's cooldown in seconds`() {
        val game = vampireGame(20)
        val hud = game.run("tick", "hud")
        // The rip's icon is drawn at 405,54, with its key letter h to its left at 389,58.
        assertTrue(hud.contains("ability_icons.png 0,0 at 405,54") && hud.contains("text \"h\" at 389,58"), hud)
        game.look(game.summon("minecraft:pig", 0.5, 2.5))
        // Right after a rip, the cooldown's seconds, 10, are drawn in the icon's place.
        assertTrue(game.run("key key.tvd-vampires.heart_rip", "tick", "hud").contains("text \"10\" at 407,58"))
    }

    @Test
    fun `the compel key at a villager opens the menu on the HUD, and the chosen order reaches the server`() {
        val game = vampireGame(5)
        val villager = game.summon("minecraft:villager", 0.5, 2.5)
        game.look(villager)
        val hud = game.run("key key.tvd-vampires.compel", "tick", "hud")
        // The menu shows the villager's name and numbers its orders from 1. Pressing hotbar 1
        // picks the first order, which holds the villager still.
        assertTrue(hud.contains("text \"Villager\"") && hud.contains("text \"1\" at 243,100"), hud)
        game.run("key key.hotbar.1", "tick 2")
        assertTrue(VampireCompulsion.isStill(villager))
        assertFalse(game.run("hud").contains("text \"Villager\""))
    }

    @Test
    fun `the compel key again closes the menu and lets the villager go`() {
        val game = vampireGame(5)
        val villager = game.summon("minecraft:villager", 0.5, 2.5)
        game.look(villager)
        // The second compel press closes the menu before any order is picked.
        game.run("key key.tvd-vampires.compel", "tick", "key key.tvd-vampires.compel", "tick")
        assertFalse(game.run("hud").contains("text \"Villager\""))
        assertFalse(VampireCompulsion.isHeldInGaze(villager))
    }

    @Test
    fun `the kill order lists whom the compelled may kill, and the pick is carried out`() {
        val game = vampireGame(5)
        val villager = game.summon("minecraft:villager", 0.5, 2.5)
        game.look(villager)
        // Kill is the third order offered to a villager; its first option is its own heart.
        val hud = game.run("key key.tvd-vampires.compel", "tick", "key key.hotbar.3", "tick", "hud")
        assertTrue(hud.contains("text \"Rip out your own heart, Villager\""), hud)
        // Thirty ticks let the villager carry out the chosen kill.
        game.run("key key.hotbar.1", "tick 30")
        assertTrue(VampireRip.isHeartless(villager))
    }

    @Test
    fun `scrolling down with the speed key held lowers the stage, on the server too`() {
        val game = vampireGame(1)
        // A filled square must show in the speed bar, and one scroll down leaves the server's
        // stage at 3.
        assertTrue(game.run("tick", "hold key.tvd-vampires.speed", "scroll -1", "tick", "hud").contains("■"))
        assertEquals(3, Vampirism.data(game.player).speedStage)
    }

    @Test
    fun `the hearing key plays a listened villager's heartbeat at its rhythm, also while its rate changes`() {
        val game = vampireGame(5)
        // With the player at z 0.5, z 4.3 is 3.8 blocks away horizontally and 4.7 is 4.2.
        // Alternating between them crosses the 4-block line on every tick.
        val villager = game.summon("minecraft:villager", 0.5, 4.3)
        game.look(villager)
        game.run("key key.tvd-vampires.hearing", "tick")
        // Stepping over the 4 blocks at which the rate rises by a quarter, each tick for 2 seconds.
        val heard = (1..40).joinToString("") { i ->
            villager.method_5814(0.5, 64.0, if (i % 2 == 0) 4.3 else 4.7)
            game.run("tick")
        }
        // Forty ticks are two seconds, and one to four beats allow for the changing rhythm without
        // a beat on every tick.
        assertTrue(Regex("heartbeat").findAll(heard).count() in 1..4, heard)
    }

    @Test
    fun `the attack key throws a caught arrow`() {
        val game = vampireGame(10)
        game.look(game.summon("minecraft:skeleton", 0.5, 2.5))
        game.run("attack")
        // Waits at most 100 ticks, stopping as soon as caughtArrow's method_7960 turns false.
        for (i in 1..100) if (Vampirism.data(game.player).caughtArrow.method_7960()) game.run("tick") else break
        game.run("attack", "tick")
        assertTrue(Vampirism.data(game.player).caughtArrow.method_7960())
        // The thrown arrow is a class_1667 in the world whose method_24921 is the player.
        assertTrue(game.player.method_51469().method_27909().any { it is class_1667 && it.method_24921() === game.player })
    }
}
