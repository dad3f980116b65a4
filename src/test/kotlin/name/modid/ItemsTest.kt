/*
 * Tests the mod's consumables and held items by typing lines into a fresh Game, ticking it forward
 * and then inspecting the held stack, the player's vampire data or the item entities lying in the
 * world. The tick counts set upper bounds on how long eating, drinking or a cooldown may take.
 */
package name.modid

import name.modid.block.ModBlocks
import name.modid.item.ModItems
import name.modid.vampire.Vampirism
import net.minecraft.class_1309
import net.minecraft.class_1542
import net.minecraft.class_1802
import net.minecraft.class_2338
import net.minecraft.class_3222
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ItemsTest {
    @Test
    fun `only a vampire eats a heart`() {
        val game = Game()
        // As a human the heart is still held after 30 ticks; after turning, the same 30 ticks
        // empty the hand, so only the vampire ate it.
        game.run("/time set 14000", "/give @s tvd-vampires:heart", "use", "tick 30")
        assertEquals(ModItems.HEART, game.player.method_6047().method_7909())
        game.run("/tvd vampire turn @s", "use", "tick 30")
        assertTrue(game.player.method_6047().method_7960())
    }

    @Test
    fun `a blood bottle starts a human's infusion and original blood awakens a vampire, each leaving a glass bottle`() {
        val game = Game()
        game.run("/time set 14000", "/give @s tvd-vampires:blood_bottle", "use", "tick 40")
        // An infusionUntil above zero marks the infusion as started.
        assertTrue(Vampirism.data(game.player).infusionUntil > 0)
        assertEquals(class_1802.field_8469, game.player.method_6047().method_7909())

        // The original blood lands in slot 1 because slot 0 now holds the glass bottle; it gets 70
        // ticks against the blood bottle's 40.
        game.run("/tvd vampire turn @s", "/give @s tvd-vampires:original_blood", "slot 1", "use", "tick 70")
        assertTrue(Vampirism.isOriginal(game.player))
        assertEquals(class_1802.field_8469, game.player.method_6047().method_7909())
    }

    @Test
    fun `with the inventory full, a bottle drunk from a stack drops its glass bottle`() {
        val game = Game()
        game.run("/time set 14000", "/give @s tvd-vampires:blood_bottle 2", "/give @s tvd-vampires:original_blood 2")
        // The two 2-item stacks plus 34 stacks of stone fill all 36 slots. Each drink leaves one
        // item in its stack, so the glass bottle can neither replace it nor find a free slot and
        // is dropped. Two drinks give two bottles.
        game.run(*Array(34) { "/give @s minecraft:stone 64" }, "use", "tick 40", "/tvd vampire turn @s", "slot 1", "use", "tick 70")
        val bottles = game.player.method_51469().method_27909().filterIsInstance<class_1542>()
            .filter { it.method_6983().method_31574(class_1802.field_8469) }
        assertEquals(2, bottles.size)
    }

    @Test
    fun `holding use drinks a blood bottle, and letting go early stops the drinking`() {
        val game = Game()
        // Releasing after 10 ticks and waiting 40 more leaves the bottle full, so a release
        // cancels the drink rather than finishing it.
        game.run("/give @s tvd-vampires:blood_bottle", "hold key.use", "tick 10", "release key.use", "tick 40")
        assertEquals(ModItems.BLOOD_BOTTLE, game.player.method_6047().method_7909())
        game.run("hold key.use", "tick 40", "release key.use")
        assertEquals(class_1802.field_8469, game.player.method_6047().method_7909())
    }

    @Test
    fun `a rib and an iron chunk each lose one to a hit`() {
        val game = Game()
        game.run("/summon minecraft:cow 0.5 64 1.5", "/give @s tvd-vampires:rib 2", "/give @s tvd-vampires:iron_chunk 2")
        // With mob spawning off in Game, the only non-player entity is the summoned cow.
        val cow = game.player.method_51469().method_27909().first { it !is class_3222 } as class_1309
        game.run("tick 20", "look ${cow.method_5628()}", "attack")
        // One hit takes the rib stack from 2 to 1.
        assertEquals(1, game.player.method_6047().method_7947())
        val health = cow.method_6032()
        // Slot 1 holds the two iron chunks.
        game.run("slot 1", "tick 20")
        // The hit cow flees; where it runs follows its random, seeded by its id, so it is brought back in reach,
        // and a tick sends the client's copy there too.
        cow.method_5814(0.5, 64.0, 1.5)
        game.run("tick", "look ${cow.method_5628()}", "attack")
        // The iron chunk's hit must take 6 health, within 0.01, and use up one chunk.
        assertEquals(health - 6f, cow.method_6032(), 0.01f)
        assertEquals(1, game.player.method_6047().method_7947())
    }

    @Test
    fun `the cracked wither skull stands on the floor and hangs on a wall`() {
        val game = Game()
        // The first skull is placed on top of the block at 0 63 2 and stands at 0 64 2. The second
        // is placed against the stone at 0 64 4, lands on the player's side at 0 64 3 and must be
        // the wall variant.
        game.run("/give @s tvd-vampires:cracked_wither_skull 2", "look 0 63 2", "use", "/setblock 0 64 4 minecraft:stone", "look 0 64 4", "use")
        val level = game.player.method_51469()
        assertTrue(level.method_8320(class_2338(0, 64, 2)).method_27852(ModBlocks.CRACKED_WITHER_SKULL))
        assertTrue(level.method_8320(class_2338(0, 64, 3)).method_27852(ModBlocks.CRACKED_WITHER_WALL_SKULL))
    }

    @Test
    fun `a worn daylight ring keeps a vampire from burning at noon, a held one does not`() {
        val game = Game()
        game.run("/time set 6000", "/tvd vampire turn @s", "/give @s tvd-vampires:daylight_ring", "tick 40")
        // After 40 noon ticks with the ring only carried, health is already below its maximum, so
        // the sun is burning; use then puts the ring on.
        assertTrue(game.player.method_6032() < game.player.method_6063())
        game.run("use")
        val health = game.player.method_6032()
        game.run("tick 100")
        // The >= allows for healing over the 100 worn ticks, but any loss fails.
        assertTrue(game.player.method_6032() >= health)
    }
}
