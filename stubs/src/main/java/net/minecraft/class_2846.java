// Stand-in for Minecraft's ServerboundPlayerActionPacket (intermediary class_2846), with its Action
// (class_2847): the player starts or stops breaking a block, or lets go of an item in use.
package net.minecraft;

public record class_2846(class_2847 action, class_2338 pos, class_2350 direction) implements class_2596<class_2547> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(action.ordinal());
        buf.method_10807(pos);
        buf.method_10804(direction.ordinal());
    }

    public enum class_2847 {
        START_DESTROY_BLOCK, STOP_DESTROY_BLOCK, RELEASE_USE_ITEM
    }
}
