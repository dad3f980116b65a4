// Stand-in for Minecraft's RandomSource (intermediary class_5819): only the members the mod calls,
// plus create() for the game's own random sources.
package net.minecraft;

public interface class_5819 {
    /** A source seeded from the system's entropy. */
    static class_5819 method_43047() {
        return new class_5820(System.nanoTime() ^ Double.doubleToLongBits(Math.random()));
    }

    static class_5819 method_43049(long seed) {
        return new class_5820(seed);
    }

    /** A value from 0 (inclusive) to bound (exclusive). */
    int method_43048(int bound);

    long method_43055();

    boolean method_43056();

    float method_43057();

    double method_43058();
}
