// Stand-in for Minecraft's Zombie (intermediary class_1642): walks about and fights players,
// villagers and iron golems.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Vanilla zombies also get 2 armor and a reinforcement chance; this stub leaves both out.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23717, 35.0)
                .method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 3.0);
    }

    @Override
    public class_1310 method_6046() {
        return class_1310.field_6289;
    }

    /**
     * Vanilla zombies also break doors and go after turtle eggs.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(7, new class_1394(this, 1.0));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8f));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
        field_6185.method_6277(3, new class_1400<>(this, class_3988.class, false));
        field_6185.method_6277(3, new class_1400<>(this, class_1439.class, true));
    }
}
