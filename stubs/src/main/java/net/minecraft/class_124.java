// Stand-in for Minecraft's ChatFormatting (intermediary class_124): the legacy colours and text
// formats, with their names, codes and RGB values.
package net.minecraft;

import java.util.Locale;

public enum class_124 {
    field_1074("black", '0', 0x000000),
    field_1058("dark_blue", '1', 0x0000AA),
    field_1077("dark_green", '2', 0x00AA00),
    field_1062("dark_aqua", '3', 0x00AAAA),
    field_1079("dark_red", '4', 0xAA0000),
    field_1064("dark_purple", '5', 0xAA00AA),
    field_1065("gold", '6', 0xFFAA00),
    field_1080("gray", '7', 0xAAAAAA),
    field_1063("dark_gray", '8', 0x555555),
    field_1078("blue", '9', 0x5555FF),
    field_1060("green", 'a', 0x55FF55),
    field_1075("aqua", 'b', 0x55FFFF),
    field_1061("red", 'c', 0xFF5555),
    field_1076("light_purple", 'd', 0xFF55FF),
    field_1054("yellow", 'e', 0xFFFF55),
    field_1068("white", 'f', 0xFFFFFF),
    field_1051("obfuscated", 'k'),
    field_1067("bold", 'l'),
    field_1055("strikethrough", 'm'),
    field_1073("underline", 'n'),
    field_1056("italic", 'o'),
    field_1070("reset", 'r');

    private final String name;
    private final char code;
    private final boolean isFormat;
    private final Integer color;

    class_124(String name, char code, int color) {
        this.name = name;
        this.code = code;
        this.isFormat = false;
        this.color = color;
    }

    class_124(String name, char code) {
        this.name = name;
        this.code = code;
        this.isFormat = !name.equals("reset");
        this.color = null;
    }

    /** The lower-case name, e.g. "dark_red". */
    public String method_537() {
        return name;
    }

    /** The RGB colour, or null for a format. */
    public Integer method_532() {
        return color;
    }

    public boolean method_542() {
        return isFormat;
    }

    public boolean method_543() {
        return !isFormat && this != field_1070;
    }

    public char getChar() {
        return code;
    }

    /** The formatting of that name (case ignored), or null. */
    public static class_124 method_533(String name) {
        if (name == null) return null;
        // Unlike this stub, Minecraft drops every character outside a to z from both names before
        // matching, so "darkred" finds dark_red in the game but gives null here.
        String wanted = name.toLowerCase(Locale.ROOT);
        for (class_124 value : values()) {
            if (value.name.equals(wanted)) return value;
        }
        return null;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
