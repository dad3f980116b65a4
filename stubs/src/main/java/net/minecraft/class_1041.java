// Stand-in for Minecraft's Window (intermediary class_1041): a window of the default size (854×480)
// with the GUI scale the game picks for it (the largest that keeps 320×240 GUI pixels), no GLFW.
package net.minecraft;

public class class_1041 {
    private final int width = 854;
    private final int height = 480;
    private final int guiScale;

    public class_1041() {
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        this.guiScale = scale;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    public int method_4489() {
        return width;
    }

    public int method_4506() {
        return height;
    }

    public double method_4495() {
        return guiScale;
    }

    public int method_4486() {
        return width / guiScale;
    }

    public int method_4502() {
        return height / guiScale;
    }
}
