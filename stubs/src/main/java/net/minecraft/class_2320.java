// Stand-in for Minecraft's DoublePlantBlock (intermediary class_2320): a plant two blocks tall, one state per half.
package net.minecraft;

public class class_2320 extends class_2248 {
    public static final class_2754<class_2756> field_10929 = class_2754.method_11850("half", class_2756.class);

    public class_2320(class_4970.class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_10929, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10929);
    }

    /** Placed as the lower half, when the block above is free for the upper one. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2338 above = context.method_8037().method_10084();
        return context.method_8045().method_8320(above).method_26166(context) ? method_9564() : null;
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        level.method_8652(pos.method_10084(), state.method_11657(field_10929, class_2756.field_12609), 3);
    }

    /** A half without its partner above or below goes too. */
    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbour, class_1936 level,
                                  class_2338 pos, class_2338 neighbourPos) {
        boolean lower = state.method_11654(field_10929) == class_2756.field_12607;
        class_2350 partner = lower ? class_2350.field_11036 : class_2350.field_11033;
        if (direction == partner && !(neighbour.method_27852(this) && neighbour.method_11654(field_10929) != state.method_11654(field_10929))) {
            return class_2246.field_10124.method_9564();
        }
        return state;
    }
}
