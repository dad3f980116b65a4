package name.modid

import name.modid.block.CoffinBlockEntity
import net.minecraft.class_1767
import net.minecraft.class_2338
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CoffinTest {
    @Test
    fun `a vampire sleeps in a dyed coffin in the open by day until dusk, unburnt as the lid shuts, and an awake dummy does not hold the night back`() {
        val game = Game()
        game.run("/tvd dummy spawn Bob", "/tp Bob 5 64 5", "/time set 1000", "/give @s tvd-vampires:coffin", "look 0 63 2", "use")
        // From where the coffin was placed the foot hides the head, so the head is dyed from its far side.
        game.run("/give @s minecraft:black_dye", "/give @s minecraft:blue_dye", "slot 1", "look 0 64 2", "use", "/tp @s 0.5 64 4.5", "tick", "slot 0", "look 0 64 3", "use")
        val coffin = game.player.method_51469().method_8321(class_2338(0, 64, 3)) as CoffinBlockEntity
        assertEquals(class_1767.field_7963, coffin.cushions)
        assertEquals(class_1767.field_7966, coffin.sheet)

        // He lies down mid-second, so the sun's check falls while the lid opens and shuts.
        game.run("/tvd vampire turn @s", "slot 2", "tick 9", "use")
        assertTrue(game.player.method_6113())
        game.run("tick 101")
        assertFalse(game.player.method_6113())
        assertEquals(40f, game.player.method_6032())
        assertTrue(game.player.method_51469().method_8532() % 24000 in 13000L..13001L)
    }
}
