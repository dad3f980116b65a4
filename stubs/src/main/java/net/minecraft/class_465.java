// Stand-in for Minecraft's AbstractContainerScreen (intermediary class_465): a container's window
// (176×166) centred on the screen, closed again by the inventory key; closing it closes the menu.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** The window's slots are drawn with their items, the one under the mouse lit; a screen draws that one's tooltip last (method_2380). */
public abstract class class_465 extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    /** The slots of the screen's menu, at their places in the window. */
    protected final List<class_1735> slots = new ArrayList<>();
    protected class_1735 field_2787;

    protected class_465(class_2561 title) {
        super(title);
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** The widgets, then each slot's item (and count) and the hovered slot's highlight, in the window's place. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        field_2787 = null;
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(field_2776, field_2800, 0);
        int x = mouseX - field_2776, y = mouseY - field_2800;
        for (class_1735 slot : slots) {
            if (slot.method_7681()) {
                graphics.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
                graphics.method_51431(field_22793, slot.method_7677(), slot.field_7873, slot.field_7872);
            }
            if (x >= slot.field_7873 - 1 && x < slot.field_7873 + 17 && y >= slot.field_7872 - 1 && y < slot.field_7872 + 17) {
                field_2787 = slot;
                graphics.method_33284(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0, 0x80FFFFFF, 0x80FFFFFF);
            }
        }
        graphics.method_51448().method_22909();
    }

    /** The hovered item's tooltip: its name and lines, beside the mouse. */
    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
        if (field_2787 == null || !field_2787.method_7681()) return;
        class_1799 stack = field_2787.method_7677();
        graphics.method_51437(field_22793, stack.method_7950(field_22787.field_1724, class_1836.field_41070), Optional.empty(), mouseX, mouseY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        if (!field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) return false;
        method_25419();
        return true;
    }

    /** Closing the window closes the player's menu, on the server too. */
    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
