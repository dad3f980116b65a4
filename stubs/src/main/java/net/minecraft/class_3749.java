// Stand-in for Minecraft's LanternBlock (intermediary class_3749): a lantern standing on a block or hanging under one.
package net.minecraft;

public class class_3749 extends class_2248 {
    public static final class_2746 field_16545 = class_2746.method_11825("hanging");
    private static final class_265 STANDING = class_2248.method_9541(5.0, 0.0, 5.0, 11.0, 9.0, 11.0);
    private static final class_265 HANGING = class_2248.method_9541(5.0, 1.0, 5.0, 11.0, 10.0, 11.0);

    public class_3749(class_4970.class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_16545, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_16545);
    }

    /** Hangs when put against the underside of a block. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_16545, context.method_8038() == class_2350.field_11033);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(field_16545) ? HANGING : STANDING;
    }
}
