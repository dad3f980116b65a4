/*
 * Checks what the client draws for the mod's blocks, creatures and items by reading lines of the
 * frame dump through drawn, which returns the first frame line containing a label, or an empty
 * string. Each test builds its own Game and drives it with the text commands that stand for a
 * player's input. It then matches texture names, vertex counts, tints and heights within that one
 * line. Because drawn falls back to an empty string, a missing object makes the contains and
 * endsWith checks fail rather than throw.
 */
package name.modid.client

import name.modid.Game
import name.modid.dummy
import name.modid.vampire.VampireData
import name.modid.vampire.VampireNpc
import name.modid.vampire.SeveredHead
import name.modid.vampire.Vampirism
import name.modid.vampire.look
import name.modid.vampire.send
import name.modid.vampire.summon
import name.modid.vampire.vampireGame
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The start's frame line of what it names, e.g. "tvd-vampires:vampire:" or "hands:". */
fun Game.drawn(what: String): String = run("frame").lines().firstOrNull { it.contains(what) } ?: ""

class RenderersTest {
    @Test
    fun `a coffin draws when placed, stands taller with its lid opened, and shut and sheeted over the vampire lying in it`() {
        val game = Game()
        // The coffin is used against the block at 0 63 2, so it lands on top at 0 64 3, which is
        // the position the later frame labels look up.
        game.run("/time set 1000", "/give @s tvd-vampires:coffin", "look 0 63 2", "use", "tick")
        val placed = game.drawn("coffin at 0 64 3:")
        // The shut, empty coffin draws 536 vertices and is 0.89 high. The opened one checked below
        // reaches 1.53.
        assertTrue(placed.endsWith("coffin.png) 536 vertices, 0.89 high"), placed)
        // The lid swings open on the client's ticks of the coffin, then shuts again.
        game.run("use", "tick 10")
        assertTrue(game.drawn("coffin at 0 64 3:").endsWith("1.53 high"))
        game.run("use", "tick 10")
        // Turning the player first lets the next use lie down inside. The shut coffin then draws
        // 544 vertices, 8 more than the empty 536.
        game.run("/tvd vampire turn @s", "use", "tick")
        // The sheet's sides hang down, and from inside the shut lid everything is dim.
        assertTrue(game.drawn("coffin at 0 64 3:").contains("544 vertices tinted 0.22 0.22 0.22"))
    }

    @Test
    fun `a vampire NPC shows its face when crossed, not knocked out, and wears its stake and ring`() {
        val game = Game()
        game.run("/time set 14000", "/tvd vampire npc 5 false", "/tp @s 0.5 64 2.5", "tick")
        // The NPC is taken as the first VampireNpc in the world's entity list, so the check relies
        // on it being the only one.
        val npc = game.player.method_51469().method_27909().first { it is VampireNpc } as VampireNpc
        game.run("look ${npc.method_5628()}", "tick", "attack", "tick")
        assertTrue(game.drawn("tvd-vampires:vampire:").contains("eyes(tvd-vampires:eyes/core_"))
        // Instant damage at amplifier 10 on every mod vampire is expected to knock the NPC out,
        // after which its eye layer must be gone.
        game.run("/effect give @e[type=tvd-vampires:vampire] minecraft:instant_damage 1 10", "tick")
        assertFalse(game.drawn("tvd-vampires:vampire:").contains("eyes("))
        // Using a stake while facing the NPC adds 72 vertices of the stake texture to its frame
        // line.
        game.run("/give @s tvd-vampires:stake", "look ${npc.method_5628()}", "use", "tick 10")
        assertTrue(game.drawn("tvd-vampires:vampire:").contains("stake_wood.png) 72 vertices"))
        game.run("/tvd vampire npc daylight", "tick")
        // Here the line is found by the ring's texture and must also carry the vampire label, the
        // reverse of the other lookups.
        assertTrue(game.drawn("daylight_ring_stone.png").contains("tvd-vampires:vampire:"))
    }

