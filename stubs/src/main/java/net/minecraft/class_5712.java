// Stand-in for Minecraft's GameEvent (intermediary class_5712): the game events the mod emits.
package net.minecraft;

public class class_5712 {
    public static final class_5712 field_28734 = new class_5712("drink");

    private final String name;

    public class_5712(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Game event " + name;
    }
}
