// Stand-in for Minecraft's Container (intermediary class_1263): numbered slots of item stacks.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    /** Takes up to count items out of the slot and returns them. */
    class_1799 method_5434(int slot, int count);

    /** Empties the slot and returns what was in it. */
    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    default int method_5444() {
        return 64;
    }

    void method_5431();

    default boolean method_5443(class_1657 player) {
        return true;
    }

    void method_5448();
}
