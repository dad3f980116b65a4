// Stand-in for Minecraft's Chicken (intermediary class_1428): a farm animal that wanders and looks about.
package net.minecraft;

public class class_1428 extends class_1429 {
    public class_1428(class_1299<? extends class_1428> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 4.0)
                .method_26868(class_5134.field_23719, 0.25);
    }
}
