// Stand-in for Minecraft's Stats (intermediary class_3468): the stat types and the custom stats the game awards.
package net.minecraft;

public class class_3468 {
    public static final class_3448<class_2960> field_15419 = new class_3448<>("minecraft:custom");
    public static final class_3448<class_1792> field_15372 = new class_3448<>("minecraft:used");
    public static final class_2960 field_15381 = new class_2960("sleep_in_bed");
    public static final class_2960 JUMP = new class_2960("jump");
    public static final class_2960 DEATHS = new class_2960("deaths");
    public static final class_2960 DAMAGE_DEALT = new class_2960("damage_dealt");
    public static final class_2960 DAMAGE_TAKEN = new class_2960("damage_taken");

    private class_3468() {
    }
}
