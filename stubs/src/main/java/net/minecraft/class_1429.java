// Stand-in for Minecraft's Animal (intermediary class_1429): animals and the food they take.
package net.minecraft;

import java.util.Set;

public abstract class class_1429 extends class_1296 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 level) {
        super(type, level);
    }

    /** Farm animals wander and look about. */
    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 6f));
        field_6201.method_6277(7, new class_1376(this));
    }

    /** Animals spawn on grass blocks open to the sky. */
    public static boolean method_20663(class_1299<? extends class_1429> type, class_5425 level, class_3730 reason,
                                       class_2338 pos, class_5819 random) {
        return level.method_8320(pos.method_10074()).method_27852(class_2246.field_10219) && level.method_8311(pos);
    }

    /** Whether the stack feeds (and breeds) this animal: wheat, unless the animal says otherwise. */
    public boolean method_6481(class_1799 stack) {
        return isItem(stack, Set.of("minecraft:wheat"));
    }

    /** Whether the stack's item is registered under one of the ids ("namespace:path"). */
    protected static boolean isItem(class_1799 stack, Set<String> ids) {
        return !stack.method_7960() && ids.contains(String.valueOf(class_7923.field_41178.method_10221(stack.method_7909())));
    }
}
