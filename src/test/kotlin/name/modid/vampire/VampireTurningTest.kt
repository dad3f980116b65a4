/*
 * Covers turning from start to finish. A dummy given shared blood dies and comes back a vampire
 * with the player as sire, while a dummy given nothing stays dead. Sharing with no one faced fills
 * a glass bottle. A mortal who drinks a blood bottle and dies turns.
 */
package name.modid.vampire

import name.modid.Game
import name.modid.dummy
import name.modid.item.ModItems
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class VampireTurningTest {
    @Test
    fun `a human who drank a vampire's blood and died comes back a vampire, and one who did not stays dead`() {
        val game = vampireGame(1)
        val bob = game.dummy("Bob")
        val carl = game.dummy("Carl")
        game.run("look ${bob.method_5628()}", "key key.tvd-vampires.share_blood")
        // 61 ticks let the sharing finish before both dummies are killed; the first must then be
        // TRANSITION_FALLEN, and a vampire 201 ticks later.
        game.run("tick 61", "/kill Bob", "/kill Carl")
        assertEquals(VampireData.TRANSITION_FALLEN, Vampirism.data(bob).transition)
        game.run("tick 201")
        assertTrue(Vampirism.isVampire(bob))
        assertEquals(game.player.method_5667(), Vampirism.data(bob).sireUuid)
        assertTrue(carl.method_29504())
        assertFalse(Vampirism.isVampire(carl))
    }

    @Test
    fun `the share key with no one to face fills a held glass bottle`() {
        val game = vampireGame(1)
        game.run("/give @s minecraft:glass_bottle")
        val blood = game.player.method_7344().method_7586()
        game.run("key key.tvd-vampires.share_blood")
        game.run("tick 41")
        val bottle = game.player.method_6047()
        assertEquals(ModItems.BLOOD_BOTTLE, bottle.method_7909())
        // The bottle's Sire tag must read Player, and the share costs 4 of the value read before.
        assertEquals("Player", bottle.method_7969()!!.method_10558("Sire"))
        assertEquals(blood - 4, game.player.method_7344().method_7586())
    }

    @Test
    fun `a human who drank a blood bottle and died comes back a vampire`() {
        val game = Game()
        // The same 201 ticks after death as for the dummy above.
        game.run("/time set 18000", "/give @s tvd-vampires:blood_bottle", "use", "tick 40", "/kill @s", "tick 201")
        assertTrue(Vampirism.isVampire(game.player))
    }
}
