// Stand-in for Minecraft's MobType (intermediary class_1310): the kinds of mob damage bonuses and effects look at.
package net.minecraft;

public class class_1310 {
    public static final class_1310 field_6290 = new class_1310("undefined");
    public static final class_1310 field_6289 = new class_1310("undead");
    public static final class_1310 field_6293 = new class_1310("arthropod");
    public static final class_1310 field_6291 = new class_1310("illager");
    public static final class_1310 field_6292 = new class_1310("water");

    private final String name;

    private class_1310(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
