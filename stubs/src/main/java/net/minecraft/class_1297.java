// Stand-in for Minecraft's Entity (intermediary class_1297): only the members the mod calls.
package net.minecraft;

public abstract class class_1297 {
    private static int nextId = 1;

    private final int id = nextId++;
    private double x;
    private double y;
    private double z;

    public int method_5628() {
        return id;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** Moves the entity to the given position. */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
