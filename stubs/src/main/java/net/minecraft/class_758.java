// Stand-in for Minecraft's FogRenderer (intermediary class_758): the fog drawing uses. Fog is GPU state.
package net.minecraft;

public class class_758 {
    /** Turns fog off for what is drawn next. */
    public static void method_23792() {
    }
}
