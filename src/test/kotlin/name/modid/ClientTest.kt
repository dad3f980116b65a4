package name.modid

import name.modid.item.DaylightRingItem
import net.minecraft.class_2487
import net.minecraft.class_3222
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The mod's client side as the start drives it: the loopback, the HUD, the keys, the wheel and the screens. */
class ClientTest {
    @Test
    fun `a vampire's HUD draws blood drops where the food was, once the sync reaches the client`() {
        val game = Game()
        assertTrue("icons.png 16,27" in game.run("tick", "hud"))
        // The sync packet waits for the client's next tick.
        assertFalse("blood_drops.png" in game.run("/tvd vampire turn @s", "hud"))
        val hud = game.run("tick", "hud")
        assertTrue("blood_drops.png" in hud && "icons.png 16,27" !in hud, hud)
    }

    @Test
    fun `the wheel changes the speed stage while the speed key is held, and the hotbar otherwise`() {
        val game = Game()
        game.run("/tvd vampire turn @s", "tick")
        val held = game.run("hold key.tvd-vampires.speed", "scroll -1", "hud", "release key.tvd-vampires.speed")
        // The stage is shown on the vampire action bar's plate, 68 above the bottom.
        assertTrue(Regex("text \"Speed .*\" at \\d+,172").containsMatchIn(held), held)
        assertTrue("(slot 0)" in game.run("status"))
        assertTrue("(slot 1)" in game.run("scroll -1", "tick", "status"))
    }

    @Test
    fun `the inventory key opens the inventory, where the mod's button opens its menu, and escape leaves each`() {
        val game = Game()
        game.run("/tvd vampire turn @s", "tick")
        assertTrue("Screen: Crafting" in game.run("key key.inventory"))
        val menu = game.run("click vampire")
        assertTrue("Screen: " in menu && "Crafting" !in menu, menu)
        // Leaving the menu goes back to the inventory.
        assertTrue("Screen: Crafting" in game.run("esc"))
        assertTrue("Screen closed." in game.run("esc"))
    }

    @Test
    fun `the inventory draws its slots, and over one the item's tooltip with its own lines and look`() {
        val game = Game()
        game.run("/give @s tvd-vampires:original_blood", "key key.inventory")
        // The first hotbar slot is at 133,179; the mouse stays where it clicked.
        val hovered = game.run("click 142 186", "screen", "esc")
        assertTrue("icon tvd-vampires:original_blood at 133,179" in hovered, hovered)
        assertTrue("\"❖ The First Blood ❖\" at 154,186" in hovered && "The blood of the first vampires." in hovered, hovered)
    }

    @Test
    fun `a worn daylight ring reaches the client, keeping the sun's glare off, and is saved with the player`() {
        val game = Game()
        game.run("/tvd vampire turn @s", "/give @s tvd-vampires:daylight_ring", "use", "/time set 6000", "tick 60")
        // By now any glare left from an earlier game has faded too.
        assertFalse("vampire_sun.json" in game.run("frame"))
        val loaded = class_3222(game.server, game.server.method_30002(), game.player.method_7334())
        loaded.method_5651(game.player.method_5647(class_2487()))
        assertTrue(DaylightRingItem.isWorn(loaded))
    }
}
