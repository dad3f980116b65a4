/*
 * Checks that the texts the mod produces resolve instead of showing raw keys. It covers messages
 * printed for commands and deaths, every key found in the main sources, every key of a mod-owned
 * registry entry, every key built from templates, and the death messages of every damage source.
 * The key tests compare their lists against the loaded language, so any missing entry is named in
 * the failure.
 */
package name.modid

import java.io.File
import name.modid.config.TvdConfig
import name.modid.vampire.AgeTier
import name.modid.vampire.Blood
import name.modid.vampire.QualityRank
import name.modid.vampire.Reputation
import name.modid.vampire.Sunlight
import name.modid.vampire.VampireAbilities
import name.modid.vampire.VampireCombat
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.impl.networking.ServerNetworking
import net.minecraft.class_2378
import net.minecraft.class_2477
import net.minecraft.class_5321
import net.minecraft.class_7923
import net.minecraft.class_8110
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LangTest {
    @Test
    fun `the start prints text for turning, for a level above the configured highest, and for a heart rip`() {
        val game = Game()
        // Level 50 is above the argument's upper bound of 25, so the command prints the integer
        // range error instead of setting it.
        val turned = game.run("/time set night", "/tvd vampire turn @s", "/tvd vampire level @s 20", "/tvd vampire level @s 50", "/tvd dummy spawn Bob", "/tp Bob 0.5 64 1.5")
        val bob = game.server.method_3760().method_14571().first { it.method_7334().name == "Bob" }
        // The heart rip key as the client sends it: ability 0 at the entity looked at.
        ServerNetworking.sendToServer(game.player.method_5667(), VampireAbilities.ABILITY_PACKET,
            PacketByteBufs.create().apply { method_10804(0); method_10804(bob.method_5628()) })
        // The 300 ticks give the rip time to land and its death message time to print.
        val ripped = game.run("tick 300")
        assertTrue("Turned 1 player(s) into vampires" in turned, turned)
        assertTrue("Integer must not be more than 25, found 50" in turned, turned)
        // With an attacker the game takes the plain key, which names the victim only.
        assertTrue("Bob had their heart ripped out\n" in ripped, ripped)
    }

    @Test
    fun `a zombie's kill reads as text`() {
        val game = Game()
        assertTrue("Player was slain by Zombie" in game.run("/time set night", "/summon minecraft:zombie 0.5 64 1.5", "tick 400"))
    }

    @Test
    fun `the start's texts name the slain original and say what a command set`() {
        val game = Game()
        val bob = game.dummy("Bob")
        game.run("/time set 14000", "/tvd vampire original Bob", "/effect give Bob minecraft:instant_damage 1 5", "tick 20", "/give @s tvd-vampires:white_oak_stake")
        val said = game.run("look ${bob.method_5628()}", "attack", "/tvd vampire reputation @s fear 20")
        assertTrue("The original Bob has been slain" in said && "Set the fear of 1 player(s) to 20" in said, said)
    }

    @Test
    fun `every key the code can produce resolves`() {
        Game()
        // The basedir property must name the project root. Every file under src/main/java is
        // joined into one string so the regexes scan all sources at once.
        val code = File(System.getProperty("basedir"), "src/main/java").walk().filter { it.isFile }.joinToString("\n") { it.readText() }
        // The first regex takes quoted literal keys such as type.tvd-vampires.name. The second
        // takes the first quoted word passed to a message( or leveled( call, with no quote or
        // close paren before it, and turns it into a message.tvd-vampires key. Four registries
        // then add the keys of their mod-owned entries, and built() adds the template keys.
        val keys = Regex("\"([a-z]+\\.tvd-vampires\\.[a-z0-9_.]+)\"").findAll(code).map { it.groupValues[1] } +
            Regex("(?:message|leveled)\\([^\")]*\"([a-z_]+)\"").findAll(code).map { "message.tvd-vampires.${it.groupValues[1]}" } +
            names(class_7923.field_41178) { it.method_7876() } + names(class_7923.field_41175) { it.method_9539() } +
            names(class_7923.field_41177) { it.method_5882() } + names(class_7923.field_41174) { it.method_5567() } + built()
        val language = class_2477.method_10517()
        // Comparing against an empty list makes a failure print exactly the unresolved keys, each
        // once because of distinct, even when a key appears many times.
        assertEquals(listOf<String>(), keys.filterNot(language::method_4678).distinct().toList())
    }

    @Test
    fun `every damage source the code builds is registered and has its death messages`() {
        val player = Game().player
        // Every static field of VampireCombat typed class_5321 is read by reflection. isAccessible
        // opens private ones, and get(null) works because they are static. The sunlight and
        // exsanguination keys are then added.
        val keys = VampireCombat::class.java.declaredFields.filter { it.type == class_5321::class.java }
            .map { it.isAccessible = true; @Suppress("UNCHECKED_CAST") (it.get(null) as class_5321<class_8110>) } + Sunlight.SUNLIGHT + Blood.EXSANGUINATION
        // Each key is tried without an attacker and with the player as attacker, covering both
        // death message variants.
        for (key in keys) for (attacker in listOf(null, player)) {
            val message = VampireCombat.source(player, key, attacker).method_5506(player).string
            // An unresolved death message would come out as its own key, which starts with
            // death.attack, so that text marks a missing translation.
            assertFalse("death.attack" in message, message)
        }
    }

    /** The description keys of what the mod registers. */
    private fun <T : Any> names(registry: class_2378<T>, key: (T) -> String) =
        registry.filter { registry.method_10221(it)?.method_12836() == TvdVampires.MOD_ID }.map(key)

    /** The keys built from templates, over the entries and words they run over. */
    private fun built(): List<String> {
        // For example, prefix "a.", words "x y" and suffixes "" and ".tooltip" give a.x,
        // a.x.tooltip, a.y and a.y.tooltip; the default single empty suffix gives just prefix plus
        // word.
        fun all(prefix: String, words: String, vararg suffixes: String = arrayOf("")) =
            words.split(' ').flatMap { word -> suffixes.map { "$prefix$word$it" } }
        val setting = "screen.tvd-vampires.setting."
        // Every config entry yields its key, its tooltip key and its section's key; sections
        // repeat across entries, and the distinct in the test drops the duplicates.
        return TvdConfig.all.flatMap { listOf(it.translationKey, "${it.translationKey}.tooltip", "config.tvd-vampires.section.${it.section}") } +
            TvdConfig.all.mapNotNull { (it as? TvdConfig.IntEntry)?.zeroMeans ?: (it as? TvdConfig.DoubleEntry)?.zeroMeans }
                .map { "config.tvd-vampires.zero.$it" } +
            AgeTier.BUILT_IN.map { "screen.tvd-vampires.age.${it.key}" } + Reputation.Title.entries.map { "title.tvd-vampires.${it.key}" } +
            QualityRank.entries.map { "screen.tvd-vampires.quality.${it.key}" } +
            all("message.tvd-vampires.", "turning_disabled already_vampire already_transitioning already_original originals_disabled " +
                "original_blood_already originals_full originals_full_forever super_jump_on super_jump_off") +
            listOf("compel_", "compelled_").flatMap { all("message.tvd-vampires.$it", "still follow no_feed suffocate ring_off ring_on free") } +
            all("item.tvd-vampires.heart.", "fresh going_off rotting rotten") +
            // The client's lists, which the tests cannot load yet.
            all("key.tvd-vampires.", "feed speed heart_rip neck_snap share_blood compel decapitate hearing super_jump") +
            all("screen.tvd-vampires.tab.", "vampire quality timeline age sired settings originals reputation") +
            all("screen.tvd-vampires.quality.source.", "villagers players vampires animals monsters rotten", "", ".value", ".tooltip") +
            all("screen.tvd-vampires.reputation.", "villages fear") +
            all("screen.tvd-vampires.originals.", "online offline deceased") + all("screen.tvd-vampires.vampire.", "cured human") +
            all("screen.tvd-vampires.timeline.", "feed heart_rip neck_snap share_blood compel super_jump arrow_catch water_run decapitate max") +
            all("gui.tvd-vampires.compel.order.", "still follow kill no_feed suffocate ring_off ring_on free") +
            all("gui.tvd-vampires.compel.kill.", "attack heart neck stab stake") +
            all("screen.tvd-vampires.config.", "save cancel reset feed_all feed_none") +
            all("screen.tvd-vampires.config.age_field.", "2 3 4 5 6", "", ".tooltip") +
            all(setting, "jump damage mining trail hearts heartbeats", "", ".label", ".tooltip") +
            all(setting, "hud sounds ring notifications title_chat heart_filter", ".label", ".tooltip") +
            all(setting, "hud_left hud_right hud_off sounds_new sounds_classic ring_right_short ring_left_short notifications_over " +
                "notifications_under title_chat_all title_chat_vampires title_chat_off hearts_all hearts_people hearts_vampires " +
                "hearts_animals hearts_monsters")
    }
}