    @Test
    fun `an original's decapitation leaves a severed head with its stump`() {
        val game = vampireGame(25)
        // The player is made an original at level 25 before the decapitate key is pressed at the
        // villager.
        game.run("/tvd vampire original @s", "/tvd vampire level @s 25")
        val villager = game.summon("minecraft:villager", 0.5, 2.5)
        game.run("look ${villager.method_5628()}", "key key.tvd-vampires.decapitate")
        game.run("tick 40")
        // The severed head is its own entity, found as the first SeveredHead in the world and
        // faced so that it shows in the frame.
        game.look(game.player.method_51469().method_27909().first { it is SeveredHead })
        val head = game.drawn("tvd-vampires:severed_head:")
        assertTrue(head.contains("villager.png") && head.contains("neck_stump"), head)
    }

    @Test
    fun `a daggered original leaves a grey body with the dagger in it`() {
        val game = Game()
        val bob = game.dummy("Bob")
        // Bob is a dummy made an original. Maximum hunger over 300 ticks, then instant damage,
        // come before the dagger is used on him, and removing the dummy leaves the body to be
        // drawn.
        game.run("/time set 14000", "/tvd vampire original Bob", "/give @s tvd-vampires:white_oak_ash_dagger", "look ${bob.method_5628()}",
            "/effect give Bob minecraft:hunger 100 255", "tick 300", "/effect give Bob minecraft:instant_damage 1 3", "tick", "use", "/tvd dummy remove Bob", "tick")
        val body = game.drawn("tvd-vampires:daggered_body:")
        // The body must be greyed (0.60 0.58 0.60), veined, and carry the dagger's texture.
        assertTrue(body.contains("tinted 0.60 0.58 0.60") && body.contains("desiccation_veins.png") && body.contains("white_oak_ash_dagger.png"), body)
    }

    @Test
    fun `a bloodthirsty vampire's glowing eyes draw with veins in the new style only, seen from behind`() {
        val game = vampireGame(10)
        // The 2 passed to method_7580 is what puts the vampire in the bloodthirsty state the test
        // is named for.
        game.player.method_7344().method_7580(2)
        // Third person: the view behind the player.
        game.run("key key.togglePerspective")
        // The eye settings as the client sends them: glowing, the default mask, and the style.
        val seen = listOf(VampireData.EYES_NEW, VampireData.EYES_CLASSIC).map { style ->
            game.send(Vampirism.EYE_SETTINGS_PACKET) { writeBoolean(true); writeLong(VampireData.DEFAULT_EYES); method_10804(style) }
            // Five ticks let the sent settings take effect before the frame is read.
            game.run("tick 5")
            game.drawn("minecraft:player:")
        }
        // In front, then back to first person.
        game.run("key key.togglePerspective", "key key.togglePerspective")
        assertTrue(seen.all { it.contains("eyes(tvd-vampires:eyes/core_6600000000)") })
        // EYES_NEW comes first in the list, so veins must show for it and not for EYES_CLASSIC,
        // giving true then false.
        assertEquals(listOf(true, false), seen.map { it.contains("decal(tvd-vampires:eyes/veins_6600000000)") })
    }

    @Test
    fun `a skeleton loses its ribcage to a rib rip`() {
        val game = vampireGame(20)
        val skeleton = game.summon("minecraft:skeleton", 0.5, 2.5)
        // Before the rip, the summoned skeleton still draws its ribs.
        assertTrue(game.drawn("minecraft:skeleton:").contains("skeleton_ribs.png"))
        game.run("look ${skeleton.method_5628()}", "key key.tvd-vampires.heart_rip")
        // Past the rip's end, so no rip is left over for the next game's player.
        game.run("tick 60")
        assertFalse(game.drawn("minecraft:skeleton:").contains("skeleton_ribs.png"))
    }

    @Test
    fun `the built-in items draw in hand`() {
        val game = Game()
        // Each pair is an item id and a texture name expected in the hands line. Items go to slots
        // 0 to 6 in list order.
        val items = listOf("stake" to "stake_wood.png", "white_oak_stake" to "white_oak_stake_wood.png", "original_blood" to "original_blood_vial.png",
            "daylight_ring" to "daylight_ring_stone.png", "coffin" to "coffin.png", "crypt_chest" to "chest/crypt", "white_oak_chest" to "chest/white_oak")
        // Each give fills the next empty hotbar slot, and selecting that slot puts only the new
        // item in hand.
        items.forEachIndexed { slot, (item, texture) ->
            game.run("/give @s tvd-vampires:$item", "slot $slot", "tick")
            assertTrue(game.drawn("hands:").contains(texture), item)
        }
    }
}
