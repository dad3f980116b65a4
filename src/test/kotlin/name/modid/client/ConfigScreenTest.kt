/*
 * Drives the config screen by clicking screen coordinates and reads the JSON file in the Fabric
 * config directory. All tests share that file and TvdConfig, so each test that changes them puts
 * back the values the others expect: zero max originals, no file, and a highest level of 25.
 */
package name.modid.client

import java.nio.file.Files
import name.modid.Game
import name.modid.config.TvdConfig
import name.modid.vampire.vampireGame
import net.fabricmc.fabric.impl.networking.ServerNetworking
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConfigScreenTest {
    @Test
    fun `the host's config screen saves a changed value to the file, and a player who may not edit gets no screen`() {
        val game = Game()
        val file = FabricLoader.getInstance().configDir.resolve("tvd-vampires.json")
        // The "+" of "Most originals", then Save; then back to no limit, as the other tests expect.
        assertTrue(game.run("/tvd config", "tick", "screen").contains("Most originals"))
        // One click at 383 83 raises max originals from 0 to 1, and one at 301 83 lowers it back.
        game.run("click 383 83", "click Save", "tick")
        assertTrue(Files.readString(file).contains("\"max_originals\": 1"))
        game.run("/tvd config", "tick", "click 301 83", "click Save", "tick")
        assertTrue(Files.readString(file).contains("\"max_originals\": 0"))

        game.run("/tvd dummy spawn Bob")
        val bob = game.server.method_3760().method_14571().first { it.method_7334().name == "Bob" }
        // Bob runs the command through the server's command manager; since he may not edit, no
        // open packet may go to him.
        game.server.method_3734().method_44252(bob.method_5671(), "tvd config")
        assertFalse(ServerNetworking.sentChannels(bob).contains(TvdConfig.OPEN_PACKET))
    }

    @Test
    fun `a value in the file that is not a number keeps the others read, and a file that can't be read is kept`() {
        val file = FabricLoader.getInstance().configDir.resolve("tvd-vampires.json")
        // The non-number "two" must not stop crypt_coffins from being read as 2.
        Files.writeString(file, """{"max_originals": "two", "crypt_coffins": 2}""")
        Game()
        val coffins = TvdConfig.CRYPT_COFFINS.value
        // This truncated JSON cannot be parsed, and the file must be left exactly as written
        // rather than overwritten.
        Files.writeString(file, """{"crypt_coffins": 2,""")
        Game()
        val kept = Files.readString(file)
        // Back to the defaults, as the other tests expect.
        Files.delete(file)
        // The file is deleted before reloading so that load sees no file and takes the defaults.
        TvdConfig.load()
        // The assertions come after the cleanup so that a failure still restores the defaults.
        assertEquals(2, coffins)
        assertEquals("""{"crypt_coffins": 2,""", kept)
    }

    @Test
    fun `a lowered highest level, once saved, applies to a vampire online`() {
        val game = vampireGame(25)
        // The Vampires section, "-" of "Highest level" five times, Save; then "+" back to 25, as the other tests expect.
        game.run("/tvd config", "tick", "click 35 71", *Array(5) { "click 301 143" }, "click Save", "tick")
        val menu = game.run("key key.inventory", "click Vampire menu", "screen")
        game.run("esc", "esc", "/tvd config", "tick", "click 35 71", *Array(5) { "click 383 143" }, "click Save", "tick")
        assertTrue(menu.contains("text \"20 / 20\""), menu)
    }
}
