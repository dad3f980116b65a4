// Stand-in for Minecraft's Biome (intermediary class_1959): only its mob spawns. The flat world is all
// plains, with the plains' spawns, registered as minecraft:plains in the biome registry.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_1959 {
    private static class_6880<class_1959> plains;
    private final class_5483 mobSettings;

    public class_1959(class_5483 mobSettings) {
        this.mobSettings = mobSettings;
    }

    public class_5483 method_30966() {
        return mobSettings;
    }

    /** The plains biome, registered in the biome registry the first time it is asked for. */
    public static synchronized class_6880<class_1959> plains() {
        if (plains == null) {
            class_2378<class_1959> biomes = class_5455.shared().method_30530(class_7924.field_41236);
            class_2960 id = new class_2960("plains");
            if (biomes.method_10223(id) == null) class_2378.method_10230(biomes, id, plainsBiome());
            plains = biomes.method_40290(class_5321.method_29179(class_7924.field_41236, id));
        }
        return plains;
    }

    /** Plains: farm animals, the common monsters in the dark, bats. */
    private static class_1959 plainsBiome() {
        return new class_1959(new class_5483(Map.of(
                class_1311.field_6294, class_6012.method_34988(List.of(
                        new class_5483.class_1964(class_1299.field_6115, 12, 4, 4),
                        new class_5483.class_1964(class_1299.field_6093, 10, 4, 4),
                        new class_5483.class_1964(class_1299.field_6132, 10, 4, 4),
                        new class_5483.class_1964(class_1299.field_6085, 8, 4, 4))),
                class_1311.field_6303, class_6012.method_34988(List.of(
                        new class_5483.class_1964(class_1299.field_6108, 10, 8, 8))),
                class_1311.field_6302, class_6012.method_34988(List.of(
                        new class_5483.class_1964(class_1299.field_6079, 100, 4, 4),
                        new class_5483.class_1964(class_1299.field_6051, 95, 4, 4),
                        new class_5483.class_1964(class_1299.field_6054, 5, 1, 1),
                        new class_5483.class_1964(class_1299.field_6137, 100, 4, 4),
                        new class_5483.class_1964(class_1299.field_6046, 100, 4, 4),
                        new class_5483.class_1964(class_1299.field_6069, 100, 4, 4),
                        new class_5483.class_1964(class_1299.field_6091, 10, 1, 4))))));
    }
}
