// Stand-in for Minecraft's Ocelot (intermediary class_3701): a wild cat that eats raw cod and salmon.
package net.minecraft;

public class class_3701 extends class_1429 {
    public class_3701(class_1299<? extends class_3701> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1451.createAttributes();
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(11, new class_1394(this, 0.8));
        field_6201.method_6277(12, new class_1361(this, class_1657.class, 10f));
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return isItem(stack, class_1451.FISH);
    }
}
