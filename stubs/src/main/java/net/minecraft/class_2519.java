// Stand-in for Minecraft's StringTag (intermediary class_2519): an NBT string.
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        this.value = java.util.Objects.requireNonNull(value, "Null string not allowed");
    }

    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override
    public byte method_10711() {
        return 8;
    }

    @Override
    public class_2519 method_10707() {
        return this;
    }

    @Override
    public String method_10714() {
        return value;
    }

    /** The text quoted for SNBT, with quotes and backslashes escaped. */
    public static String method_10706(String text) {
        // Always uses double quotes here, unlike Minecraft, which switches to single quotes when a
        // double quote comes before any single quote.
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '\\' || c == '"') out.append('\\');
            out.append(c);
        }
        return out.append('"').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2519 that && that.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return method_10706(value);
    }
}
