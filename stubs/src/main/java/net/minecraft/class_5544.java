// Stand-in for Minecraft's CandleBlock (intermediary class_5544): one to four candles in a block, lit or not.
package net.minecraft;

public class class_5544 extends class_2248 {
    public static final class_2758 field_27174 = class_2758.method_11867("candles", 1, 4);
    public static final class_2746 field_27175 = class_2746.method_11825("lit");
    private static final class_265 SHAPE = class_2248.method_9541(5.0, 0.0, 5.0, 11.0, 6.0, 11.0);

    public class_5544(class_4970.class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_27174, 1).method_11657(field_27175, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_27174, field_27175);
    }

    /** Three light per lit candle. */
    public static int lightLevel(class_2680 state) {
        return state.method_11654(field_27175) ? 3 * state.method_11654(field_27174) : 0;
    }

    /** Another candle of the same kind goes into a block holding fewer than four. */
    @Override
    public boolean method_9616(class_2680 state, class_1750 context) {
        if (!context.method_8046() && context.method_8041().method_31574(method_8389()) && state.method_11654(field_27174) < 4) return true;
        return super.method_9616(state, context);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 existing = context.method_8045().method_8320(context.method_8037());
        if (existing.method_27852(this)) return existing.method_11657(field_27174, Math.min(4, existing.method_11654(field_27174) + 1));
        return method_9564();
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }
}
