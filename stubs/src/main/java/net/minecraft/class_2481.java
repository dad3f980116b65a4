// Stand-in for Minecraft's ByteTag (intermediary class_2481): an NBT byte.
package net.minecraft;

public final class class_2481 extends class_2514 {
    private class_2481(byte value) {
        super(value, 1, "b");
    }

    /**
     * Always new here; Minecraft reuses cached instances.
     */
    public static class_2481 method_23233(byte value) {
        return new class_2481(value);
    }

    public static class_2481 method_23234(boolean value) {
        return method_23233(value ? (byte) 1 : (byte) 0);
    }

    @Override
    public class_2481 method_10707() {
        return this;
    }
}
