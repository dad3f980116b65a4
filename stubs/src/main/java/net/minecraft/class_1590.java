// Stand-in for Minecraft's ZombifiedPiglin (intermediary class_1590): a zombie that only fights back.
package net.minecraft;

public class class_1590 extends class_1642 {
    public class_1590(class_1299<? extends class_1590> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(7, new class_1394(this, 1.0));
        field_6185.method_6277(1, new class_1399(this));
    }
}
