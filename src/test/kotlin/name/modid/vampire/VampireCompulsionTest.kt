/*
 * Drives compulsion through scripted input. The compel helper aims at a mob, presses the compel
 * key, then picks a menu entry with hotbar key order + 1. The menus helper counts the menu packets
 * the server has sent the player. The tests cover the level gate, the stand-still order (0), the
 * follow order (1), and the kill order (2), which is completed by a choice packet that names the
 * target.
 */
package name.modid.vampire

import name.modid.Game
import net.fabricmc.fabric.impl.networking.ServerNetworking
import net.minecraft.class_1309
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class VampireCompulsionTest {
    /** The compel key at [target], then the hotbar key of [order] in the menu. */
    private fun Game.compel(target: class_1309, order: Int) =
        run("look ${target.method_5628()}", "key key.tvd-vampires.compel", "tick", "key key.hotbar.${order + 1}", "tick")

    /**
     * The count covers the whole game, so it adds up over calls; a total of 1 after both attempts
     * in the first test proves the level 4 attempt sent nothing.
     */
    private fun menus(game: Game) = ServerNetworking.sentChannels(game.player).count { it == VampireCompulsion.MENU_PACKET }

    @Test
    fun `at level 5 the compel key opens the menu, and a villager told to stand still stays`() {
        val game = vampireGame(4)
        val villager = game.summon("minecraft:villager", 0.5, 3.5)
        // At vampireGame(4) the compel key must send no menu packet.
        game.compel(villager, 0)
        assertEquals(0, menus(game))
        game.run("/tvd vampire level @s 5")
        game.compel(villager, 0)
        assertEquals(1, menus(game))
        // The position is taken right after the order and compared again 200 ticks later, so any
        // drift fails.
        val at = villager.method_19538()
        game.run("tick 200")
        assertTrue(VampireCompulsion.isStill(villager))
        assertEquals(at, villager.method_19538())
    }

    @Test
    fun `a compelled villager follows, and kills whom it is sent to`() {
        val game = vampireGame(5)
        val villager = game.summon("minecraft:villager", 0.5, 3.5)
        val victim = game.summon("minecraft:villager", 4.5, 3.5)
        // Order 1 is hotbar key 2. The player then moves off, and after 100 ticks the villager
        // must have come within the 16.0 threshold.
        game.compel(villager, 1)
        game.run("/tp @s 6.5 64 -3.5", "tick 100")
        assertTrue(villager.method_5858(game.player) < 16.0)

        // Back at the start, with 50 ticks for the following villager to catch up before it is
        // compelled again.
        game.run("/tp @s 0.5 64 0.5", "tick 50")
        game.compel(villager, 2)
        // The packet carries three values in order: 2, matching the order just picked; the
        // victim's method_5628; and 0.
        game.send(VampireCompulsion.CHOICE_PACKET) { method_10804(2); method_10804(victim.method_5628()); method_10804(0) }
        game.run("tick 200")
        assertTrue(victim.method_29504())
        assertFalse(villager.method_29504())
    }

    @Test
    fun `a villager sent to kill itself tears its own heart out`() {
        val game = vampireGame(5)
        val villager = game.summon("minecraft:villager", 0.5, 3.5)
        game.compel(villager, 2)
        // Here the named target is the villager itself, and the last value is 1 instead of 0.
        game.send(VampireCompulsion.CHOICE_PACKET) { method_10804(2); method_10804(villager.method_5628()); method_10804(1) }
        game.run("tick 100")
        // The !! turns a null result into an exception rather than a failed assertion.
        assertTrue(villager.method_6081()!!.method_49708(VampireCombat.HEART_RIP))
    }
}
