package name.modid

import name.modid.block.CoffinBlockEntity
import name.modid.block.ModBlocks
import name.modid.world.Crypt
import net.minecraft.class_1767
import net.minecraft.class_1836
import net.minecraft.class_2244
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2621
import net.minecraft.class_2742
import org.junit.jupiter.api.Assertions.assertEquals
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
        val opened = game.run("use", "tick")
        assertTrue("Chat: Crypt Chest: " in opened && "empty" !in opened, opened)
    }

    @Test
    fun `a broken coffin drops once, keeping its colours`() {
        val game = Game()
        val level = game.player.method_51469()
        val head = ModBlocks.COFFIN.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560)
        level.method_8652(class_2338(0, 64, 3), head, 3)
        (level.method_8321(class_2338(0, 64, 3)) as CoffinBlockEntity).dye(class_1767.field_7964, true)
        val drop = class_2248.method_9562(head, level, class_2338(0, 64, 3), level.method_8321(class_2338(0, 64, 3))).single()
        val tooltip = drop.method_7950(game.player, class_1836.field_41070).map { it.string }
        assertTrue("Cushions: Red, sheet: White" in tooltip, tooltip.toString())
        val foot = head.method_11657(class_2244.field_9967, class_2742.field_12557)
        assertEquals(0, class_2248.method_9562(foot, level, class_2338(0, 64, 4), null).size)
    }

    @Test
    fun `place structure finds the white oak and the crypt by their ids`() {
        val game = Game()
        for (id in listOf("white_oak_tree", "crypt")) {
            val said = game.run("/place structure tvd-vampires:$id")
            assertFalse("There is no structure" in said, said)
        }
    }
}
