// Stand-in for Minecraft's client main: starts singleplayer with one local player, loads the mod
// through the loader stand-in ("main" entrypoints, then "client"), and reads typed lines, printing
// what a player would see or hear. ../shared/DESIGN.md lists the lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_3222;

public final class Main {
    private final PrintStream out;
    private final class_3222 player = new class_3222();
    private long ticks;

    public Main(PrintStream out) {
        this.out = out;
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        player.method_5814(0.5, -60, 0.5);
    }

    public class_3222 player() {
        return player;
    }

    /** Runs one typed line; false once the line was quit. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0].toLowerCase(Locale.ROOT)) {
            case "" -> { }
            case "quit" -> { return false; }
            case "tick" -> {
                int n = rest.isEmpty() ? 1 : Integer.parseInt(rest);
                ticks += n;
                out.println("Ticked " + n + " (game time " + ticks + ")");
            }
            case "status" -> out.printf(Locale.ROOT, "Health %.1f/%.1f, position %.2f %.2f %.2f%n",
                    player.method_6032(), player.method_6063(), player.method_23317(), player.method_23318(), player.method_23321());
            default -> out.println("Not in this stand-in yet: " + line.trim());
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        Main game = new Main(System.out);
        System.out.println("Singleplayer started. Type a line, or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!game.run(line)) break;
        }
    }
}
