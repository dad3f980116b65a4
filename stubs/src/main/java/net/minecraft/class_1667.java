// Stand-in for Minecraft's Arrow (intermediary class_1667): the common arrow.
package net.minecraft;

/**
 * A plain arrow, with none of the real Arrow's potion effects.
 */
public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 level) {
        super(type, level);
    }

    public class_1667(class_1937 level, class_1309 shooter) {
        super(class_1299.field_6122, shooter, level);
    }

    @Override
    protected class_1799 method_7445() {
        return new class_1799(class_1802.field_8107);
    }
}
