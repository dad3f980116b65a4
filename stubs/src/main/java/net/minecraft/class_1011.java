// Stand-in for Minecraft's NativeImage (intermediary class_1011): an image's pixels, in memory.
package net.minecraft;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int[] pixels;

    public class_1011(int width, int height, boolean clear) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    /** A pixel as 0xAABBGGRR. */
    public void method_4305(int x, int y, int abgr) {
        pixels[x + y * width] = abgr;
    }

    @Override
    public void close() {
    }
}
