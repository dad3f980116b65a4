// Stand-in for Minecraft's CreativeModeTabs (intermediary class_7706): only the tab key the mod names.
package net.minecraft;

public final class class_7706 {
    /** The spawn eggs tab. */
    public static final class_5321<class_1761> field_40205 = class_5321.method_29179(class_7924.field_44688, new class_2960("spawn_eggs"));

    private class_7706() {
    }
}
