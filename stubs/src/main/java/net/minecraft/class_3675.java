// Stand-in for Minecraft's InputConstants (intermediary class_3675): keys by type and code, with
// their names ("key.keyboard.r") and the names shown for them.
package net.minecraft;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class class_3675 {
    /** The keyboard keys held down now. */
    private static final Set<Integer> DOWN = new HashSet<>();

    private class_3675() {
    }

    public static boolean method_15987(long window, int key) {
        return DOWN.contains(key);
    }

    /** The keyboard reports a key going down or up. */
    public static void keyboard(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
    }

    /** A key name for a GLFW code: printable keys by their character, a few others by name. */
    static String keyName(class_307 type, int code) {
        if (type == class_307.field_1672) return "key.mouse." + switch (code) {
            case 0 -> "left";
            case 1 -> "right";
            case 2 -> "middle";
            default -> String.valueOf(code + 1);
        };
        if (code > 32 && code < 97) return "key.keyboard." + Character.toString(code).toLowerCase(Locale.ROOT);
        return "key.keyboard." + switch (code) {
            case 32 -> "space";
            case 256 -> "escape";
            case 257 -> "enter";
            case 258 -> "tab";
            case 259 -> "backspace";
            case 340 -> "left.shift";
            case 341 -> "left.control";
            case 342 -> "left.alt";
            default -> "unknown";
        };
    }

    public enum class_307 {
        field_1668, field_1671, field_1672;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    /** One key: its type, code and name. */
    public record class_306(class_307 type, int code) {
        public String method_1441() {
            return keyName(type, code);
        }

        /** What the controls show: a printable key's character, otherwise its translated name. */
        public class_2561 method_27445() {
            String name = method_1441();
            String tail = name.substring(name.lastIndexOf('.') + 1);
            return type == class_307.field_1668 && tail.length() == 1 ? class_2561.method_43470(tail) : class_2561.method_43471(name);
        }
    }
}
