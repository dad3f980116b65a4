/*
 * Each test builds a world with Game commands and reads reputation, the world's entities, or the
 * trading screen as text. trades summons a villager in front of the player, right-clicks it and
 * returns the screen. One test changes a TvdConfig value and puts it back in finally.
 */
package name.modid.vampire

import name.modid.Game
import name.modid.config.TvdConfig
import net.minecraft.class_1646
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Villages as a vampire meets them: bells, golems, and trading. */
class VillageTest {
    /** Right-clicks a new villager and shows its trading screen. */
    private fun Game.trades(): String {
        look(summon("minecraft:villager", 0.5, 2.5))
        return run("use", "tick", "screen")
    }

    @Test
    fun `an iron golem built by a bell earns the builder its reputation`() {
        val game = vampireGame(1)
        // A bell 3 blocks off, then a T of iron blocks; the carved pumpkin placed last completes
        // the golem.
        game.run("/setblock 0 64 6 minecraft:bell", "/setblock 2 64 3 minecraft:iron_block")
        for (x in 1..3) game.run("/setblock $x 65 3 minecraft:iron_block")
        game.run("/setblock 2 66 3 minecraft:carved_pumpkin")
        assertEquals(TvdConfig.GOLEM_REPUTATION.value, Reputation.villages(game.player))
    }

    @Test
    fun `vampires gather at the bell of a village whose last villager they killed`() {
        val game = vampireGame(20)
        // Half a minute instead of ten, once the client has taken the server's config.
        game.run("tick")
        TvdConfig.VILLAGE_TAKEOVER_MINUTES.value = 0.5
        try {
            game.run("/setblock 0 64 6 minecraft:bell")
            game.look(game.summon("minecraft:villager", 0.5, 2.5))
            assertTrue("The village falls silent" in game.run("key key.tvd-vampires.heart_rip", "tick 260"))
            // 600 ticks is the half minute at 20 ticks a second, after which any VampireNpc in the
            // world passes.
            game.run("tick 600")
            assertTrue(game.player.method_51469().method_27909().any { it is VampireNpc })
        } finally {
            // Put back to the ten minutes named above, so later tests see the usual value.
            TvdConfig.VILLAGE_TAKEOVER_MINUTES.value = 10.0
        }
    }

    @Test
    fun `a vampire of bad name pays the reputation tab's markup`() {
        // The farmer's first trade: 20 wheat for an emerald.
        assertTrue("text \"20\" at 90,66" in Game().trades())
        val game = vampireGame(1)
        game.run("/tvd vampire reputation @s villages -10")
        // At -10 reputation the 20 wheat becomes 28: 20 × 1.4, the +40% the reputation tab then
        // shows.
        assertTrue("text \"28\" at 90,66" in game.trades())
        // The tab is reached by closing the trade screen, opening the inventory, clicking the
        // Vampire menu button, then clicking at 57,164.
        assertTrue("Villagers' prices +40%" in game.run("esc", "key key.inventory", "click Vampire menu", "click 57 164", "screen"))
    }

    @Test
    fun `a trade counts for the vampire's reputation and teaches the villager faster`() {
        val game = vampireGame(1)
        game.run("/tvd vampire reputation @s villages 100", "/give @s minecraft:wheat 64")
        // A 25% discount: 15 wheat.
        assertTrue("text \"15\" at 90,66" in game.trades())
        game.run("click 124 65", "tick", "esc", "tick")
        // One trade moves reputation from 100 to 101.
        assertEquals(101, Reputation.villages(game.player))
        // 2 experience, half as much again.
        assertEquals(3, (game.player.method_51469().method_27909().first { it is class_1646 } as class_1646).villagerXp())
        // 64 wheat less the 15 paid leaves 49.
        assertEquals(49, game.player.method_6047().method_7947())
    }
}
