// Stand-in for Minecraft's MouseHandler (intermediary class_312): the cursor in window pixels, the
// wheel, and turning the player by the mouse's movement (default sensitivity: one pixel turns 0.15°).
package net.minecraft;

public class class_312 {
    private final class_310 minecraft;
    private double xpos;
    private double ypos;
    private double accumulatedDX;
    private double accumulatedDY;

    public class_312(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public double method_1603() {
        return xpos;
    }

    public double method_1604() {
        return ypos;
    }

    /** The cursor moves; without a screen open, the movement waits to turn the player. */
    public void method_1600(long window, double x, double y) {
        if (minecraft.field_1755 == null) {
            accumulatedDX += x - xpos;
            accumulatedDY += y - ypos;
        }
        xpos = x;
        ypos = y;
    }

    /** Turns the player by the movement since the last turn. */
    public void method_1606() {
        double dx = accumulatedDX;
        double dy = accumulatedDY;
        accumulatedDX = 0;
        accumulatedDY = 0;
        if (minecraft.field_1724 != null) minecraft.field_1724.method_5872(dx, dy);
    }

    /** The wheel: an open screen scrolls, otherwise the hotbar selection moves. */
    public void method_1598(long window, double xOffset, double yOffset) {
        class_1041 w = minecraft.method_22683();
        if (minecraft.field_1755 != null) {
            minecraft.field_1755.method_25401(xpos * w.method_4486() / w.method_4480(), ypos * w.method_4502() / w.method_4507(), yOffset);
        } else if (minecraft.field_1724 != null && yOffset != 0) {
            minecraft.field_1724.method_31548().method_7373(yOffset);
        }
    }
}
