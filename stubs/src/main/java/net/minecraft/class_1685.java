// Stand-in for Minecraft's ThrownTrident (intermediary class_1685): a thrown trident, picked up as the
// trident it was thrown with.
package net.minecraft;

public class class_1685 extends class_1665 {
    private class_1799 trident = class_1799.field_8037;

    public class_1685(class_1299<? extends class_1685> type, class_1937 level) {
        super(type, level);
    }

    public class_1685(class_1937 level, class_1309 thrower, class_1799 trident) {
        super(class_1299.field_6127, thrower, level);
        this.trident = trident.method_7972();
    }

    @Override
    protected class_1799 method_7445() {
        return trident.method_7972();
    }
}
