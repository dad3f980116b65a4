// Stand-in for Minecraft's TextureTarget (intermediary class_6367): a render target of its own size.
package net.minecraft;

public class class_6367 extends class_276 {
    public class_6367(int width, int height, boolean useDepth, boolean clearError) {
        super(width, height);
    }
}
