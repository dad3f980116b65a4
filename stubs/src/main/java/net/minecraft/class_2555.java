// Stand-in for Minecraft's WallTorchBlock (intermediary class_2555): a torch fixed to the side of a block, facing away from it.
package net.minecraft;

public class class_2555 extends class_2248 {
    public static final class_2753 field_11731 = class_2383.field_11177;

    public class_2555(class_4970.class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_11731, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11731);
    }

    /** Fixed to the clicked side, if that side is horizontal. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 face = context.method_8038();
        return face.method_10166().method_10179() ? method_9564().method_11657(field_11731, face) : null;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(field_11731)) {
            case field_11035 -> class_2248.method_9541(5.5, 3.0, 0.0, 10.5, 13.0, 5.0);
            case field_11039 -> class_2248.method_9541(11.0, 3.0, 5.5, 16.0, 13.0, 10.5);
            case field_11034 -> class_2248.method_9541(0.0, 3.0, 5.5, 5.0, 13.0, 10.5);
            default -> class_2248.method_9541(5.5, 3.0, 11.0, 10.5, 13.0, 16.0);
        };
    }
}
