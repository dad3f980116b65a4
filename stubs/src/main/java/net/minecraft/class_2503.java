// Stand-in for Minecraft's LongTag (intermediary class_2503): an NBT long.
package net.minecraft;

public final class class_2503 extends class_2514 {
    private class_2503(long value) {
        super(value, 4, "L");
    }

    public static class_2503 method_23251(long value) {
        return new class_2503(value);
    }

    @Override
    public class_2503 method_10707() {
        return this;
    }
}
