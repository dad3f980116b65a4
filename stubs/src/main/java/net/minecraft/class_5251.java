// Stand-in for Minecraft's TextColor (intermediary class_5251): an RGB text colour, named when it is
// one of the legacy colours.
package net.minecraft;

import java.util.Locale;

public final class class_5251 {
    private final int value;
    private final String name;

    private class_5251(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static class_5251 method_27717(int rgb) {
        for (class_124 format : class_124.values()) {
            if (format.method_532() != null && format.method_532() == (rgb & 0xFFFFFF)) return new class_5251(rgb, format.method_537());
        }
        return new class_5251(rgb, null);
    }

    /** The colour of a legacy colour format, or null for a non-colour format. */
    public static class_5251 method_27718(class_124 format) {
        Integer color = format.method_532();
        return color == null ? null : new class_5251(color, format.method_537());
    }

    public int method_27716() {
        return value;
    }

    /** The legacy name, or "#RRGGBB". */
    public String method_27721() {
        return name != null ? name : String.format(Locale.ROOT, "#%06X", value);
    }

    /** A legacy colour name or "#RRGGBB"; null when it is neither. */
    public static class_5251 method_27719(String text) {
        if (text.startsWith("#")) {
            try {
                return method_27717(Integer.parseInt(text.substring(1), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        class_124 format = class_124.method_533(text);
        return format == null ? null : method_27718(format);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5251 that && that.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return method_27721();
    }
}
