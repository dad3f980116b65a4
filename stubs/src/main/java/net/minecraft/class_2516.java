// Stand-in for Minecraft's ShortTag (intermediary class_2516): an NBT short.
package net.minecraft;

public final class class_2516 extends class_2514 {
    private class_2516(short value) {
        super(value, 2, "s");
    }

    public static class_2516 method_23254(short value) {
        return new class_2516(value);
    }

    @Override
    public class_2516 method_10707() {
        return this;
    }
}
