// Stand-in for Minecraft's BedBlock (intermediary class_2244): a two-block bed; only the members the mod calls or overrides, and plain sleeping.
package net.minecraft;

import java.util.List;

public class class_2244 extends class_2383 implements class_2343 {
    public static final class_2754<class_2742> field_9967 = class_2754.method_11850("part", class_2742.class);
    public static final class_2746 field_9968 = class_2746.method_11825("occupied");
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 9.0, 16.0);

    private final class_1767 color;

    public class_2244(class_1767 color, class_4970.class_2251 properties) {
        super(properties);
        this.color = color;
        method_9590(field_10647.method_11664().method_11657(field_9967, class_2742.field_12557).method_11657(field_9968, false));
    }

    public class_1767 method_9487() {
        return color;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, field_9967, field_9968);
    }

    /** The direction from this half to the other: toward FACING from the foot, away from it from the head. */
    private static class_2350 towardOtherHalf(class_2742 part, class_2350 facing) {
        return part == class_2742.field_12557 ? facing : facing.method_10153();
    }

    /**
     * Sleeping: on the server, a right click lies the player down in the bed's head at night. By day,
     * when occupied or when too far away, it only says why not.
     */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand,
                                  class_3965 hit) {
        if (level.field_9236) return class_1269.field_21466;
        class_2338 head = state.method_11654(field_9967) == class_2742.field_12560 ? pos : pos.method_10093(state.method_11654(field_11177));
        class_2680 headState = level.method_8320(head);
        if (!headState.method_27852(this)) return class_1269.field_21466;
        if (headState.method_11654(field_9968)) {
            player.method_7353(class_2561.method_43471("block.minecraft.bed.occupied"), true);
            return class_1269.field_5812;
        }
        if (player.method_19538().method_1025(class_243.method_24953(head)) > 3.0 * 3.0) {
            player.method_7353(class_2561.method_43471("block.minecraft.bed.too_far_away"), true);
            return class_1269.field_5812;
        }
        if (level.method_8530()) {
            player.method_7353(class_2561.method_43471("block.minecraft.bed.no_sleep"), true);
            return class_1269.field_5812;
        }
        player.method_18403(head);
        return class_1269.field_5812;
    }

    /** A bed halves the fall. */
    @Override
    public void method_9554(class_1937 level, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
        super.method_9554(level, state, pos, entity, fallDistance * 0.5f);
    }

    /** A bed bounces what lands on it, unless it is sneaking. */
    @Override
    public void method_9502(class_1922 level, class_1297 entity) {
        if (entity.method_5715()) {
            super.method_9502(level, entity);
            return;
        }
        class_243 motion = entity.method_18798();
        if (motion.field_1351 < 0.0) {
            double keep = entity instanceof class_1309 ? 1.0 : 0.8;
            entity.method_18799(new class_243(motion.field_1352, -motion.field_1351 * 0.66 * keep, motion.field_1350));
        }
    }

    /** The other half follows this one's occupancy; without it, this half goes too. */
    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbour, class_1936 level,
                                  class_2338 pos, class_2338 neighbourPos) {
        if (direction == towardOtherHalf(state.method_11654(field_9967), state.method_11654(field_11177))) {
            if (neighbour.method_27852(this) && neighbour.method_11654(field_9967) != state.method_11654(field_9967)) {
                return state.method_11657(field_9968, neighbour.method_11654(field_9968));
            }
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighbour, level, pos, neighbourPos);
    }

    /** The foot goes where clicked, facing the way the player looks; the head's place must be free. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 facing = context.method_8042();
        class_2338 head = context.method_8037().method_10093(facing);
        if (!context.method_8045().method_8320(head).method_26166(context)) return null;
        return method_9564().method_11657(field_11177, facing);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    /** Once the foot is placed, the head is set one block toward FACING. */
    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        if (!level.field_9236) {
            class_2338 head = pos.method_10093(state.method_11654(field_11177));
            level.method_8652(head, state.method_11657(field_9967, class_2742.field_12560), 3);
        }
    }

    /** In creative, breaking the foot takes the head away first, so that the bed drops nothing. */
    @Override
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        if (player.method_7337() && state.method_11654(field_9967) == class_2742.field_12557) {
            class_2338 head = pos.method_10093(state.method_11654(field_11177));
            if (level.method_8320(head).method_27852(this)) level.method_8652(head, class_2246.field_10124.method_9564(), 35);
        }
        super.method_9576(level, pos, state, player);
    }

    /** A bed's block entity only carries its colour for rendering; the stand-in keeps none. */
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return null;
    }

    /** Only the head half drops the bed, so a broken bed drops one. */
    @Override
    public List<class_1799> dropsFor(class_2680 state) {
        return state.method_11654(field_9967) == class_2742.field_12560 ? super.dropsFor(state) : List.of();
    }
}
