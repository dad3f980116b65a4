// Stand-in for Minecraft's FlatLevelSource (intermediary class_2897): the flat world's generator, all
// plains, its layers topped at a fixed height (the stand-in world's grass at 63, so 64 is free).
package net.minecraft;

public class class_2897 extends class_2794 {
    /** The first free block above the stand-in flat world's layers. */
    public static final int FLAT_SURFACE = class_1937.GRASS_Y + 1;

    public class_2897() {
        super(new class_1966(class_1959.plains()));
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 heightAccessor, class_7138 randomState) {
        return Math.max(heightAccessor.method_31607(), Math.min(FLAT_SURFACE, heightAccessor.method_31600()));
    }
}
