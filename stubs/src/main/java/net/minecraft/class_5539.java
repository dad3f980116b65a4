// Stand-in for Minecraft's LevelHeightAccessor (intermediary class_5539): the vertical range of a
// level.
package net.minecraft;

public interface class_5539 {
    /** How many block layers there are. */
    int method_31605();

    /** The lowest y a block can be at. */
    int method_31607();

    /** One above the highest y a block can be at. */
    default int method_31600() {
        return method_31607() + method_31605();
    }
}
