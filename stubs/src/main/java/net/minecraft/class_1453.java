// Stand-in for Minecraft's Parrot (intermediary class_1453): tamed with seeds, not bred with food.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1453 extends class_1471 implements class_1432 {
    /** The seeds that tame a parrot: those of them the item registry holds. */
    private static final Set<class_1792> field_6825 = new HashSet<>();

    static {
        for (String id : new String[] {"wheat_seeds", "melon_seeds", "pumpkin_seeds", "beetroot_seeds", "torchflower_seeds", "pitcher_pod"}) {
            class_2960 key = new class_2960(id);
            class_1792 item = class_7923.field_41178.method_10223(key);
            if (item != null && key.equals(class_7923.field_41178.method_10221(item))) field_6825.add(item);
        }
    }

    public class_1453(class_1299<? extends class_1453> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Vanilla parrots also get a flying speed attribute; this stub sets only health and movement
     * speed.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 6.0)
                .method_26868(class_5134.field_23719, 0.2);
    }

    /**
     * Vanilla parrots also panic, sit, follow their owner and land on shoulders; this stub sets up
     * three goals.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1361(this, class_1657.class, 8f));
        field_6201.method_6277(2, new class_1394(this, 1.0));
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return false;
    }
}
