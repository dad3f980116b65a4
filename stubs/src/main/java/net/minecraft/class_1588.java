// Stand-in for Minecraft's Monster (intermediary class_1588): hostile mobs, their attributes and the
// hostile-mob spawn rules.
package net.minecraft;

public abstract class class_1588 extends class_1314 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 5;
    }

    public static class_5132.class_5133 method_26918() {
        return class_1308.method_26828().method_26868(class_5134.field_23721, 2.0);
    }

    /**
     * Monsters spawn on a solid block, not in peaceful, and only where it is dark: the stand-in
     * counts a spot as dark unless it is day and the spot sees the sky.
     */
    public static boolean method_20680(class_1299<? extends class_1588> type, class_5425 level, class_3730 reason,
                                       class_2338 pos, class_5819 random) {
        if (level.method_8407() == class_1267.field_5801) return false;
        boolean dark = !(level.method_8410().method_8530() && level.method_8311(pos));
        return dark && level.method_8320(pos.method_10074()).method_51367();
    }
}
