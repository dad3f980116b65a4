// Stand-in for Minecraft's VineBlock (intermediary class_2541): vines clinging to any of their four sides and the block above.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_2541 extends class_2248 {
    private static final Map<class_2350, class_2746> BY_FACE = new EnumMap<>(class_2350.class);

    static {
        for (class_2350 direction : class_2350.values()) {
            if (direction != class_2350.field_11033) BY_FACE.put(direction, class_2746.method_11825(direction.toString()));
        }
    }

    public class_2541(class_4970.class_2251 properties) {
        super(properties);
        class_2680 state = method_9564();
        for (class_2746 face : BY_FACE.values()) state = state.method_11657(face, false);
        method_9590(state);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(BY_FACE.values().toArray(new class_2769<?>[0]));
    }

    /** The property of the side the vine clings to (no vine clings downward). */
    public static class_2746 method_10828(class_2350 side) {
        return BY_FACE.get(side);
    }

    /** Clings to the block that was clicked. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        // Only the clicked side is tried, and nothing checks what is behind it. Minecraft's vine
        // instead tries each looking direction except down, skips sides already set, and attaches
        // only where the neighbour can support it.
        class_2350 side = context.method_8038().method_10153();
        class_2746 face = BY_FACE.get(side);
        if (face == null) return null;
        class_2680 existing = context.method_8045().method_8320(context.method_8037());
        class_2680 base = existing.method_27852(this) ? existing : method_9564();
        return base.method_11657(face, true);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        class_265 shape = class_259.method_1073();
        for (Map.Entry<class_2350, class_2746> face : BY_FACE.entrySet()) {
            if (!state.method_11654(face.getValue())) continue;
            shape = class_259.method_1084(shape, switch (face.getKey()) {
                case field_11036 -> class_2248.method_9541(0.0, 15.0, 0.0, 16.0, 16.0, 16.0);
                case field_11043 -> class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 1.0);
                case field_11035 -> class_2248.method_9541(0.0, 0.0, 15.0, 16.0, 16.0, 16.0);
                case field_11039 -> class_2248.method_9541(0.0, 0.0, 0.0, 1.0, 16.0, 16.0);
                default -> class_2248.method_9541(15.0, 0.0, 0.0, 16.0, 16.0, 16.0);
            });
        }
        return shape;
    }
}
