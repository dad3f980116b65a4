package name.modid

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import net.minecraft.class_3222
import net.minecraft.client.main.Main
import net.minecraft.server.MinecraftServer

/** The stand-in game as a player drives it through the start: typed lines in, what they print out. */
class Game {
    private val printed = ByteArrayOutputStream()
    val main = Main(PrintStream(printed, true, Charsets.UTF_8))
    val player: class_3222 get() = main.player()
    val server: MinecraftServer get() = main.server()

    // No mobs spawn on their own unless a test turns it on, as in the game's own test server.
    init { run("/gamerule doMobSpawning false") }

    /** Runs typed lines and returns what they printed. */
    fun run(vararg lines: String): String {
        printed.reset()
        lines.forEach { main.run(it) }
        return printed.toString(Charsets.UTF_8)
    }
}
