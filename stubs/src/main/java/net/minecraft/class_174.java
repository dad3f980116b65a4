// Stand-in for Minecraft's CriteriaTriggers (intermediary class_174): the advancement triggers the game fires.
package net.minecraft;

public class class_174 {
    /** A player finished consuming an item. */
    public static final class_2030 field_1198 = new class_2030();
    /** A player lay down in a bed. */
    public static final class_2135 field_1212 = new class_2135();
    /** A player used up a totem of undying. */
    public static final class_2030 USED_TOTEM = new class_2030();

    private class_174() {
    }
}
