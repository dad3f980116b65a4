package name.modid

import name.modid.block.CoffinBlock
import name.modid.block.ModBlocks
import name.modid.item.ModItems
import name.modid.world.Crypt
import net.minecraft.class_1792
import net.minecraft.class_2248
import net.minecraft.class_2281
import net.minecraft.class_2338
import net.minecraft.class_2595
import net.minecraft.class_2897
import net.minecraft.class_3195
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WhiteOakTest {
    @Test
    fun `white oak logs break only from the configured vampire level`() {
        val game = Game()
        game.run("/setblock 0 -60 2 tvd-vampires:white_oak_log")
        val pos = class_2338(0, -60, 2)
        val progress = { game.player.method_51469().method_8320(pos).method_26165(game.player, game.player.method_51469(), pos) }
        game.run("/tvd vampire turn @s", "/tvd vampire level @s 19")
        assertEquals(0f, progress())
        game.run("/tvd vampire level @s 20")
        assertTrue(progress() > 0f)
    }

    @Test
    fun `the tree and the crypt are refused in the shallow flat world and built on deep enough ground`() {
        val game = Game()
        assertEquals(3, game.run("/place structure tvd-vampires:white_oak_tree", "/place structure tvd-vampires:crypt").split("Failed").size)

        // The start's flat world has 4 blocks under its grass, where the tree's box wants 26 and the
        // crypt's 14; so the game's structure placing, over flat ground with 64 blocks beneath it.
        val level = game.player.method_51469()
        for ((id, x) in listOf("white_oak_tree" to 0, "crypt" to 160)) {
            assertTrue(class_3195.place(level, class_3195.byId(level.method_30349(), TvdVampires.id(id)), class_2338(x, 0, 0), class_2897(0)))
        }
        val built = HashMap<class_2248, MutableList<class_2338>>()
        for (x in -40..200) for (z in -40..40) for (y in -20..60) {
            val pos = class_2338(x, y, z)
            val block = level.method_8320(pos).method_26204()
            if (block is CoffinBlock || block is class_2281) built.getOrPut(block) { mutableListOf() } += pos
        }
        fun chest(block: class_2248) = level.method_8321(built.getValue(block).single()) as class_2595
        fun holds(chest: class_2595, item: class_1792) = (0 until chest.method_5439()).any { chest.method_5438(it).method_31574(item) }
        assertTrue(holds(chest(ModBlocks.WHITE_OAK_CHEST), ModItems.ORIGINAL_BLOOD))
        assertEquals(Crypt.LOOT.toString(), chest(ModBlocks.CRYPT_CHEST).method_38244().method_10558("LootTable"))
        assertTrue(holds(chest(ModBlocks.CRYPT_CHEST), ModItems.BLOOD_BOTTLE))
        val coffins = built.getValue(ModBlocks.COFFIN)
        assertTrue(coffins.size == 8 && coffins.none { level.method_8320(it).method_11654(CoffinBlock.OPEN) })
    }
}
