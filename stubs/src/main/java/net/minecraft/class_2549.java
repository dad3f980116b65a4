// Stand-in for Minecraft's WallSkullBlock (intermediary class_2549): a mob head hung on a wall, facing away from it, worn on the head.
package net.minecraft;

public class class_2549 extends class_2383 implements class_5151 {
    public class_2549(class_4970.class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    /** Hangs on the first horizontal side, nearest the look first, whose neighbour cannot be replaced. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        for (class_2350 direction : context.method_7718()) {
            if (!direction.method_10166().method_10179()) continue;
            class_2680 against = context.method_8045().method_8320(context.method_8037().method_10093(direction));
            if (!against.method_26166(context)) return method_9564().method_11657(field_11177, direction.method_10153());
        }
        return null;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(field_11177)) {
            case field_11035 -> class_2248.method_9541(4.0, 4.0, 0.0, 12.0, 12.0, 8.0);
            case field_11034 -> class_2248.method_9541(0.0, 4.0, 4.0, 8.0, 12.0, 12.0);
            case field_11039 -> class_2248.method_9541(8.0, 4.0, 4.0, 16.0, 12.0, 12.0);
            default -> class_2248.method_9541(4.0, 4.0, 8.0, 12.0, 12.0, 16.0);
        };
    }

    @Override
    public class_1304 method_7685() {
        return class_1304.field_6169;
    }
}
