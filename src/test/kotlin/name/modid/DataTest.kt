/*
 * Checks data the mod ships. A crypt chest given the crypt's loot table fills when it is opened. A
 * coffin mined from its foot yields exactly one item whose tooltip keeps its dye colours. The
 * place structure command knows both structure ids. Each test starts its own Game.
 */
package name.modid

import name.modid.block.ModBlocks
import name.modid.world.Crypt
import net.minecraft.class_1542
import net.minecraft.class_1836
import net.minecraft.class_2338
import net.minecraft.class_2621
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DataTest {
    @Test
    fun `a crypt chest is filled from its loot table when opened`() {
        val game = Game()
        game.run("/setblock 0 65 2 tvd-vampires:crypt_chest")
        val level = game.player.method_51469()
        // The loot table the crypt attaches to its chest.
        class_2621.method_11287(level, level.field_9229, class_2338(0, 65, 2), Crypt.LOOT)
        // The tick lets the opening print its chat line, and a chest with no rolled items would
        // say empty there, so the check requires at least one item.
        val opened = game.run("use", "tick")
        assertTrue("Chat: Crypt Chest: " in opened && "empty" !in opened, opened)
    }

    @Test
    fun `a coffin broken by its foot drops once, keeping its colours`() {
        val game = Game()
        game.run("/give @s tvd-vampires:coffin", "look 0 63 2", "use", "/give @s minecraft:black_dye", "look 0 64 2", "use")
        // Attack is held for 400 ticks so the break can finish; the single() below fails if the
        // coffin dropped more than once.
        game.run("hold key.attack", "tick 400", "release key.attack")
        val drop = game.player.method_51469().method_27909().filterIsInstance<class_1542>().map { it.method_6983() }
            .single { it.method_31574(ModBlocks.COFFIN.method_8389()) }
        // Only black dye was used, so the expected tooltip pairs the undyed cushion colour, red,
        // with a black sheet.
        val tooltip = drop.method_7950(game.player, class_1836.field_41070).map { it.string }
        assertTrue("Cushions: Red, sheet: Black" in tooltip, tooltip.toString())
    }

    @Test
    fun `place structure finds the white oak and the crypt by their ids`() {
        val game = Game()
        for (id in listOf("white_oak_tree", "crypt")) {
            val said = game.run("/place structure tvd-vampires:$id")
            // The failure text is checked for each id on its own, so if either structure is
            // missing, the output is shown.
            assertFalse("There is no structure" in said, said)
        }
    }
}
