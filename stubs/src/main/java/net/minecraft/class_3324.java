// Stand-in for Minecraft's PlayerList (intermediary class_3324): the players on the server, their saved
// data while they are away, their joining and leaving, and what each is shown (sounds, particles) for
// the start to print.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3324 {
    /** Saved player tags by world name, then by player id; kept for as long as the process runs. */
    private static final Map<String, Map<UUID, class_2487>> SAVED = new ConcurrentHashMap<>();

    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    /** Lines each player was shown (by player id), not yet read. */
    private final Map<UUID, List<String>> told = new LinkedHashMap<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    @Nullable
    public class_3222 method_14602(UUID id) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(id)) return player;
        }
        return null;
    }

    /** The player's saved tag from an earlier visit to this world, if any. */
    @Nullable
    public class_2487 savedData(UUID id) {
        return SAVED.getOrDefault(server.worldName(), Map.of()).get(id);
    }

    /**
     * Brings a player into the game over the connection: their data saved in this world is loaded
     * (else they stand at the world spawn), their connection's listener is made, they are put on the
     * list and into their level, and the connection events fire (INIT, then JOIN).
     */
    public void method_14570(class_2535 connection, class_3222 player) {
        class_2487 saved = savedData(player.method_5667());
        if (saved != null) {
            player.method_5651(saved);
        } else {
            class_2338 spawn = player.method_51469().method_43126();
            player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0f, 0f);
        }
        class_3244 listener = new class_3244(server, connection, player);
        add(player);
        ServerPlayConnectionEvents.INIT.invoker().onPlayInit(listener, server);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(listener, ServerPlayNetworking.getSender(listener), server);
    }

    /** Adds the player to the list and puts them into their level. */
    public void add(class_3222 player) {
        players.add(player);
        player.method_51469().addNewPlayer(player);
    }

    /** Saves the player and takes them off the list and out of their level. */
    public void remove(class_3222 player) {
        save(player);
        players.remove(player);
        player.method_51469().removePlayerImmediately(player);
    }

    /** Swaps a player for the one that replaces them (a respawn), in the list and in the level. */
    public void replace(class_3222 old, class_3222 replacement) {
        int index = players.indexOf(old);
        if (index >= 0) players.set(index, replacement);
        else players.add(replacement);
        old.method_51469().removePlayerImmediately(old);
        replacement.method_51469().addNewPlayer(replacement);
    }

    /** Writes the player's data into the world's store. */
    public void save(class_3222 player) {
        SAVED.computeIfAbsent(server.worldName(), w -> new ConcurrentHashMap<>())
                .put(player.method_5667(), player.method_5647(new class_2487()));
    }

    /** Records a line the player is shown (a sound heard, particles seen). */
    public void tell(class_3222 player, String line) {
        told.computeIfAbsent(player.method_5667(), id -> new ArrayList<>()).add(line);
    }

    /** The lines the player was shown since the last call. */
    public List<String> drainTold(class_3222 player) {
        List<String> lines = told.remove(player.method_5667());
        return lines == null ? List.of() : lines;
    }
}
