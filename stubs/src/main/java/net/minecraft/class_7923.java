// Stand-in for Minecraft's BuiltInRegistries (intermediary class_7923): the registries the game's
// content registers into (blocks, items, entity types, ...); block and item ids default to air,
// entity type ids to the pig, as in the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    private static final Map<class_2960, class_2378<?>> BY_KEY = new LinkedHashMap<>();

    public static final class_2378<class_3414> field_41172 = add(new class_2370<>(class_7924.field_41225));
    public static final class_2378<class_1291> field_41174 = add(new class_2370<>(class_7924.field_41208));
    public static final class_2378<class_2248> field_41175 = add(new class_2370<>(class_7924.field_41254, new class_2960("air")));
    public static final class_2378<class_1299<?>> field_41177 = add(new class_2370<>(class_7924.field_41266, new class_2960("pig")));
    public static final class_2378<class_1792> field_41178 = add(new class_2370<>(class_7924.field_41197, new class_2960("air")));
    public static final class_2378<class_2396<?>> field_41180 = add(new class_2370<>(class_5321.method_29180(new class_2960("particle_type"))));
    public static final class_2378<class_6875<?>> field_41145 = add(new class_2370<>(class_5321.method_29180(new class_2960("worldgen/structure_placement"))));
    public static final class_2378<class_3773> field_41146 = add(new class_2370<>(class_5321.method_29180(new class_2960("worldgen/structure_piece"))));
    public static final class_2378<class_7151<?>> field_41147 = add(new class_2370<>(class_5321.method_29180(new class_2960("worldgen/structure_type"))));
    public static final class_2378<class_2591<?>> field_41181 = add(new class_2370<>(class_7924.field_41255));
    public static final class_2378<class_3917<?>> field_41187 = add(new class_2370<>(class_5321.method_29180(new class_2960("menu"))));

    /** The game's content classes, whose static fields register the vanilla entries. */
    private static final String[] CONTENT = {"class_2246", "class_1802", "class_1294", "class_1299", "class_2591", "class_3417", "class_2398"};
    private static volatile boolean bootstrapped;

    private class_7923() {
    }

    /**
     * Loads the game's content classes (blocks, items, effects, entity types, block entity types,
     * sounds, particles) so that every vanilla entry is registered, as the game's bootstrap does
     * before anything is looked up by id.
     */
    public static void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        for (String name : CONTENT) {
            try {
                Class.forName("net.minecraft." + name, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException absent) {
                // That content is not in the stand-in.
            }
        }
    }

    private static <T> class_2378<T> add(class_2378<T> registry) {
        BY_KEY.put(registry.method_30517().method_29177(), registry);
        return registry;
    }

    /** The built-in registry of that key, or null when the registry is not a built-in one. */
    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> byKey(class_5321<? extends class_2378<? extends T>> key) {
        return (class_2378<T>) BY_KEY.get(key.method_29177());
    }
}
