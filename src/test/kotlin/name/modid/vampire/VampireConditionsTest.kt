/*
 * Checks that a vampire above level 15 loses a worn iron chestplate and cannot put it on again,
 * with the action-bar message both times.
 */
package name.modid.vampire

import name.modid.Game
import net.minecraft.class_1304
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class VampireConditionsTest {
    @Test
    fun `above level 15 worn armour is shed and a chestplate used is refused with the message`() {
        val game = Game()
        val player = game.player
        game.run("/give @s minecraft:iron_chestplate", "slot 0", "use")
        assertTrue(!player.method_6118(class_1304.field_6174).method_7960())
        // Turning and then jumping to level 16 must shed the chestplate within 10 ticks, and the
        // message must be in that output.
        val shed = game.run("/tvd vampire turn @s", "/tvd vampire level @s 16", "tick 10")
        assertTrue(player.method_6118(class_1304.field_6174).method_7960() && shed.contains("Above level 15, vampires cannot wear armour"), shed)
        val refused = game.run("slot 0", "use")
        // The exact output is a use that does nothing, followed by the message on the action bar.
        assertTrue(refused.contains("Nothing happens.\nAction bar: Above level 15, vampires cannot wear armour"), refused)
        assertTrue(player.method_6118(class_1304.field_6174).method_7960())
    }
}
