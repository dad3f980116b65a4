/*
 * Tests the vampire's abilities through keys and the ability packet: heart rip, neck snap, jumping
 * and block breaking. cooldowns counts cooldown packets sent to the player, so a test can tell
 * whether an ability really fired. Some tests change the level partway through, or run two Games,
 * to compare below a level with at it, or a mortal with a vampire.
 */
package name.modid.vampire

import name.modid.Game
import name.modid.client.drawn
import name.modid.item.ModItems
import net.fabricmc.fabric.impl.networking.ServerNetworking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class VampireAbilitiesTest {
    /**
     * Counts each COOLDOWN_PACKET among the channels sent to this player.
     */
    private fun cooldowns(game: Game) = ServerNetworking.sentChannels(game.player).count { it == VampireAbilities.COOLDOWN_PACKET }

    @Test
    fun `a heart rip leaves the heart in hand and the villager dead`() {
        val game = vampireGame(20)
        val villager = game.summon("minecraft:villager", 0.5, 2.5)
        game.run("look ${villager.method_5628()}", "key key.tvd-vampires.heart_rip")
        // The heart comes out at tick 20 and the heartless fall 50 ticks later.
        game.run("tick 80")
        assertEquals(ModItems.HEART, game.player.method_6047().method_7909())
        assertTrue(villager.method_29504())
    }

    @Test
    fun `below its level the heart rip only answers, and right after one the cooldown holds the next`() {
        val game = vampireGame(19)
        val villager = game.summon("minecraft:villager", 0.5, 2.5)
        game.look(villager)
        // Ability 0 is sent as the heart rip, straight as a packet at the villager.
        game.key(0, villager)
        // At level 19 the server only answers with an action-bar message: no rip starts and no
        // cooldown is sent.
        assertTrue(game.run("tick").contains("Action bar:"))
        assertFalse(VampireRip.isActive(game.player))
        assertEquals(0, cooldowns(game))

        game.run("/tvd vampire level @s 20")
        game.key(0, villager)
        // Forty ticks see the first rip through, but its cooldown still holds. The rip at the
        // second villager is refused, leaving it at 20 health and the count at 1.
        game.run("tick 40")
        val other = game.summon("minecraft:villager", 0.5, -1.5)
        game.look(other)
        game.key(0, other)
        game.run("tick")
        assertFalse(VampireRip.isActive(game.player))
        assertEquals(20f, other.method_6032())
        assertEquals(1, cooldowns(game))
    }

    @Test
    fun `a neck snap kills a zombie and knocks a vampire NPC out`() {
        val game = vampireGame(20)
        val zombie = game.summon("minecraft:zombie", 2.5, 0.5)
        game.run("look ${zombie.method_5628()}", "key key.tvd-vampires.neck_snap")
        game.run("tick 20")
        assertTrue(zombie.method_6081()!!.method_49708(VampireCombat.NECK_SNAP))

        game.run("tick 100", "/tvd vampire npc 5")
        val npc = game.player.method_51469().method_27909().filterIsInstance<VampireNpc>().single()
        game.run("/tp @s 0.5 64 -1.5", "tick", "look ${npc.method_5628()}", "key key.tvd-vampires.neck_snap", "tick 20")
        assertTrue(npc.isKnockedOut)
        // Its head is left turned a quarter round (yaw 90, roll 11), and it lies tipped over.
        val drawn = game.drawn("tvd-vampires:vampire:")
        assertTrue(drawn.contains(" 90 11 body") && drawn.endsWith("tipped 90"), drawn)
    }

    @Test
    fun `a vampire jumps higher than a mortal, and a super jump far higher for 1 blood`() {
        val game = Game()
        // jump waits 3 ticks to settle, jumps, and returns the highest point reached over 40
        // ticks, measured above 64.
        fun jump() = game.run("tick 3", "key key.jump").let { (1..40).maxOf { game.run("tick"); game.player.method_23318() } - 64 }
        val mortal = jump()
        game.run("/time set 18000", "/tvd vampire turn @s", "/tvd vampire level @s 10")
        val vampire = jump()
        // A level-10 vampire must clear more than 1.2 times the mortal's height, and the super
        // jump more than twice that.
        assertTrue(vampire > mortal * 1.2)
        val food = game.player.method_7344().method_7586()
        game.run("key key.tvd-vampires.super_jump")
        assertTrue(jump() > vampire * 2)
        // The super jump costs exactly 1 of method_7586's value.
        assertEquals(food - 1, game.player.method_7344().method_7586())
    }

    @Test
    fun `a vampire breaks a log faster than a mortal`() {
        fun ticksToBreak(game: Game): Int {
            game.run("/setblock 0 64 3 minecraft:oak_log", "look 0 64 3", "hold key.attack")
            // Counts ticks until a tick's output contains wood.break, at most 400, and then lets
            // go of the attack key.
            return (1..400).first { "wood.break" in game.run("tick") }.also { game.run("release key.attack") }
        }
        // A level-1 vampire must already beat a mortal in a fresh Game.
        assertTrue(ticksToBreak(vampireGame(1)) < ticksToBreak(Game()))
    }
}
