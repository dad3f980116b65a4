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

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 6f));
        field_6201.method_6277(7, new class_1376(this));
    }
}
