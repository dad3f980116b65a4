// Stand-in for Minecraft's Slot (intermediary class_1735): one slot of a container, at its place in
// a container screen's window.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int slot;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.field_7871 = container;
        this.slot = slot;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(slot);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }
}
