// Stand-in for Minecraft's PoiTypes (intermediary class_7477): the point of interest kinds a village
// is made of, registered in the point of interest registry. Only the meeting point (a bell) and the
// home (a bed's head) are kept.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class class_7477 {
    /** The key of the point of interest registry (vanilla's Registries.POINT_OF_INTEREST_TYPE). */
    private static final class_5321<class_2378<class_4158>> REGISTRY = class_5321.method_29180(new class_2960("point_of_interest_type"));
    private static final Map<class_5321<class_4158>, class_4158> KINDS = new LinkedHashMap<>();

    public static final class_5321<class_4158> field_39292 = register("meeting",
            state -> blockId(state).equals("minecraft:bell"), 32);
    /** Home: the head half of a vanilla bed. */
    public static final class_5321<class_4158> HOME = register("home", state -> {
        String id = blockId(state);
        return id.startsWith("minecraft:") && id.endsWith("_bed")
                && state.method_11654(class_2244.field_9967) == class_2742.field_12560;
    }, 1);

    private class_7477() {
    }

    /** Every kind kept here, all of them village kinds. */
    public static Map<class_5321<class_4158>, class_4158> kinds() {
        return KINDS;
    }

    /** The point of interest registry. */
    public static class_2378<class_4158> registry() {
        return class_5455.shared().method_30530(REGISTRY);
    }

    private static class_5321<class_4158> register(String name, Predicate<class_2680> states, int maxTickets) {
        class_5321<class_4158> key = class_5321.method_29179(REGISTRY, new class_2960(name));
        class_4158 type = new class_4158(states, maxTickets);
        class_2378.method_10230(registry(), key.method_29177(), type);
        KINDS.put(key, type);
        return key;
    }

    private static String blockId(class_2680 state) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        return id == null ? "" : id.toString();
    }
}
