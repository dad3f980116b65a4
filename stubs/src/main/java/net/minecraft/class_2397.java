// Stand-in for Minecraft's LeavesBlock (intermediary class_2397): leaves keeping their distance to the nearest log, and whether a player placed them.
package net.minecraft;

public class class_2397 extends class_2248 {
    public static final class_2758 field_11199 = class_2758.method_11867("distance", 1, 7);
    public static final class_2746 field_11200 = class_2746.method_11825("persistent");

    public class_2397(class_4970.class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_11199, 7).method_11657(field_11200, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11199, field_11200);
    }

    /** 0 next to a log, the neighbour's distance next to leaves, otherwise the most. */
    private static int distanceFrom(class_2680 neighbour) {
        if (neighbour.method_26164(class_3481.field_15475)) return 0;
        if (neighbour.method_26204() instanceof class_2397) return neighbour.method_11654(field_11199);
        return 7;
    }

    private static class_2680 withDistance(class_2680 state, class_1936 level, class_2338 pos) {
        int distance = 7;
        for (class_2350 direction : class_2350.values()) {
            distance = Math.min(distance, distanceFrom(level.method_8320(pos.method_10093(direction))) + 1);
            if (distance == 1) break;
        }
        return state.method_11657(field_11199, distance);
    }

    /** Leaves a player places never decay. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        return withDistance(method_9564().method_11657(field_11200, true), context.method_8045(), context.method_8037());
    }

    /** The distance is worked out again whenever a neighbour changes. */
    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbour, class_1936 level,
                                  class_2338 pos, class_2338 neighbourPos) {
        int distance = distanceFrom(neighbour) + 1;
        if (distance != 1 && state.method_11654(field_11199) == distance) return state;
        return withDistance(state, level, pos);
    }
}
