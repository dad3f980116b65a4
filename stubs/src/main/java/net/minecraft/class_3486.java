// Stand-in for Minecraft's FluidTags (intermediary class_3486): the fluid tag keys.
package net.minecraft;

public final class class_3486 {
    /** The key of the fluid registry (vanilla's Registries.FLUID). */
    private static final class_5321<class_2378<class_3611>> FLUID = class_5321.method_29180(new class_2960("fluid"));

    public static final class_6862<class_3611> field_15517 = class_6862.method_40092(FLUID, new class_2960("water"));
    public static final class_6862<class_3611> field_15518 = class_6862.method_40092(FLUID, new class_2960("lava"));

    private class_3486() {
    }
}
