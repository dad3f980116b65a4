// Stand-in for Minecraft's RandomState (intermediary class_7138): the seeded noise state of world
// generation; the flat world needs only its seed.
package net.minecraft;

public class class_7138 {
    private final long seed;

    public class_7138(long seed) {
        this.seed = seed;
    }

    public long seed() {
        return seed;
    }

    public class_6544.class_6552 method_42371() {
        return new class_6544.class_6552(seed);
    }
}
