// Stand-in for Minecraft's ByteTag (intermediary class_2481): an NBT byte.
package net.minecraft;

public final class class_2481 extends class_2514 {
    private final byte value;

    private class_2481(byte value) {
        this.value = value;
    }

    public static class_2481 method_23233(byte value) {
        return new class_2481(value);
    }

    public static class_2481 method_23234(boolean value) {
        return method_23233(value ? (byte) 1 : (byte) 0);
    }

    @Override
    public byte method_10711() {
        return 1;
    }

    @Override
    public class_2481 method_10707() {
        return this;
    }

    @Override
    public long method_10699() {
        return (long) value;
    }

    @Override
    public int method_10701() {
        return (int) value;
    }

    @Override
    public short method_10696() {
        return (short) value;
    }

    @Override
    public byte method_10698() {
        return (byte) value;
    }

    @Override
    public double method_10697() {
        return value;
    }

    @Override
    public float method_10700() {
        return (float) value;
    }

    @Override
    public Number method_10702() {
        return value;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
