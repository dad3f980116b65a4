// Stand-in for Minecraft's AbstractWidget (intermediary class_339): a box on a screen with a
// message, hover, focus and click handling, and a tooltip shown while hovered.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    protected int field_22758;
    protected int field_22759;
    private int x;
    private int y;
    private class_2561 message;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private boolean focused;
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!field_22764) return;
        // Hover here also needs the widget to be active, while Minecraft counts an inactive widget
        // under the mouse as hovered.
        field_22762 = method_25405(mouseX, mouseY);
        method_48579(graphics, mouseX, mouseY, partialTick);
        // This stub draws the tooltip at once and only on hover, while Minecraft passes it to the
        // screen, honours any delay and also shows it under keyboard focus.
        if (field_22762 && tooltip != null) {
            class_310 minecraft = class_310.method_1551();
            graphics.method_51447(minecraft.field_1772, tooltip.method_47405(minecraft), mouseX, mouseY);
        }
    }

    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick);

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public boolean method_25370() {
        return focused;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** A left click inside an active, visible widget: the click sound, then the widget's own click. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        method_25354(class_310.method_1551().method_1483());
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25354(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
    }
}
