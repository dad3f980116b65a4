// Stand-in for Minecraft's ServerboundPlayerActionPacket (intermediary class_2846), with its Action
// (class_2847): what the player does with a held item; only letting go of an item in use is here.
package net.minecraft;

public record class_2846(class_2847 action) implements class_2596<class_2547> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(action.ordinal());
    }

    public enum class_2847 {
        RELEASE_USE_ITEM
    }
}
