// Stand-in for Minecraft's Cat (intermediary class_1451): eats raw cod and salmon.
package net.minecraft;

import java.util.Set;

public class class_1451 extends class_1321 {
    static final Set<String> FISH = Set.of("minecraft:cod", "minecraft:salmon");

    public class_1451(class_1299<? extends class_1451> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23721, 3.0);
    }

    /**
     * Minecraft's cat has many more goals, such as sitting and following its owner.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(11, new class_1394(this, 0.8));
        field_6201.method_6277(12, new class_1361(this, class_1657.class, 10f));
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return isItem(stack, FISH);
    }
}
