// Stand-in for Minecraft's Registries (intermediary class_7924): the keys naming the registries.
package net.minecraft;

/**
 * Only thirteen registry keys are defined in this stub, where the game's class names many more
 * registries.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = create("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = create("item");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = create("entity_type");
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = create("block_entity_type");
    public static final class_5321<class_2378<class_1291>> field_41208 = create("mob_effect");
    public static final class_5321<class_2378<class_3414>> field_41225 = create("sound_event");
    public static final class_5321<class_2378<class_3611>> field_41270 = create("fluid");
    public static final class_5321<class_2378<class_4158>> field_41212 = create("point_of_interest_type");
    public static final class_5321<class_2378<class_1761>> field_44688 = create("creative_mode_tab");
    public static final class_5321<class_2378<class_1937>> field_41223 = create("dimension");
    public static final class_5321<class_2378<class_8110>> field_42534 = create("damage_type");
    public static final class_5321<class_2378<class_1959>> field_41236 = create("worldgen/biome");
    public static final class_5321<class_2378<class_3195>> field_41246 = create("worldgen/structure");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> create(String name) {
        return class_5321.method_29180(new class_2960(name));
    }
}
