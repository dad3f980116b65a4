// Stand-in for Minecraft's KeyMapping (intermediary class_304): a named control bound to a key,
// with its held state and the clicks not yet consumed. Every mapping is kept by name, and by key
// for presses (the start's key lines press them by name).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> ALL = new LinkedHashMap<>();

    private final class_3675.class_306 key;
    private boolean isDown;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int code, String category) {
        this.key = type.method_1447(code);
        ALL.put(name, this);
    }

    public class_304(String name, int code, String category) {
        this(name, class_3675.class_307.field_1668, code, category);
    }

    /** The mapping of that name, or null. */
    public static class_304 byName(String name) {
        return ALL.get(name);
    }

    public static List<String> names() {
        return new ArrayList<>(ALL.keySet());
    }

    /** A press of the key: a click for each mapping bound to it. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 mapping : ALL.values()) if (mapping.key.equals(key)) mapping.clickCount++;
    }

    /** The key goes down or up: every mapping bound to it follows. */
    public static void method_1416(class_3675.class_306 key, boolean down) {
        for (class_304 mapping : ALL.values()) if (mapping.key.equals(key)) mapping.method_23481(down);
    }

    public void method_23481(boolean down) {
        this.isDown = down;
    }

    public boolean method_1434() {
        return isDown;
    }

    /** Takes one click, if any is left. */
    public boolean method_1436() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public class_3675.class_306 key() {
        return key;
    }

    public boolean method_1417(int keyCode, int scanCode) {
        return key.type() == class_3675.class_307.field_1668 && key.code() == keyCode;
    }

    public class_2561 method_16007() {
        return key.method_27445();
    }
}
