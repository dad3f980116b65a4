// Stand-in for Minecraft's Tag (intermediary class_2520): one NBT value; its id says which kind.
// toString gives the SNBT text form.
package net.minecraft;

public interface class_2520 {
    /** The type asked of CompoundTag.method_10573 that accepts any number. */
    int ANY_NUMERIC = 99;

    /** The kind of tag: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte method_10711();

    class_2520 method_10707();

    /** The value as plain text (a string tag's own text, SNBT for the others). */
    default String method_10714() {
        return toString();
    }
}
