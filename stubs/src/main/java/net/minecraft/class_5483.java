// Stand-in for Minecraft's MobSpawnSettings (intermediary class_5483): which mobs a biome spawns in
// each category, with their weights and group sizes (SpawnerData, class_1964).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_5483 {
    private final Map<class_1311, class_6012<class_1964>> spawners = new EnumMap<>(class_1311.class);

    public class_5483(Map<class_1311, class_6012<class_1964>> spawners) {
        this.spawners.putAll(spawners);
    }

    public class_6012<class_1964> method_31004(class_1311 category) {
        return spawners.getOrDefault(category, class_6012.method_34971());
    }

    /** One mob a biome may spawn: its type, weight and how many come together. */
    public static class class_1964 implements class_6008 {
        public final class_1299<?> field_9389;
        public final int field_9388;
        public final int field_9387;
        private final class_6010 weight;

        public class_1964(class_1299<?> type, int weight, int minCount, int maxCount) {
            this.field_9389 = type;
            this.weight = class_6010.method_34977(weight);
            this.field_9388 = minCount;
            this.field_9387 = maxCount;
        }

        @Override
        public class_6010 method_34979() {
            return weight;
        }

        @Override
        public String toString() {
            return field_9389 + "*(" + field_9388 + "-" + field_9387 + "):" + weight.method_34976();
        }
    }
}
