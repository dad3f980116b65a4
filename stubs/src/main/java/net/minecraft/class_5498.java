// Stand-in for Minecraft's CameraType (intermediary class_5498): first person, or behind or in front of the player.
package net.minecraft;

public enum class_5498 {
    field_26664, field_26665, field_26666;

    public boolean method_31034() {
        return this == field_26664;
    }

    /** The next view, as the perspective key steps through them. */
    public class_5498 method_31036() {
        return values()[(ordinal() + 1) % values().length];
    }
}
