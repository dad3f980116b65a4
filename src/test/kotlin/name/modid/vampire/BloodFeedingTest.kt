/*
 * Tests blood feeding by holding the feed key or sending the feed packet directly. It then reads
 * the victim's blood, the player's stats, and the channels the server sent on. facing clears the
 * sent list after summoning, so the animation-packet checks see only what feeding caused. A test
 * that starts a feed through the packet lets it go before ending.
 */
package name.modid.vampire

import name.modid.Game
import net.fabricmc.fabric.impl.networking.ServerNetworking
import net.minecraft.class_1309
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BloodFeedingTest {
    /** The feed key going down on [target] or up (null), as TvdVampiresClient.sendKeyState writes it. */
    private fun Game.feedKey(target: class_1309?) =
        send(BloodFeeding.FEED_PACKET) { writeBoolean(target != null); method_10804(target?.method_5628() ?: -1) }

    /** Faces a new [id] two blocks away; only what is sent after counts. */
    private fun Game.facing(id: String): class_1309 =
        summon(id, 2.5, 0.5).also { look(it); ServerNetworking.clearSent(player.method_5667()) }

    @Test
    fun `holding the feed key on a villager drinks its blood until released`() {
        val game = vampireGame(1)
        val villager = game.facing("minecraft:villager")
        // The value starts at 10, so two sips of 1 each bring it to 12.
        game.player.method_7344().method_7580(10)
        game.run("hold key.tvd-vampires.feed", "tick 40")
        // Two sips of 2, each giving 1 blood and half a point of quality.
        assertTrue(Blood.get(villager) < 17f)
        assertEquals(12, game.player.method_7344().method_7586())
        // Quality starts at 50, and two half-point sips give 51.
        assertEquals(51f, Vampirism.data(game.player).bloodQuality)
        assertTrue(BloodFeeding.ANIM_PACKET in ServerNetworking.sentChannels(game.player))

        game.run("release key.tvd-vampires.feed", "tick 40")
        assertFalse(BloodFeeding.isHeld(villager))
        // Still 12 after release, so no sip was taken once the key went up.
        assertEquals(12, game.player.method_7344().method_7586())
    }

    @Test
    fun `no bite on the bloodless, on what is too strong, or by a mortal`() {
        // A skeleton has no blood, a zombie is too strong for level 1, and a villager is refused
        // to a mortal.
        for ((id, vampire) in listOf("minecraft:skeleton" to true, "minecraft:zombie" to true, "minecraft:villager" to false)) {
            val game = if (vampire) vampireGame(1) else Game()
            val victim = game.facing(id)
            game.feedKey(victim)
            game.run("tick 20")
            assertFalse(BloodFeeding.isHeld(victim), id)
            assertFalse(BloodFeeding.ANIM_PACKET in ServerNetworking.sentChannels(game.player), id)
        }
    }

    @Test
    fun `a zombie at exactly his strength can be bitten, and its rotten blood lowers his quality`() {
        val game = vampireGame(5)
        game.feedKey(game.facing("minecraft:zombie"))
        game.run("tick 20")
        // At level 5 the zombie is within reach, so the bite goes through and quality falls below
        // 50.
        assertTrue(Vampirism.data(game.player).bloodQuality < 50f)
        // Let go: feeds are kept by player id, the same in the next game.
        game.feedKey(null)
        game.run("tick")
    }

    @Test
    fun `the last drop kills the victim by exsanguination`() {
        val game = vampireGame(1)
        val villager = game.facing("minecraft:villager")
        // With blood at 2, one sip of 2 empties the villager.
        Blood.set(villager, 2f)
        game.feedKey(villager)
        game.run("tick 20")
        assertFalse(villager.method_5805())
        // The kill is checked against Blood.EXSANGUINATION through method_6081 and method_49708.
        assertTrue(villager.method_6081().method_49708(Blood.EXSANGUINATION))
    }
}
