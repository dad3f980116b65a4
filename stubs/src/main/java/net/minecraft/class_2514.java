// Stand-in for Minecraft's NumericTag (intermediary class_2514): an NBT number readable as any
// number type.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    private final Number value;
    private final byte id;
    private final String suffix;

    protected class_2514(Number value, int id, String suffix) {
        this.value = value;
        this.id = (byte) id;
        this.suffix = suffix;
    }

    @Override
    public byte method_10711() {
        return id;
    }

    /**
     * Float and double values are truncated toward zero here (-1.5 gives -1), while Minecraft's
     * float and double tags floor them (-1.5 gives -2).
     */
    public long method_10699() {
        return value.longValue();
    }

    public int method_10701() {
        return value.intValue();
    }

    public short method_10696() {
        return value.shortValue();
    }

    public byte method_10698() {
        return value.byteValue();
    }

    public double method_10697() {
        return value.doubleValue();
    }

    public float method_10700() {
        return value.floatValue();
    }

    public Number method_10702() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((class_2514) o).method_10702().equals(method_10702());
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value + suffix;
    }
}
