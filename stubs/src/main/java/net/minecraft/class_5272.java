// Stand-in for Minecraft's ItemProperties (intermediary class_5272), with ClampedItemPropertyFunction
// (class_6395): the values item models pick their overrides by (a bow's "pull"), per item and name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> PROPERTIES = new HashMap<>();

    public static void method_27879(class_1792 item, class_2960 name, class_6395 property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
    }

    @FunctionalInterface
    public interface class_6395 {
        float unclampedCall(class_1799 stack, class_638 level, class_1309 entity, int seed);
    }
}
