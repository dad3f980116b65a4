// Stand-in for Minecraft's CarvedPumpkinBlock (intermediary class_2276): a pumpkin that completes snow and iron golems built under it.
package net.minecraft;

import java.util.Map;

public class class_2276 extends class_2383 {
    private static class_2700 snowGolem;
    private static class_2700 ironGolem;

    public class_2276(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    /** The face looks at the player who places it. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_11177, context.method_8042().method_10153());
    }

    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
        if (!oldState.method_27852(state.method_26204())) method_9731(level, pos);
    }

    private static boolean isPumpkin(class_2680 state) {
        return state.method_26204() instanceof class_2276;
    }

    /** A pumpkin on two snow blocks makes a snow golem; on a T of four iron blocks, an iron golem. */
    private static class_2700 snowGolem() {
        if (snowGolem == null) {
            snowGolem = new class_2700(Map.of(
                    '^', class_2276::isPumpkin,
                    '#', state -> state.method_27852(class_2246.SNOW_BLOCK)),
                    "^", "#", "#");
        }
        return snowGolem;
    }

    private static class_2700 ironGolem() {
        if (ironGolem == null) {
            ironGolem = new class_2700(Map.of(
                    '^', class_2276::isPumpkin,
                    '#', state -> state.method_27852(class_2246.field_10085),
                    '~', class_4970.class_4971::method_26215),
                    "~^~", "###", "~#~");
        }
        return ironGolem;
    }

    private void method_9731(class_1937 level, class_2338 pos) {
        if (level.field_9236) return;
        class_2700.class_2702 match = snowGolem().method_11708(level, pos);
        if (match != null) {
            class_1297 golem = class_1299.field_6047.method_5883(level);
            if (golem != null) {
                clearPatternBlocks(level, match);
                method_45455(level, match, golem, match.pos(0, 2));
            }
            return;
        }
        match = ironGolem().method_11708(level, pos);
        if (match != null) {
            class_1297 golem = class_1299.field_6147.method_5883(level);
            if (golem != null) {
                clearPatternBlocks(level, match);
                // Minecraft also marks an iron golem built this way as player-created; this stub
                // does not.
                method_45455(level, match, golem, match.pos(1, 2));
            }
        }
    }

    /** The blocks of a finished golem turn to air. */
    private static void clearPatternBlocks(class_1937 level, class_2700.class_2702 match) {
        for (int column = 0; column < match.method_11715(); column++) {
            for (int row = 0; row < match.method_11712(); row++) {
                class_2338 at = match.pos(column, row);
                // Minecraft clears every cell and plays the block-break effect for each one; this
                // stub skips cells that are already air and plays no effect.
                if (!level.method_8320(at).method_26215()) level.method_8652(at, class_2246.field_10124.method_9564(), 2);
            }
        }
    }

    /** The golem stands up where its feet were, and joins the level. */
    private static void method_45455(class_1937 level, class_2700.class_2702 match, class_1297 golem, class_2338 pos) {
        golem.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 0.05, pos.method_10260() + 0.5, 0.0f, 0.0f);
        // Minecraft also fires the summoned-entity advancement for nearby players and updates the
        // neighbours of the cleared blocks; this stub does neither.
        level.method_8649(golem);
    }
}
