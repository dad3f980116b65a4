// Stand-in for Minecraft's CommonComponents (intermediary class_5244): texts the GUI shares.
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
    public static final class_2561 field_39003 = class_2561.method_43473();

    private class_5244() {
    }
}
