// Stand-in for Minecraft's SpectralArrow (intermediary class_1679).
package net.minecraft;

/**
 * Picked up as its own item, but it gives no glowing on a hit, unlike the real SpectralArrow.
 */
public class class_1679 extends class_1665 {
    public class_1679(class_1299<? extends class_1679> type, class_1937 level) {
        super(type, level);
    }

    public class_1679(class_1937 level, class_1309 shooter) {
        super(class_1299.field_6135, shooter, level);
    }

    @Override
    protected class_1799 method_7445() {
        return new class_1799(class_1802.field_8236);
    }
}
