// Stand-in for Minecraft's IronGolem (intermediary class_1439): guards villages, fighting monsters
// and whoever hurts it; mended with iron ingots.
package net.minecraft;

public class class_1439 extends class_1427 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 100.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 15.0);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1366(this, 1.0, true));
        field_6201.method_6277(7, new class_1394(this, 0.6));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 6f));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(2, new class_1399(this));
        field_6185.method_6277(3, new class_1400<>(this, class_1308.class, 5, false, false,
                e -> e instanceof class_1569 && !(e instanceof class_1548)));
    }

    /** An iron ingot mends a hurt golem by 25 health, used up unless the player builds instantly. */
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        boolean ingot = !stack.method_7960()
                && "minecraft:iron_ingot".equals(String.valueOf(class_7923.field_41178.method_10221(stack.method_7909())));
        if (!ingot || method_6032() >= method_6063()) return class_1269.field_5811;
        method_6025(25f);
        if (!player.method_31549().field_7477) stack.method_7934(1);
        return class_1269.field_21466;
    }
}
