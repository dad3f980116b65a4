// Stand-in for Minecraft's TooltipRenderUtil (intermediary class_8002): a tooltip's dark background and purple frame.
package net.minecraft;

public final class class_8002 {
    private class_8002() {
    }

    public static void method_47946(class_332 graphics, int x, int y, int width, int height, int z) {
        graphics.method_51737(x - 3, y - 4, x + width + 3, y + height + 4, z, 0xF0100010);
        graphics.method_33284(x - 3, y - 3, x + width + 3, y + height + 3, z, 0x505000FF, 0x5028007F);
    }
}
