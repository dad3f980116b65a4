// Stand-in for Minecraft's EntityBlock (intermediary class_2343): a block that keeps a block entity.
package net.minecraft;

public interface class_2343 {
    /** The block entity for a newly set state, or null for none. */
    class_2586 method_10123(class_2338 pos, class_2680 state);

    /** What ticks the block entity each level tick, or null when it does not tick. */
    default <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        return null;
    }
}
