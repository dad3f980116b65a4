// Stand-in for Minecraft's AbstractContainerScreen (intermediary class_465): a container's window
// (176×166) centred on the screen, closed again by the inventory key; closing it closes the menu.
package net.minecraft;

public abstract class class_465 extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;

    protected class_465(class_2561 title) {
        super(title);
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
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
