// Stand-in for Minecraft's ServerChunkCache (intermediary class_3215): every chunk of the flat world
// is loaded, so it keeps which players track which entities, and sends packets to them; its tick
// generates the structures of chunks that players reach for the first time, and spawns mobs naturally.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;

public class class_3215 {
    /** How far (in blocks, across) a player sees entities: a view distance of 10 chunks. */
    public static final int TRACKING_RANGE = 10 * 16;
    /** How many chunks around a player are reached (and generated the first time): a small view distance. */
    public static final int VIEW_DISTANCE = 2;
    /** The world seed structure placement works from: one fixed seed, so structures fall alike each start. */
    private static final long SEED = 20_230_612L;

    private final class_3218 level;
    /** For each tracked entity, the players tracking it. */
    private final Map<class_1297, Set<class_3222>> trackers = new LinkedHashMap<>();
    /** Blocks changed since the last broadcast. */
    private final Set<class_2338> changed = new LinkedHashSet<>();
    private final class_2794 generator = new class_2897();
    /** The chunks reached so far (packed as class_1923.method_8331 packs them). */
    private final Set<Long> reached = new HashSet<>();
    private class_7869 structureState;

    public class_3215(class_3218 level) {
        this.level = level;
    }

    /** One tick of the chunks: reaches those around each player, then spawns mobs near the players. */
    public void tick() {
        for (class_3222 player : level.method_18456()) {
            class_1923 at = new class_1923(player.method_24515());
            for (int x = at.field_9181 - VIEW_DISTANCE; x <= at.field_9181 + VIEW_DISTANCE; x++) {
                for (int z = at.field_9180 - VIEW_DISTANCE; z <= at.field_9180 + VIEW_DISTANCE; z++) {
                    if (reached.add(class_1923.method_8331(x, z))) generateStructures(x, z);
                }
            }
        }
        spawnMobs();
    }

    /**
     * A chunk's structure starts: each structure set whose placement picks the chunk has one of its
     * structures, chosen by weight, placed there as /place structure places it.
     */
    private void generateStructures(int chunkX, int chunkZ) {
        if (structureState == null) {
            structureState = new class_7869(new class_7138(SEED), generator.method_12098(), SEED, class_7059.loadAll(level.method_30349()));
        }
        for (class_6880<class_7059> holder : structureState.method_46697()) {
            class_7059 set = holder.comp_349();
            if (set.comp_510().isEmpty() || !set.comp_511().method_41638(structureState, chunkX, chunkZ)) continue;
            class_5819 random = class_5819.method_43049(SEED ^ class_1923.method_8331(chunkX, chunkZ));
            int roll = random.method_43048(set.comp_510().stream().mapToInt(class_7059.class_7060::comp_513).sum());
            for (class_7059.class_7060 entry : set.comp_510()) {
                roll -= entry.comp_513();
                if (roll >= 0) continue;
                class_3195.place(level, entry.comp_512().comp_349(), new class_2338(chunkX << 4, 0, chunkZ << 4), generator);
                break;
            }
        }
    }

    /**
     * Natural spawning, while the doMobSpawning rule is on: every spawn category near every player,
     * under the category's cap; no monsters in peaceful, the persistent categories (farm animals)
     * only every 400 ticks.
     */
    private void spawnMobs() {
        if (!level.method_8503().method_3767().method_8355(class_1928.field_19390)) return;
        boolean enemies = level.method_8407() != class_1267.field_5801;
        boolean persistent = level.method_8510() % 400L == 0L;
        for (class_3222 player : level.method_18456()) {
            for (class_1311 category : class_1311.values()) {
                if ((enemies || category.method_6135()) && (persistent || !category.method_6136())) {
                    class_1948.spawnNear(level, player, category, level.field_9229);
                }
            }
        }
    }

    /** The players that track the entity (never the entity itself). */
    public Set<class_3222> trackingPlayers(class_1297 entity) {
        Set<class_3222> players = trackers.get(entity);
        return players == null ? Set.of() : Set.copyOf(players);
    }

    /** Sends the packet to every player tracking the entity, and to the entity if it is a player. */
    public void method_18751(class_1297 entity, class_2596<?> packet) {
        for (class_3222 player : trackingPlayers(entity)) send(player, packet);
        if (entity instanceof class_3222 player) send(player, packet);
    }

    private static void send(class_3222 player, class_2596<?> packet) {
        if (player.field_13987 != null) player.field_13987.method_14364(packet);
    }

    /**
     * Brings the tracking up to date: a player tracks every other entity in the level within the
     * range; a player who starts to track one fires EntityTrackingEvents.START_TRACKING, one who
     * stops STOP_TRACKING.
     */
    public void updateTracking() {
        Set<class_1297> present = new HashSet<>();
        for (class_1297 entity : level.method_27909()) {
            present.add(entity);
            Set<class_3222> players = trackers.computeIfAbsent(entity, e -> new LinkedHashSet<>());
            for (class_3222 player : level.method_18456()) {
                if (player == entity) continue;
                double dx = player.method_23317() - entity.method_23317();
                double dz = player.method_23321() - entity.method_23321();
                boolean inRange = !player.method_31481() && dx * dx + dz * dz <= (double) TRACKING_RANGE * TRACKING_RANGE;
                if (inRange && players.add(player)) {
                    EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(entity, player);
                } else if (!inRange && players.remove(player)) {
                    EntityTrackingEvents.STOP_TRACKING.invoker().onStopTracking(entity, player);
                }
            }
        }
        // An entity that left the level is no longer tracked by anyone.
        for (Map.Entry<class_1297, Set<class_3222>> entry : new ArrayList<>(trackers.entrySet())) {
            if (present.contains(entry.getKey())) continue;
            trackers.remove(entry.getKey());
            for (class_3222 player : entry.getValue()) EntityTrackingEvents.STOP_TRACKING.invoker().onStopTracking(entry.getKey(), player);
        }
    }

    /** Marks the block as changed, to be sent at the end of the tick. */
    public void method_14128(class_2338 pos) {
        changed.add(pos.method_10062());
    }

    /** Sends the data of each changed block's block entity to the players that see the block. */
    public void broadcastChanges() {
        for (class_2338 pos : changed) {
            class_2586 blockEntity = level.method_8321(pos);
            class_2596<?> packet = blockEntity == null ? null : blockEntity.method_38235();
            if (packet == null) continue;
            for (class_3222 player : level.method_18456()) {
                double dx = player.method_23317() - (pos.method_10263() + 0.5);
                double dz = player.method_23321() - (pos.method_10260() + 0.5);
                if (dx * dx + dz * dz <= (double) TRACKING_RANGE * TRACKING_RANGE) send(player, packet);
            }
        }
        changed.clear();
    }

    /** The player stops tracking everything, as when they leave. */
    public void forgetPlayer(class_3222 player) {
        for (Map.Entry<class_1297, Set<class_3222>> entry : new ArrayList<>(trackers.entrySet())) {
            if (entry.getValue().remove(player)) EntityTrackingEvents.STOP_TRACKING.invoker().onStopTracking(entry.getKey(), player);
        }
    }
}
