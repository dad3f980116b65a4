// Stand-in for Minecraft's ItemColor (intermediary class_326): the tint of an item's tinted layers.
package net.minecraft;

@FunctionalInterface
public interface class_326 {
    int getColor(class_1799 stack, int tintIndex);
}
