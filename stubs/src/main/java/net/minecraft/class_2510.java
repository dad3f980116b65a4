// Stand-in for Minecraft's StairBlock (intermediary class_2510): stairs facing one way, upright or upside down.
package net.minecraft;

/**
 * Only facing and half are states in this stub, while Minecraft's stairs also carry a corner shape
 * (straight, inner, outer) and a waterlogged flag, so corner stairs and water in stairs never
 * occur here.
 */
public class class_2510 extends class_2248 {
    public static final class_2753 field_11571 = class_2383.field_11177;
    public static final class_2754<class_2760> field_11572 = class_2754.method_11850("half", class_2760.class);
    private static final class_265 BOTTOM = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
    private static final class_265 TOP = class_2248.method_9541(0.0, 8.0, 0.0, 16.0, 16.0, 16.0);

    private final class_2680 baseState;

    public class_2510(class_2680 baseState, class_4970.class_2251 properties) {
        super(properties);
        this.baseState = baseState;
        method_9590(method_9564().method_11657(field_11571, class_2350.field_11043).method_11657(field_11572, class_2760.field_12617));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11571, field_11572);
    }

    /** Faces the way the player looks; upside down when put under a ceiling or on a face's upper half. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 face = context.method_8038();
        double within = context.method_17698().field_1351 - context.method_8037().method_10264();
        boolean top = face == class_2350.field_11033 || (face != class_2350.field_11036 && within > 0.5);
        return method_9564().method_11657(field_11571, context.method_8042())
                .method_11657(field_11572, top ? class_2760.field_12619 : class_2760.field_12617);
    }

    /** The half slab and the step behind it, seen from the facing. */
    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        boolean top = state.method_11654(field_11572) == class_2760.field_12619;
        double y0 = top ? 0.0 : 8.0;
        double y1 = top ? 8.0 : 16.0;
        class_265 step = switch (state.method_11654(field_11571)) {
            case field_11043 -> class_2248.method_9541(0.0, y0, 0.0, 16.0, y1, 8.0);
            case field_11035 -> class_2248.method_9541(0.0, y0, 8.0, 16.0, y1, 16.0);
            case field_11039 -> class_2248.method_9541(0.0, y0, 0.0, 8.0, y1, 16.0);
            default -> class_2248.method_9541(8.0, y0, 0.0, 16.0, y1, 16.0);
        };
        return class_259.method_1084(top ? TOP : BOTTOM, step);
    }

    public class_2680 baseState() {
        return baseState;
    }
}
