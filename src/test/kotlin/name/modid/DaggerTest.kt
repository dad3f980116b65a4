/*
 * Tests the white oak ash dagger against a dummy made an original. A first use on the healthy
 * original leaves the dagger held and the daggered flag unset. Once the dummy is starved and hurt,
 * a second use sets the flag. Removing the dummy then leaves a daggered body owned by Bob's id,
 * and using an empty slot on it prints the pull-out message.
 */
package name.modid

import name.modid.item.ModItems
import name.modid.vampire.DaggeredBody
import name.modid.vampire.Vampirism
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DaggerTest {
    @Test
    fun `the white oak ash dagger takes only a weak original, who leaves a body on leaving, and an empty hand pulls it out`() {
        val game = Game()
        val bob = game.dummy("Bob")
        game.run("/time set 14000", "/tvd vampire original Bob", "/give @s tvd-vampires:white_oak_ash_dagger", "look ${bob.method_5628()}", "use")
        assertFalse(Vampirism.data(bob).daggered)
        assertEquals(ModItems.WHITE_OAK_ASH_DAGGER, game.player.method_6047().method_7909())

        game.run("/effect give Bob minecraft:hunger 100 255", "tick 300", "/effect give Bob minecraft:instant_damage 1 3", "tick 1", "use")
        assertTrue(Vampirism.data(bob).daggered)
        game.run("/tvd dummy remove Bob")
        val body = game.player.method_51469().method_27909().first { it is DaggeredBody && it.owner == bob.method_5667() }
        assertTrue(game.run("slot 1", "look ${body.method_5628()}", "use").contains("You pulled the dagger out of Bob"))
    }
}
