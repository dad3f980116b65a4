// Stand-in for Minecraft's ChestBlock (intermediary class_2281): a single chest facing one way, with its chest block entity.
package net.minecraft;

import java.util.function.Supplier;

public class class_2281 extends class_4732<class_2595> {
    public static final class_2753 field_10768 = class_2383.field_11177;
    private static final class_265 SHAPE = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 15.0);

    public class_2281(class_4970.class_2251 properties, Supplier<class_2591<? extends class_2595>> blockEntityType) {
        super(properties, blockEntityType);
        method_9590(field_10647.method_11664().method_11657(field_10768, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10768);
    }

    /** The chest's front faces the player who places it. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_10768, context.method_8042().method_10153());
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2595(pos, state);
    }

    /**
     * Opening: the stand-in has no container screen, so the player is told what the chest holds,
     * one line, the way the open screen would show it. The chest's loot table, if any, stays attached.
     */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand,
                                  class_3965 hit) {
        if (level.field_9236) return class_1269.field_5812;
        if (level.method_8321(pos) instanceof class_2595 chest) {
            level.method_8396(null, pos, class_3417.field_14982, class_3419.field_15245, 0.5f, 0.9f);
            player.method_7353(chest.describeContents(), false);
        }
        return class_1269.field_21466;
    }
}
