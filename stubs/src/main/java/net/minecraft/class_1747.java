// Stand-in for Minecraft's BlockItem (intermediary class_1747): an item that places its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        this.block = block;
        // The game fills this map as block items are registered; here every block item fills it when made.
        field_8003.put(block, this);
    }

    public class_2248 method_7711() {
        return block;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        return method_7712(new class_1750(context));
    }

    /**
     * Places the block: the state the block chooses for the spot, if it may stand there and nothing
     * is in the way; then the item's block entity data, the block's own placing, the place sound,
     * and one item used up (not in creative).
     */
    public class_1269 method_7712(class_1750 context) {
        if (!context.method_7716()) return class_1269.field_5814;
        class_2680 state = method_7707(context);
        if (state == null) return class_1269.field_5814;
        if (!method_7708(context, state)) return class_1269.field_5814;
        class_2338 pos = context.method_8037();
        class_1937 level = context.method_8045();
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        class_2680 placed = level.method_8320(pos);
        if (placed.method_27852(state.method_26204())) {
            method_7714(level, player, pos, stack);
            placed.method_26204().method_9567(level, pos, placed, player, stack);
        }
        class_2498 sound = placed.method_26231();
        level.method_8396(player, pos, sound.method_10598(), class_3419.field_15245, (sound.method_10597() + 1.0f) / 2.0f, sound.method_10599() * 0.8f);
        if (player == null || !player.method_31549().field_7477) stack.method_7934(1);
        return class_1269.method_29236(level.field_9236);
    }

    /** The block's state for the placement, if it may stand there and no entity is in its way. */
    protected class_2680 method_7707(class_1750 context) {
        class_2680 state = method_7711().method_9605(context);
        return state != null && method_7709(context, state) ? state : null;
    }

    protected boolean method_7709(class_1750 context, class_2680 state) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!state.method_26184(level, pos)) return false;
        if (state.method_26220(level, pos).method_1110()) return true;
        return level.method_8390(class_1297.class, new class_238(pos), entity -> !entity.method_31481()).isEmpty();
    }

    /** Sets the block (updating neighbours and clients). */
    protected boolean method_7708(class_1750 context, class_2680 state) {
        return context.method_8045().method_8652(context.method_8037(), state, 11);
    }

    /** Loads the item's "BlockEntityTag" into the placed block's block entity, if both are there. */
    public static boolean method_7714(class_1937 level, class_1657 player, class_2338 pos, class_1799 stack) {
        class_2487 data = stack.method_7941("BlockEntityTag");
        if (data == null) return false;
        class_2586 blockEntity = level.method_8321(pos);
        if (blockEntity == null) return false;
        blockEntity.method_11014(data);
        blockEntity.method_5431();
        return true;
    }

    @Override
    public String method_7876() {
        return method_7711().method_9539();
    }
}
