// Stand-in for Minecraft's MinecraftServer (the integrated server of singleplayer): its levels, its
// players, its commands, its game rules and its tick; only the members the mod calls, plus the game loop's.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.impl.networking.ServerNetworking;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private static final AtomicInteger NEW_WORLDS = new AtomicInteger();

    private final String worldName;
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324(this);
    /** Operator permission levels by player id. */
    private final Map<UUID, Integer> operators = new HashMap<>();
    /** The connections made for joining clients (the start's loopback), ticked with the server. */
    private final List<class_2535> connections = new ArrayList<>();
    private class_1267 difficulty = class_1267.field_5802;
    private final class_1928 gameRules = new class_1928();
    @Nullable
    private GameProfile singleplayerProfile;
    @Nullable
    private class_2170 commands;
    private int tickCount;
    private boolean running;

    /** A server for the named world; a world of the same name played earlier in this process keeps its data. */
    public MinecraftServer(String worldName) {
        this.worldName = worldName;
    }

    /** A server for a new world of its own. */
    public MinecraftServer() {
        this("world-" + NEW_WORLDS.incrementAndGet());
    }

    public String worldName() {
        return worldName;
    }

    /**
     * Starts the server: fires SERVER_STARTING, makes the commands (which fires the command
     * registration), creates the overworld, and fires SERVER_STARTED.
     */
    public void start() {
        if (running) return;
        running = true;
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        commands = new class_2170();
        levels.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, class_2874.OVERWORLD));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Stops the server: fires SERVER_STOPPING, saves and takes off every player, saves the levels, fires SERVER_STOPPED. */
    public void stop() {
        if (!running) return;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : List.copyOf(playerList.method_14571())) {
            player.field_13987.method_10839(class_2561.method_43471("multiplayer.disconnect.server_shutdown"));
        }
        for (class_3218 level : levels.values()) level.save();
        running = false;
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
        for (class_3218 level : levels.values()) level.close();
    }

    public boolean isRunning() {
        return running;
    }

    /** Takes a client's connection in, so it ticks with the server (and its player's tick with it). */
    public void connect(class_2535 connection) {
        connections.add(connection);
    }

    /**
     * One server tick: fires START_SERVER_TICK, hands the packets the clients sent since the last tick
     * to their receivers, ticks every level, then every client connection (which runs its player's
     * own tick), and fires END_SERVER_TICK.
     */
    /** Runs a task on the server thread: the game runs on one thread, so at once. */
    public void execute(Runnable task) {
        task.run();
    }

    public void tickServer() {
        tickCount++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        ServerNetworking.deliverQueued(this);
        for (class_3218 level : levels.values()) level.method_18765(() -> true);
        for (class_2535 connection : List.copyOf(connections)) connection.method_10754();
        connections.removeIf(connection -> !connection.method_10758());
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public int method_3780() {
        return tickCount;
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public Iterable<class_3218> method_3738() {
        return levels.values();
    }

    @Nullable
    public class_3218 method_3847(class_5321<class_1937> dimension) {
        return levels.get(dimension);
    }

    public class_3218 method_30002() {
        return levels.get(class_1937.field_25179);
    }

    public class_2170 method_3734() {
        return commands;
    }

    public class_1267 difficulty() {
        return difficulty;
    }

    public void setDifficulty(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    public class_1928 method_3767() {
        return gameRules;
    }

    /** Makes the profile the singleplayer owner, an operator of level 4. */
    public void setSingleplayerProfile(GameProfile profile) {
        this.singleplayerProfile = profile;
        operators.put(profile.getId(), 4);
    }

    /** Whether the profile is the one playing this singleplayer world (by name, as the game compares). */
    public boolean method_19466(GameProfile profile) {
        return singleplayerProfile != null && profile.getName().equalsIgnoreCase(singleplayerProfile.getName());
    }

    /** The profile's permission level: its operator level, else 0. */
    public int method_3835(GameProfile profile) {
        return operators.getOrDefault(profile.getId(), 0);
    }
}
