// Stand-in for Minecraft's DyeItem (intermediary class_1769): a dye of one colour.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * Unlike Minecraft's dye, this stub does not dye sheep.
 */
public class class_1769 extends class_1792 {
    private static final Map<class_1767, class_1769> BY_COLOR = new EnumMap<>(class_1767.class);

    private final class_1767 dyeColor;

    public class_1769(class_1767 dyeColor, class_1792.class_1793 properties) {
        super(properties);
        this.dyeColor = dyeColor;
        BY_COLOR.put(dyeColor, this);
    }

    public class_1767 method_7802() {
        return dyeColor;
    }

    public static class_1769 method_7803(class_1767 color) {
        return BY_COLOR.get(color);
    }
}
