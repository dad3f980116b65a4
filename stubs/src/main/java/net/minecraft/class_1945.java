// Stand-in for Minecraft's LevelWriter (intermediary class_1945): a level blocks and entities can be
// put into.
package net.minecraft;

public interface class_1945 {
    /** Sets the block; the flags say what to update (2: tell clients, 16: keep neighbours' shapes). */
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8649(class_1297 entity);
}
