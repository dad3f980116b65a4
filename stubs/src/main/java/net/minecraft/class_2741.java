// Stand-in for Minecraft's BlockStateProperties (intermediary class_2741): only the shared properties the mod names.
package net.minecraft;

public final class class_2741 {
    /** "open": trapdoors, barrels, and the mod's coffin lid. */
    public static final class_2746 field_12537 = class_2746.method_11825("open");

    private class_2741() {
    }
}
