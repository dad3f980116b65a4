/*
 * The cast to the mixin's accessor interface only works if the mixin config was applied. The value
 * it sets is then read back by reflection from the named field, proving the accessor reaches the
 * game's own field.
 */
package name.modid

import name.modid.mixin.PlayerSleepAccessor
import net.minecraft.class_1657
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LoaderTest {
    @Test
    fun `the loader applies the mod's mixin config to the game`() {
        val player = Game().player
        (player as PlayerSleepAccessor).`tvd$setSleepCounter`(42)
        val counter = class_1657::class.java.getDeclaredField("field_7487").apply { isAccessible = true }
        assertEquals(42, counter.getInt(player))
    }
}
