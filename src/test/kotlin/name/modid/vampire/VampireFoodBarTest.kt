/*
 * Tests the vampire's food bar: healing paid for in exhaustion every 10 ticks, exhaustion dropped
 * in a coffin and halved when bloodthirsty, and which vampire can eat bread.
 */
package name.modid.vampire

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class VampireFoodBarTest {
    @Test
    fun `a wounded vampire heals every 10 ticks paid in exhaustion, with no vanilla regeneration or saturation`() {
        val game = vampireGame(1)
        game.player.method_6033(10f)
        game.run("tick 10")
        val food = game.player.method_7344()
        // 10 of 40 health: 0.3 a second for half a second, at 0.15 * (0.5 + 1.5 * 0.75).
        assertEquals(10.15f, game.player.method_6032(), 1e-4f)
        assertEquals(0.244f, food.method_35219(), 1e-3f)
        assertEquals(0f, food.method_7589())
        // Vanilla would have added 1 by tick 80 from the full bar.
        game.run("tick 70")
        // From 10.15 at tick 10 to 11.2 at tick 80 is 1.05 over seven more 10-tick steps. That is
        // 0.15 each, the same rate with nothing added.
        assertEquals(11.2f, game.player.method_6032(), 1e-3f)
    }

    @Test
    fun `exhaustion is dropped resting in a coffin and halved when bloodthirsty`() {
        val resting = vampireGame(1)
        // The first use places the coffin at y 63; the second, one block up, rests in it; one tick
        // lets resting take hold before the 0.2 is added.
        resting.run("/give @s tvd-vampires:coffin", "look 0 63 2", "use", "look 0 64 2", "use", "tick")
        resting.player.method_7322(0.2f)
        assertEquals(0f, resting.player.method_7344().method_35219())

        val thirsty = vampireGame(6)
        // With the value set to 6 at level 6, one tick makes the vampire bloodthirsty, so 0.2
        // exhaustion counts as 0.1.
        thirsty.player.method_7344().method_7580(6)
        thirsty.run("tick")
        thirsty.player.method_7322(0.2f)
        assertEquals(0.1f, thirsty.player.method_7344().method_35219(), 1e-6f)
    }

    @Test
    fun `only a trickster eats mortal food, and it gives him nothing`() {
        val fresh = vampireGame(1)
        fresh.player.method_7344().method_7580(10)
        fresh.run("/give @s minecraft:bread", "use", "tick 40")
        // With the bar at 10, a vampire of age 0 still holds the bread after 40 ticks.
        assertFalse(fresh.player.method_6047().method_7960())

        val elder = vampireGame(1)
        elder.player.method_7344().method_7580(10)
        elder.run("/tvd vampire age @s 60", "/give @s minecraft:bread", "use", "tick 40")
        assertTrue(elder.player.method_6047().method_7960())
        // At age 60 the bread is gone, yet the value stays at 10.
        assertEquals(10, elder.player.method_7344().method_7586())
    }
}
