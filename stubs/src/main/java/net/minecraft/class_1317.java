// Stand-in for Minecraft's SpawnPlacements (intermediary class_1317): per entity type, where it may be
// placed when spawned naturally and the rule that must pass.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1317 {
    private static final Map<class_1299<?>, Data<?>> DATA = new HashMap<>();

    static {
        for (class_1299<? extends class_1588> monster : java.util.List.of(class_1299.field_6051, class_1299.field_6071,
                class_1299.field_6123, class_1299.field_6054, class_1299.field_6137, class_1299.field_6098,
                class_1299.field_6079, class_1299.field_6084, class_1299.field_6046)) {
            register(monster);
        }
        for (class_1299<? extends class_1429> animal : java.util.List.of(class_1299.field_6085, class_1299.field_6093,
                class_1299.field_6115, class_1299.field_6132)) {
            method_20637(animal, class_1319.field_6317, class_2902.class_2903.field_13203, class_1429::method_20663);
        }
    }

    private static <T extends class_1588> void register(class_1299<T> type) {
        method_20637(type, class_1319.field_6317, class_2902.class_2903.field_13203, class_1588::method_20680);
    }

    public static <T extends class_1308> void method_20637(class_1299<T> type, class_1319 placement,
            class_2902.class_2903 heightmap, class_4306<T> predicate) {
        if (DATA.putIfAbsent(type, new Data<>(placement, heightmap, predicate)) != null) {
            throw new IllegalStateException("Duplicate spawn placement registration for " + type);
        }
    }

    /** Whether the type's rule lets it spawn there; types without a rule always may. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 level, class_3730 reason,
                                                              class_2338 pos, class_5819 random) {
        Data<T> data = (Data<T>) DATA.get(type);
        return data == null || data.predicate.test(type, level, reason, pos, random);
    }

    public static class_1319 method_6159(class_1299<?> type) {
        Data<?> data = DATA.get(type);
        return data == null ? null : data.placement;
    }

    public static class_2902.class_2903 method_6160(class_1299<?> type) {
        Data<?> data = DATA.get(type);
        return data == null ? class_2902.class_2903.field_13203 : data.heightmap;
    }

    private record Data<T extends class_1297>(class_1319 placement, class_2902.class_2903 heightmap, class_4306<T> predicate) {
    }

    /** Where a type spawns: the stand-in's types all spawn on the ground. */
    public enum class_1319 {
        field_6317 // ON_GROUND
    }

    /** A type's natural spawn rule. */
    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 level, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
