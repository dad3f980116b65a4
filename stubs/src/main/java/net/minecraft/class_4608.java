// Stand-in for Minecraft's OverlayTexture (intermediary class_4608): the overlay coordinates packed
// into an int: u for the white flash, v for the red hurt tint.
package net.minecraft;

public class class_4608 {
    /** No flash and no hurt tint. */
    public static final int field_21444 = method_23625(0, 10);

    public static int method_23625(int u, int v) {
        return u | v << 16;
    }

    public static int method_23210(float whiteness) {
        return (int) (whiteness * 15.0f);
    }

    public static int method_23212(boolean hurt) {
        return hurt ? 3 : 10;
    }
}
