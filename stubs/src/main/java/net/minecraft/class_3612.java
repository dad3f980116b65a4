// Stand-in for Minecraft's Fluids (intermediary class_3612): the empty fluid, water and lava.
package net.minecraft;

public final class class_3612 {
    public static final class_3611 field_15906 = new class_3611("minecraft:empty", 0);
    public static final class_3611 field_15910 = new class_3611("minecraft:water", 8);
    public static final class_3611 field_15908 = new class_3611("minecraft:lava", 8);

    private class_3612() {
    }
}
