/*
 * Tests white oak and the crypt. Breaking white oak logs is gated by vampire level. The place
 * structure command builds the tree and the crypt with their chests and coffins. Generation of new
 * ground follows the spacing and chance settings. The last test changes shared TvdConfig values
 * and resets them in a finally block, so a failure still leaves the defaults for the other tests.
 */
package name.modid

import name.modid.block.CoffinBlock
import name.modid.block.ModBlocks
import name.modid.config.TvdConfig
import name.modid.item.ModItems
import name.modid.vampire.vampireGame
import name.modid.world.Crypt
import net.minecraft.class_1792
import net.minecraft.class_2248
import net.minecraft.class_2281
import net.minecraft.class_2338
import net.minecraft.class_2595
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WhiteOakTest {
    @Test
    fun `white oak logs break only from the configured vampire level, and drop themselves`() {
        val game = vampireGame(19)
        // At level 19, 200 ticks of holding attack print the refusal and never break the block;
        // from level 20 the same hold breaks it and a log item entity appears.
        val held = game.run("/setblock 0 64 3 tvd-vampires:white_oak_log", "look 0 64 3", "hold key.attack", "tick 200")
        assertTrue("Only a vampire of level 20 or higher can break white oak" in held && "break (block)" !in held, held)
        game.run("/tvd vampire level @s 20", "tick 200", "release key.attack")
        assertTrue("\"White Oak Log\"" in game.run("entities"))
    }

    @Test
    fun `place structure builds the tree and the crypt`() {
        val game = Game()
        // The crypt is placed at x 160, and the scan below spans x -40 to 200 so it covers both
        // builds.
        val placed = game.run("/place structure tvd-vampires:white_oak_tree", "/place structure tvd-vampires:crypt 160 64 0")
        assertFalse(placed.contains("Failed"), placed)
        val level = game.player.method_51469()
        val built = HashMap<class_2248, MutableList<class_2338>>()
        // Every position in the box is checked, and coffin blocks and chest blocks of the scanned
        // classes are grouped by block, keeping their positions.
        for (x in -40..200) for (z in -40..40) for (y in 40..110) {
            val pos = class_2338(x, y, z)
            val block = level.method_8320(pos).method_26204()
            if (block is CoffinBlock || block is class_2281) built.getOrPut(block) { mutableListOf() } += pos
        }
        // getValue fails if none of that block was found, and single() fails unless exactly one
        // was.
        fun chest(block: class_2248) = level.method_8321(built.getValue(block).single()) as class_2595
        fun holds(chest: class_2595, item: class_1792) = (0 until chest.method_5439()).any { chest.method_5438(it).method_31574(item) }
        assertTrue(holds(chest(ModBlocks.WHITE_OAK_CHEST), ModItems.ORIGINAL_BLOOD))
        // The crypt chest must name Crypt.LOOT as the loot table in its saved data.
        assertEquals(Crypt.LOOT.toString(), chest(ModBlocks.CRYPT_CHEST).method_38244().method_10558("LootTable"))
        assertTrue(holds(chest(ModBlocks.CRYPT_CHEST), ModItems.BLOOD_BOTTLE))
        val coffins = built.getValue(ModBlocks.COFFIN)
        // Exactly 8 coffin blocks must be built, all closed.
        assertTrue(coffins.size == 8 && coffins.none { level.method_8320(it).method_11654(CoffinBlock.OPEN) })
    }

    @Test
    fun `new ground grows white oaks and crypts by the config's spacing`() {
        val game = Game()
        val settings = listOf(TvdConfig.WHITE_OAK_SPACING, TvdConfig.CRYPT_SPACING)
        // With both chances at 100, only the spacing decides whether anything grows.
        TvdConfig.WHITE_OAK_CHANCE.value = 100.0
        TvdConfig.CRYPT_CHANCE.value = 100.0
        fun grown(x: Int): Set<class_2248> {
            game.run("/tp @s $x 64 0", "tick")
            val level = game.player.method_51469()
            // Gathers the distinct blocks in an 81 by 81 by 21 box around the new x; far x values
            // give ground that no earlier call generated.
            return (x - 40..x + 40).flatMap { bx -> (-40..40).flatMap { z -> (50..70).map { y -> level.method_8320(class_2338(bx, y, z)).method_26204() } } }.toSet()
        }
        try {
            // A spacing of 64 at x 1000 must grow both a white oak and a crypt, while a spacing of
            // 0 at x 2000 must grow neither.
            settings.forEach { it.value = 64 }
            assertTrue(grown(1000).containsAll(listOf(ModBlocks.WHITE_OAK_LOG, ModBlocks.CRYPT_CHEST)))
            settings.forEach { it.value = 0 }
            assertTrue(grown(2000).none { it == ModBlocks.WHITE_OAK_LOG || it == ModBlocks.CRYPT_CHEST })
        } finally {
            (settings + TvdConfig.WHITE_OAK_CHANCE + TvdConfig.CRYPT_CHANCE).forEach { it.reset() }
        }
    }
}
