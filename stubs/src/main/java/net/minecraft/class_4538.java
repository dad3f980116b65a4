// Stand-in for Minecraft's LevelReader (intermediary class_4538): a level that can be read.
package net.minecraft;

public interface class_4538 extends class_1922 {
    default boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    /** Whether nothing above the position keeps the sky's light off it. */
    boolean method_8311(class_2338 pos);
}
