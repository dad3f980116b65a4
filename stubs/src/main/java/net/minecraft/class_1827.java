// Stand-in for Minecraft's StandingAndWallBlockItem (intermediary class_1827): places the standing block or the wall block, by where the player looks.
package net.minecraft;

public class class_1827 extends class_1747 {
    protected final class_2248 field_8918;
    private final class_2350 attachmentDirection;

    public class_1827(class_2248 standingBlock, class_2248 wallBlock, class_1792.class_1793 properties, class_2350 attachmentDirection) {
        super(standingBlock, properties);
        this.field_8918 = wallBlock;
        this.attachmentDirection = attachmentDirection;
        field_8003.put(wallBlock, this);
    }

    /**
     * The directions are tried nearest to the look first: the attachment direction places the
     * standing block, any other but its opposite the wall block; the first that may stand wins.
     */
    @Override
    protected class_2680 method_7707(class_1750 context) {
        class_2680 chosen = null;
        for (class_2350 direction : context.method_7718()) {
            if (direction == attachmentDirection.method_10153()) continue;
            class_2680 state = direction == attachmentDirection ? method_7711().method_9605(context) : field_8918.method_9605(context);
            if (state != null && state.method_26184(context.method_8045(), context.method_8037())) {
                chosen = state;
                break;
            }
        }
        return chosen != null && method_7709(context, chosen) ? chosen : null;
    }
}
