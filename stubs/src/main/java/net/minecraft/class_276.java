// Stand-in for Minecraft's RenderTarget (intermediary class_276): something drawn into, with its size.
// With no GPU there are no pixels or depth in it to copy.
package net.minecraft;

public abstract class class_276 {
    public int field_1482;
    public int field_1481;

    protected class_276(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
    }

    public void method_1234(int width, int height, boolean clearError) {
        this.field_1482 = width;
        this.field_1481 = height;
    }

    public void method_29329(class_276 other) {
    }
}
