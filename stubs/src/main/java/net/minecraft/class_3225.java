// Stand-in for Minecraft's ServerPlayerGameMode (intermediary class_3225): a player's breaking of
// blocks on the server (the game type itself is kept on class_3222). The client's start and stop of
// breaking reach it by the player action packets (class_3244).
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;

public class class_3225 {
    protected final class_3222 field_14008;
    private class_2338 destroyPos;
    private long destroyStart;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
    }

    /**
     * The player starts breaking the block: Fabric's AttackBlockCallback first, which may take the
     * click; in creative, or when one tick's progress is enough, the block breaks at once.
     */
    public void startDestroy(class_2338 pos, class_2350 direction) {
        class_3218 level = field_14008.method_51469();
        if (AttackBlockCallback.EVENT.invoker().interact(field_14008, level, class_1268.field_5808, pos, direction) != class_1269.field_5811) return;
        destroyPos = pos;
        destroyStart = level.method_8510();
        if (field_14008.method_7337() || level.method_8320(pos).method_26165(field_14008, level, pos) >= 1.0F) method_14266(pos);
    }

    /** The client says the block is broken: so it is, when the progress since the start comes near enough to full. */
    public void stopDestroy(class_2338 pos) {
        class_3218 level = field_14008.method_51469();
        if (!pos.equals(destroyPos)) return;
        destroyPos = null;
        if (level.method_8320(pos).method_26165(field_14008, level, pos) * (level.method_8510() - destroyStart + 1) >= 0.7F) method_14266(pos);
    }

    /**
     * Breaks the block as the player: the block's playerWillDestroy, then it is gone; out of
     * creative, and with the right tool where the block needs one, its playerDestroy drops its loot.
     */
    public boolean method_14266(class_2338 pos) {
        class_3218 level = field_14008.method_51469();
        class_2680 state = level.method_8320(pos);
        class_2586 blockEntity = level.method_8321(pos);
        state.method_26204().method_9576(level, pos, state, field_14008);
        boolean removed = level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        if (field_14008.method_7337()) return true;
        class_1799 tool = field_14008.method_6047();
        if (removed && (!state.method_29291() || tool.method_7951(state))) state.method_26204().method_9556(level, field_14008, pos, state, blockEntity, tool.method_7972());
        return true;
    }
}
