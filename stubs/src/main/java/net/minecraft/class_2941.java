// Stand-in for Minecraft's EntityDataSerializer (intermediary class_2941): how a kind of synched entity value is copied.
package net.minecraft;

public interface class_2941<T> {
    /** A copy safe to hand to another side: the value itself for immutable kinds. */
    T method_12714(T value);

    static <T> class_2941<T> immutable() {
        return value -> value;
    }
}
