// Stand-in for Minecraft's Level (intermediary class_1937): a flat world of blocks, block entities and
// entities with its time; only the members the mod calls, plus what the game loop needs.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));

    /** The flat world's layers from its floor up: bedrock, dirt, grass at the height of sea level; air above. */
    private static final int BEDROCK_Y = -64;
    static final int GRASS_Y = 63;

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();

    private final class_5321<class_1937> dimension;
    private final class_2874 dimensionType;
    /** Blocks that differ from the flat layers, by packed position. */
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    /** The highest y any block was set at, so sky checks stop there. */
    private int highestSet = GRASS_Y;
    protected long gameTime;
    protected long dayTime;

    protected class_1937(class_5321<class_1937> dimension, class_2874 dimensionType, boolean clientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.field_9236 = clientSide;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public class_2874 method_8597() {
        return dimensionType;
    }

    /** The game's registries (one set for the whole process). */
    public class_5455 method_30349() {
        return class_5455.shared();
    }

    @Override
    public int method_31605() {
        return dimensionType.comp_652();
    }

    @Override
    public int method_31607() {
        return dimensionType.comp_651();
    }

    private boolean outsideBuildHeight(class_2338 pos) {
        return pos.method_10264() < method_31607() || pos.method_10264() >= method_31600();
    }

    /** Whether blocks at the position are loaded and ticking: every column of the flat world is. */
    public boolean method_37118(class_2338 pos) {
        return !outsideBuildHeight(pos);
    }

    @Override
    @Nullable
    public MinecraftServer method_8503() {
        return null;
    }

    // Blocks

    /** The block the flat world has at that height before anything is changed. */
    private static class_2680 flatState(int y) {
        if (y == BEDROCK_Y) return class_2246.field_9987.method_9564();
        if (y > BEDROCK_Y && y < GRASS_Y) return class_2246.field_10566.method_9564();
        if (y == GRASS_Y) return class_2246.field_10219.method_9564();
        return class_2246.field_10124.method_9564();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        if (outsideBuildHeight(pos)) return class_2246.field_10124.method_9564();
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : flatState(pos.method_10264());
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10063());
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * Sets the block, keeps its block entity (a new one for a new block that has one), and on the
     * server lets the new state's block react to being placed. If the block is still there after
     * that, unless flag 16 is given the six neighbours update their shapes to it, as far down as the
     * depth allows. A neighbour whose shape update gives air is broken: it drops what it drops.
     */
    public boolean setBlock(class_2338 pos, class_2680 state, int flags, int depth) {
        if (outsideBuildHeight(pos)) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        class_2338 at = pos.method_10062();
        long key = at.method_10063();
        if (state == flatState(at.method_10264())) blocks.remove(key);
        else blocks.put(key, state);
        highestSet = Math.max(highestSet, at.method_10264());

        class_2586 blockEntity = blockEntities.get(key);
        if (blockEntity != null && old.method_26204() != state.method_26204()) {
            blockEntities.remove(key);
            blockEntity = null;
        }
        if (state.method_26204() instanceof class_2343 entityBlock) {
            if (blockEntity == null) {
                blockEntity = entityBlock.method_10123(at, state);
                if (blockEntity != null) {
                    blockEntity.field_11863 = this;
                    blockEntities.put(key, blockEntity);
                }
            } else {
                blockEntity.method_31664(state);
            }
        }
        if (!field_9236) state.method_26182(this, at, old, false);
        // What the block did when placed (a finished golem takes its blocks away) has the last word.
        if (method_8320(at) != state) return true;
        onBlockChanged(at, old, state);
        if ((flags & 2) != 0) method_8413(at, old, state, flags);
        if ((flags & 16) == 0 && depth > 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbourPos = at.method_10093(direction);
                class_2680 neighbour = method_8320(neighbourPos);
                class_2680 updated = neighbour.method_26204().method_9559(neighbour, direction.method_10153(), state, this, neighbourPos, at);
                if (updated != neighbour) {
                    if (updated.method_26215() && !neighbour.method_26215()) class_2248.method_9497(neighbour, this, neighbourPos);
                    setBlock(neighbourPos, updated, flags & ~33, depth - 1);
                }
            }
        }
        return true;
    }

    /** Called after a block changed; the server level keeps its points of interest with it. */
    protected void onBlockChanged(class_2338 pos, class_2680 old, class_2680 state) {
    }

    /** Tells the clients the block at the position changed (or its block entity's data did). */
    public void method_8413(class_2338 pos, class_2680 old, class_2680 state, int flags) {
    }

    /** The block entities of the level with where they are, in the order they were made. */
    protected List<class_2586> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /** Ticks each block entity with the ticker its block gives for this side of the game, if any. */
    public void method_18471() {
        for (class_2586 blockEntity : blockEntities()) tickBlockEntity(blockEntity);
    }

    private <T extends class_2586> void tickBlockEntity(T blockEntity) {
        class_2338 pos = blockEntity.method_11016();
        class_2680 state = method_8320(pos);
        if (method_8321(pos) != blockEntity || !(state.method_26204() instanceof class_2343 entityBlock)) return;
        @SuppressWarnings("unchecked")
        class_2591<T> type = (class_2591<T>) blockEntity.method_11017();
        class_5558<T> ticker = entityBlock.method_31645(this, state, type);
        if (ticker != null) ticker.method_31663(this, pos, state, blockEntity);
    }

    /** The y of the first block above the column's top block that counts for the heightmap. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339(x, Math.max(highestSet, GRASS_Y), z);
        for (; pos.method_10264() >= method_31607(); pos.method_10103(x, pos.method_10264() - 1, z)) {
            if (type.method_16402().test(method_8320(pos))) return pos.method_10264() + 1;
        }
        return method_31607();
    }

    /**
     * Whether the sky shines straight down on the position: no solid block, leaves or fluid above it.
     */
    @Override
    public boolean method_8311(class_2338 pos) {
        class_2338.class_2339 above = new class_2338.class_2339(pos.method_10263(), pos.method_10264() + 1, pos.method_10260());
        for (; above.method_10264() <= highestSet; above.method_10103(pos.method_10263(), above.method_10264() + 1, pos.method_10260())) {
            class_2680 state = method_8320(above);
            if (state.method_26215()) continue;
            if (state.method_51367() || state.method_26164(class_3481.field_15503) || !state.method_26227().method_15769()) return false;
        }
        return true;
    }

    // Entities

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.containsKey(entity.method_5628())) return false;
        for (class_1297 other : entities.values()) {
            if (other.method_5667().equals(entity.method_5667()) && !other.method_31481()) return false;
        }
        entities.put(entity.method_5628(), entity);
        onEntityAdded(entity);
        return true;
    }

    /** Called after an entity joined the level. */
    protected void onEntityAdded(class_1297 entity) {
    }

    /** Takes the entity out of the level at once. */
    protected void forget(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    /** Drops removed entities from the level. */
    protected void forgetRemoved() {
        entities.values().removeIf(class_1297::method_31481);
    }

    /** Every entity in the level that is not removed, in the order they joined. */
    public Iterable<class_1297> method_27909() {
        List<class_1297> all = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (!entity.method_31481()) all.add(entity);
        }
        return all;
    }

    @Nullable
    public class_1297 method_8469(int id) {
        class_1297 entity = entities.get(id);
        return entity == null || entity.method_31481() ? null : entity;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : method_27909()) {
            if (!type.isInstance(entity)) continue;
            T typed = type.cast(entity);
            if (entity.method_5829().method_994(box) && filter.test(typed)) found.add(typed);
        }
        return found;
    }

    public abstract List<? extends class_1657> method_18456();

    @Nullable
    public class_1657 method_18470(UUID id) {
        for (class_1657 player : method_18456()) {
            if (player.method_5667().equals(id)) return player;
        }
        return null;
    }

    // Sounds

    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Plays a sound at the place for everyone near enough; the player it is played for (who makes it
     * themselves) hears it as well.
     */
    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
    }

    // Time

    public long method_8510() {
        return gameTime;
    }

    public long method_8532() {
        return dayTime;
    }

    /** The sun's angle through the day: 0 at noon, 0.5 at midnight, eased a little around dawn and dusk. */
    public float method_30274(float partialTick) {
        double f = dayTime / 24000.0 - 0.25;
        f -= Math.floor(f);
        double eased = 0.5 - Math.cos(f * Math.PI) / 2.0;
        return (float) ((f * 2.0 + eased) / 3.0);
    }

    /** How dark the sky makes things, 0 (noon) to 11 (night). */
    public int method_8594() {
        double light = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(method_30274(1.0F) * Math.PI * 2)));
        return (int) ((1.0 - light) * 11.0);
    }

    public boolean method_8530() {
        return method_8597().comp_642() && method_8594() < 4;
    }

    /** The flat world has no weather. */
    public float method_8430(float partialTick) {
        return 0.0F;
    }

    /** Particles are only seen on the client (class_638). */
    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** A sound only this side hears: on the client (class_638). */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean distanceDelay) {
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(method_8407(), gameTime);
    }

    @Override
    public void close() {
        entities.clear();
        blockEntities.clear();
    }
}
