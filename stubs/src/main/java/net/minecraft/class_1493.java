// Stand-in for Minecraft's Wolf (intermediary class_1493): fights back, hunts skeletons, eats meat.
package net.minecraft;

import java.util.Set;

public class class_1493 extends class_1321 {
    private static final Set<String> MEAT = Set.of("minecraft:beef", "minecraft:cooked_beef", "minecraft:porkchop",
            "minecraft:cooked_porkchop", "minecraft:chicken", "minecraft:cooked_chicken", "minecraft:mutton",
            "minecraft:cooked_mutton", "minecraft:rabbit", "minecraft:cooked_rabbit", "minecraft:rotten_flesh");

    public class_1493(class_1299<? extends class_1493> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23721, 2.0);
    }

    /**
     * Vanilla wolves also sit, leap, follow and defend their owner and beg; this stub has only
     * these goals.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(5, new class_1366(this, 1.0, true));
        field_6201.method_6277(8, new class_1394(this, 1.0));
        field_6201.method_6277(10, new class_1361(this, class_1657.class, 8f));
        field_6201.method_6277(10, new class_1376(this));
        field_6185.method_6277(3, new class_1399(this));
        field_6185.method_6277(7, new class_1400<>(this, class_1547.class, false));
    }

    /**
     * Vanilla checks whether the item is meat food; this stub matches a fixed list of ids.
     */
    @Override
    public boolean method_6481(class_1799 stack) {
        return isItem(stack, MEAT);
    }
}
