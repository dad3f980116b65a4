// Stand-in for Minecraft's Screen (intermediary class_437): a GUI screen with its widgets, drawn
// and clicked in the order they were added, the focused one taking keys and typed characters.
// Fabric's screen events fire around its init (ScreenEvents).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 implements class_4068, class_364 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4068> renderables = new ArrayList<>();
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /** Opens on the game at the GUI size: the screen's own init, then Fabric's AFTER_INIT. */
    public final void method_25423(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_41843() {
        renderables.clear();
        children.clear();
        focused = null;
        ScreenEvents.clear(this);
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(field_22787, this, field_22789, field_22790);
    }

    protected void method_25426() {
    }

    protected <T extends class_364 & class_4068> T method_37063(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** The widgets, as Fabric's Screens.getButtons gives them: what is added joins the screen. */
    public List<class_339> buttons() {
        return new AbstractList<>() {
            @Override
            public class_339 get(int index) {
                return (class_339) children.stream().filter(class_339.class::isInstance).toList().get(index);
            }

            @Override
            public int size() {
                return (int) children.stream().filter(class_339.class::isInstance).count();
            }

            @Override
            public void add(int index, class_339 widget) {
                method_37063(widget);
            }
        };
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_4068 renderable : renderables) renderable.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /** The darkened world behind the screen. */
    public void method_25420(class_332 graphics) {
        graphics.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public static boolean method_25442() {
        return class_3675.method_15987(0L, 340) || class_3675.method_15987(0L, 344);
    }

    public void method_25395(class_364 listener) {
        if (focused != null) focused.method_25365(false);
        if (listener != null) listener.method_25365(true);
        focused = listener;
    }

    @Override
    public void method_25365(boolean focused) {
    }

    /** The first widget the click lands on takes it and the focus. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        for (class_364 child : children) if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, amount)) return true;
        return false;
    }

    /** Escape closes the screen; other keys go to the focused widget. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        return focused != null && focused.method_25400(character, modifiers);
    }
}
