// Stand-in for Minecraft's FlatLevelSource (intermediary class_2897): the flat world's generator, all
// plains, its layers topped at a fixed height (the stand-in world's grass at -61, so -60 is free).
package net.minecraft;

public class class_2897 extends class_2794 {
    /** The first free block above the stand-in flat world's layers. */
    public static final int FLAT_SURFACE = -60;
    private final int surface;

    public class_2897() {
        this(FLAT_SURFACE);
    }

    /** A flat generator whose layers reach up to just below surface. */
    public class_2897(int surface) {
        super(new class_1966(class_1959.plains()));
        this.surface = surface;
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 heightAccessor, class_7138 randomState) {
        return Math.max(heightAccessor.method_31607(), Math.min(surface, heightAccessor.method_31600()));
    }
}
