// Stand-in for Minecraft's IntTag (intermediary class_2497): an NBT int.
package net.minecraft;

public final class class_2497 extends class_2514 {
    private class_2497(int value) {
        super(value, 3, "");
    }

    public static class_2497 method_23247(int value) {
        return new class_2497(value);
    }

    @Override
    public class_2497 method_10707() {
        return this;
    }
}
