/*
 * Turns a player into a vampire and checks health, the sync packet, and that the vampire data
 * survives. Survival is tested by writing the player into a class_2487 and reading it back into a
 * newly built class_3222.
 */
package name.modid.vampire

import name.modid.Game
import net.fabricmc.fabric.impl.networking.ServerNetworking
import net.minecraft.class_2487
import net.minecraft.class_3222
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TurningTest {
    @Test
    fun `turn gives 40 health, syncs the client and survives a save and load of the player`() {
        val game = Game()
        // Joining syncs too, so only what the turning sends counts.
        ServerNetworking.clearSent(game.player.method_5667())
        assertTrue("Health 40.0/40.0" in game.run("/tvd vampire turn @s", "status"))
        assertTrue(Vampirism.SYNC_PACKET in ServerNetworking.sentChannels(game.player))

        // The new class_3222 is built from the same server and the same method_7334 value, like
        // the player joining again.
        val loaded = class_3222(game.server, game.server.method_30002(), game.player.method_7334())
        loaded.method_5651(game.player.method_5647(class_2487()))
        assertTrue(Vampirism.isVampire(loaded))
        assertEquals(40f, loaded.method_6063())
        // The world's time has not moved, so the turn is recorded at day 0.
        assertEquals(0L, Vampirism.data(loaded).turnedAtDay)
    }
}
