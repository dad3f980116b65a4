/*
 * Tests staking and holds two helpers the other test files share. dummy spawns a named dummy
 * player where the player stands and steps the player in front of it. stakeDropped reports whether
 * a stake item lies in the world. Each test stakes a vampire, whether a dummy, an NPC or the
 * player, ticks to the stake's deadline and checks the death, the dropped stake or the cure.
 */
package name.modid

import name.modid.client.drawn
import name.modid.item.StakeItem
import name.modid.vampire.VampireNpc
import name.modid.vampire.VampireStakes
import name.modid.vampire.Vampirism
import net.minecraft.class_1542
import net.minecraft.class_3222
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A dummy player of that name, spawned at the player, who then steps in front of it. */
fun Game.dummy(name: String): class_3222 {
    // The tick lets the spawn and the move settle before the dummy is looked up by profile name;
    // first() throws if no player of that name exists.
    run("/tvd dummy spawn $name", "/tp @s 0.5 64 2.5", "tick")
    return server.method_3760().method_14571().first { it.method_7334().name == name }
}

/** Whether a stake lies on the ground. */
private fun Game.stakeDropped() =
    player.method_51469().method_27909().any { it is class_1542 && StakeItem.isStake(it.method_6983()) }

class StakingTest {
    @Test
    fun `a stake from the front needs a vampire at a quarter of its health, draws blood, then kills it at the deadline and drops`() {
        val game = Game()
        val bob = game.dummy("Bob")
        game.run("/time set 14000", "/tvd vampire turn Bob", "/give @s tvd-vampires:stake", "look ${bob.method_5628()}", "use")
        assertFalse(VampireStakes.isStaked(bob))
        // A stake used on a full-health vampire does nothing: he is not staked and his health
        // stays at its maximum.
        assertEquals(bob.method_6063(), bob.method_6032())

        // Two instant damage effects, with amplifiers 2 and then 1 and 21 ticks between them,
        // bring Bob low enough for the second use of the stake to take.
        game.run("/effect give Bob minecraft:instant_damage 1 2", "tick 21", "/effect give Bob minecraft:instant_damage 1 1", "tick 1", "use", "tick 10")
        assertTrue(VampireStakes.isStaked(bob))
        // The staker's client draws Bob with the player renderer's layers: the stake in his chest.
        assertTrue(game.drawn("minecraft:player:").contains("stake_wood.png"))
        assertTrue(game.run("tick", "frame").contains("particles: tvd-vampires:blood"))
        // With the 10 ticks after the use, the tick before the frame and these 69, 80 ticks have
        // passed, the same wait the other two tests use.
        game.run("tick 69")
        assertFalse(bob.method_5805())
        assertTrue(game.stakeDropped())
    }

    @Test
    fun `a knocked-out vampire NPC is staked the same way`() {
        val game = Game()
        game.run("/time set 14000", "/tvd vampire npc 5 false", "/tp @s 0.5 64 2.5", "tick")
        val npc = game.player.method_51469().method_27909().first { it is VampireNpc } as VampireNpc
        // The selector hits every entity of the mod's vampire type; amplifier 10 must leave the
        // NPC knocked out, as the next check requires.
        game.run("/effect give @e[type=tvd-vampires:vampire] minecraft:instant_damage 1 10", "tick 1")
        assertTrue(npc.isKnockedOut)
        game.run("/give @s tvd-vampires:stake", "look ${npc.method_5628()}", "use")
        assertTrue(npc.isStaked)
        game.run("tick 80")
        assertFalse(npc.method_5805())
        assertTrue(game.stakeDropped())
    }

    @Test
    fun `a sneaking vampire who stakes himself dies cured and comes back human`() {
        val game = Game()
        // Sneaking makes the use stake the player himself; 80 ticks is the same deadline as in the
        // other tests.
        game.run("/time set 14000", "/tvd vampire turn @s", "/give @s tvd-vampires:stake", "sneak on", "use", "tick 80")
        assertFalse(game.player.method_5805())
        // A tick lets the death screen appear before Respawn is clicked; the message, the lost
        // vampirism and the cured flag together show the cure.
        assertTrue(game.run("tick", "click Respawn").contains("You are human again"))
        assertFalse(Vampirism.isVampire(game.player))
        assertTrue(Vampirism.data(game.player).cured)
    }
}
