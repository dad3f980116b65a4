// Stand-in for Minecraft's NaturalSpawner (intermediary class_1948): which mobs may spawn at a spot
// (mobsAt), and plain natural spawning of a category near a player.
package net.minecraft;

import java.util.Optional;

public final class class_1948 {
    /** Vanilla keeps naturally spawned mobs at least this far from any player. */
    private static final double MIN_PLAYER_DISTANCE = 24.0;
    /** Mobs of a category counted toward its cap within this distance of the player. */
    private static final double CAP_RANGE = 128.0;

    private class_1948() {
    }

    private static class_6012<class_5483.class_1964> method_29950(class_3218 level, class_5138 structureManager,
            class_2794 generator, class_1311 category, class_2338 pos, class_6880<class_1959> biome) {
        return generator.method_12113(biome, structureManager, category, pos);
    }

    /**
     * One natural spawn attempt of the category near the player, on the flat world's terrain: below
     * the category's cap, a group of one spawn entry at a random spot 24 to 64 blocks away, each mob
     * placed where its spawn rules allow. Returns how many mobs were spawned.
     */
    public static int spawnNear(class_3218 level, class_1657 player, class_1311 category, class_5819 random) {
        class_238 around = player.method_5829().method_1014(CAP_RANGE);
        long present = level.method_8390(class_1308.class, around, mob -> mob.method_5864().method_5891() == category).size();
        if (category.method_6134() <= 0 || present >= category.method_6134()) return 0;

        class_2794 generator = new class_2897();
        double angle = random.method_43058() * Math.PI * 2;
        double distance = MIN_PLAYER_DISTANCE + random.method_43058() * 40.0;
        int x = (int) Math.floor(player.method_23317() + Math.cos(angle) * distance);
        int z = (int) Math.floor(player.method_23321() + Math.sin(angle) * distance);
        int y = generator.method_16397(x, z, class_2902.class_2903.field_13203, level, new class_7138(0L));
        class_2338 center = new class_2338(x, y, z);
        Optional<class_5483.class_1964> entry = method_29950(level, new class_5138(level), generator, category, center,
                class_1959.plains()).getRandom(random);
        if (entry.isEmpty()) return 0;

        class_5483.class_1964 data = entry.get();
        int group = data.field_9388 + random.method_43048(data.field_9387 - data.field_9388 + 1);
        int spawned = 0;
        for (int i = 0; i < group && present + spawned < category.method_6134(); i++) {
            class_2338 pos = center.method_10069(random.method_43048(11) - 5, 0, random.method_43048(11) - 5);
            if (spawn(level, data.field_9389, pos, random)) spawned++;
        }
        return spawned;
    }

    private static boolean spawn(class_3218 level, class_1299<?> type, class_2338 pos, class_5819 random) {
        double x = pos.method_10263() + 0.5;
        double z = pos.method_10260() + 0.5;
        class_1657 nearest = level.method_8390(class_1657.class, new class_238(pos).method_1014(MIN_PLAYER_DISTANCE), p -> true)
                .stream().filter(p -> p.method_5707(new class_243(x, pos.method_10264(), z)) < MIN_PLAYER_DISTANCE * MIN_PLAYER_DISTANCE)
                .findAny().orElse(null);
        if (nearest != null || !level.method_22347(pos) || !level.method_22347(pos.method_10084())) return false;
        if (!class_1317.method_20638(type, level, class_3730.field_16459, pos, random)) return false;
        if (!(type.method_5883(level) instanceof class_1308 mob)) return false;
        mob.method_5808(x, pos.method_10264(), z, random.method_43057() * 360f, 0f);
        if (!mob.method_5979(level, class_3730.field_16459)) return false;
        mob.method_5943(level, level.method_8404(pos), class_3730.field_16459, null, null);
        level.method_8649(mob);
        return true;
    }
}
