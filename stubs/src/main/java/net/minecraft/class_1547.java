// Stand-in for Minecraft's AbstractSkeleton (intermediary class_1547): skeletons; with no bow in hand
// they fight in melee, as vanilla's do.
package net.minecraft;

public abstract class class_1547 extends class_1588 {
    protected class_1547(class_1299<? extends class_1547> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.25);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1384(this));
        field_6201.method_6277(4, new class_1366(this, 1.2, false));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8f));
        field_6201.method_6277(6, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
        field_6185.method_6277(3, new class_1400<>(this, class_1439.class, true));
    }
}
