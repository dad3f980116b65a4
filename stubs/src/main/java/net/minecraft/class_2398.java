// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): only the particle types the mod names (their ids as best known), and dust.
package net.minecraft;

/**
 * Registers only these types, in this order, so their raw registry ids can differ from
 * Minecraft's, which registers every particle type in its own order.
 */
public final class class_2398 {
    public static final class_2400 field_11203 = simple("poof");
    public static final class_2400 field_11202 = simple("splash");
    public static final class_2400 field_11238 = simple("bubble_pop");
    public static final class_2400 field_11244 = simple("fishing");
    public static final class_2400 field_11247 = simple("bubble");
    public static final class_2400 field_11204 = simple("cloud");
    public static final class_2396<class_2390> field_11212 = register("dust", new class_2396<>(false, class_2390.field_11180) { });
    public static final class_2396<class_2388> field_11217 = register("block", new class_2396<>(false, class_2388.field_11181) { });
    public static final class_2396<class_2392> field_11218 = register("item", new class_2396<>(false, class_2392.field_11191) { });
    public static final class_2400 field_11237 = simple("large_smoke");
    public static final class_2400 field_11239 = simple("lava");
    public static final class_2400 field_11240 = simple("flame");
    public static final class_2400 field_11251 = simple("smoke");
    public static final class_2400 field_22247 = simple("soul");
    public static final class_2400 field_23114 = simple("reverse_portal");
    public static final class_2400 field_27783 = simple("small_flame");

    private class_2398() {
    }

    private static class_2400 simple(String name) {
        return register(name, new class_2400(false));
    }

    private static <T extends class_2396<?>> T register(String name, T type) {
        return class_2378.method_10230(class_7923.field_41180, new class_2960(name), type);
    }
}
