// Stand-in for Minecraft's ServerLevel (intermediary class_3218): the server's side of a level, which
// ticks its time, chunks, entities and block entities, lets sleepers skip the night, and sends sounds and
// particles to its players; only the members the mod calls or its mixins target, plus the game loop's.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3218 extends class_1937 implements class_5281 {
    /** Players further than this from a particle see none of it. */
    private static final double PARTICLE_RANGE = 32.0;

    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final class_3215 chunkSource = new class_3215(this);
    private final class_4153 poiManager = new class_4153();
    private final class_26 dataStorage;
    private final class_5838 sleepStatus = new class_5838();
    /** The share of players (in percent) that must sleep to skip the night: the game rule's default. */
    private final int sleepPercentage = 100;
    /** Who slept at the last tick, to recount the sleepers when that changes. */
    private Set<UUID> sleepersLastTick = Set.of();

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension, class_2874 type) {
        super(dimension, type, false);
        this.server = server;
        this.dataStorage = new class_26(server.worldName() + "/" + dimension.method_29177());
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    @Override
    public class_1267 method_8407() {
        return server.difficulty();
    }

    public class_3215 method_14178() {
        return chunkSource;
    }

    public class_4153 method_19494() {
        return poiManager;
    }

    public class_26 method_17983() {
        return dataStorage;
    }

    /** Whether the position is within the given number of sections (16 blocks a side) of a village. */
    public boolean method_19497(class_2338 pos, int sections) {
        return sections <= 6 && poiManager.sectionsToVillage(pos) <= sections;
    }

    @Override
    protected void onBlockChanged(class_2338 pos, class_2680 old, class_2680 state) {
        poiManager.blockChanged(pos, state);
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 old, class_2680 state, int flags) {
        chunkSource.method_14128(pos);
    }

    // Entities and players

    @Override
    public List<class_3222> method_18456() {
        return players;
    }

    @Nullable
    public class_1297 method_14190(UUID id) {
        for (class_1297 entity : method_27909()) {
            if (entity.method_5667().equals(id)) return entity;
        }
        return null;
    }

    @Override
    protected void onEntityAdded(class_1297 entity) {
        if (entity instanceof class_3222 player && !players.contains(player)) players.add(player);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    /** Where players without a saved place join: the middle of block 0, 0 on the grass. */
    public class_2338 method_43126() {
        return new class_2338(0, class_2897.FLAT_SURFACE, 0);
    }

    /** Puts a joining (or respawned) player into the level. */
    public void addNewPlayer(class_3222 player) {
        method_8649(player);
    }

    /** Takes a player out of the level at once, as when they leave: they are removed, unloaded with themselves. */
    public void removePlayerImmediately(class_3222 player) {
        player.method_5650(class_1297.class_5529.field_27001);
        players.remove(player);
        chunkSource.forgetPlayer(player);
        forget(player);
    }

    // Time and sleep

    public void method_29199(long time) {
        this.dayTime = time;
    }

    /** Counts the sleeping players again. */
    public void method_8448() {
        if (!players.isEmpty()) sleepStatus.method_33814(players);
    }

    private void wakeUpAllPlayers() {
        for (class_3222 player : new ArrayList<>(players)) {
            if (player.method_6113()) player.method_7358(false, false);
        }
        sleepStatus.method_33811();
    }

    /**
     * One tick of the level: fires START_WORLD_TICK, skips the night to the next morning when enough
     * players have slept long enough, advances the game time and the time of day, ticks every entity
     * and block entity, updates who tracks what, and fires END_WORLD_TICK.
     */
    public void method_18765(BooleanSupplier hasTimeLeft) {
        ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(this);

        Set<UUID> sleepers = new HashSet<>();
        for (class_3222 player : players) {
            if (player.method_6113()) sleepers.add(player.method_5667());
        }
        if (!sleepers.equals(sleepersLastTick)) method_8448();
        sleepersLastTick = sleepers;
        if (!players.isEmpty() && sleepStatus.method_33812(sleepPercentage) && sleepStatus.method_33813(sleepPercentage, players)) {
            long next = method_8532() + 24000L;
            this.method_29199(next - next % 24000L);
            wakeUpAllPlayers();
        }

        gameTime++;
        dayTime++;

        // The chunks: structures of newly reached chunks, natural spawning.
        chunkSource.tick();

        for (class_1297 entity : method_27909()) {
            if (!entity.method_31481()) entity.method_5773();
        }
        forgetRemoved();
        players.removeIf(class_1297::method_31481);

        method_18471();

        chunkSource.updateTracking();
        chunkSource.broadcastChanges();

        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    // Sounds and particles

    @Override
    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        double range = sound.method_43044(volume);
        String line = String.format(Locale.ROOT, "Sound %s (%s) at %.1f %.1f %.1f, volume %.2f, pitch %.2f",
                sound.method_14833(), source.method_14840(), x, y, z, volume, pitch);
        for (class_3222 player : players) {
            if (distanceSqr(player, x, y, z) <= range * range) server.method_3760().tell(player, line);
        }
    }

    /** Shows the particles to every player within 32 blocks (a line, and the packet to their client); returns how many players saw them. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                 double dx, double dy, double dz, double speed) {
        String line = String.format(Locale.ROOT, "Particle %s x%d at %.1f %.1f %.1f", particle.method_10293(), count, x, y, z);
        int seen = 0;
        for (class_3222 player : players) {
            if (distanceSqr(player, x, y, z) < PARTICLE_RANGE * PARTICLE_RANGE) {
                server.method_3760().tell(player, line);
                if (player.field_13987 != null) player.field_13987.method_14364(new class_2675(particle, x, y, z, dx, dy, dz, speed, count));
                seen++;
            }
        }
        return seen;
    }

    private static double distanceSqr(class_1297 entity, double x, double y, double z) {
        double dx = entity.method_23317() - x;
        double dy = entity.method_23318() - y;
        double dz = entity.method_23321() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Saves the level's data. */
    public void save() {
        dataStorage.method_125();
    }

    @Override
    public String toString() {
        return "ServerLevel[" + method_27983().method_29177() + "]";
    }
}
