// Stand-in for Minecraft's AbstractContainerMenu (intermediary class_1703): what a container screen
// works on, made on both sides under one container id. The stand-in's menus have no slots.
package net.minecraft;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int field_7763;

    protected class_1703(class_3917<?> type, int containerId) {
        this.type = type;
        this.field_7763 = containerId;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    /** The menu is closed for the player. */
    public void method_7595(class_1657 player) {
    }
}
