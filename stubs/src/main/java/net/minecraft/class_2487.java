// Stand-in for Minecraft's CompoundTag (intermediary class_2487): NBT key/value pairs, with typed
// getters that give 0, false, "" or an empty tag when the key is missing or of another kind.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class class_2487 implements class_2520 {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    /**
     * Keeps insertion order, so key iteration and toString follow it; Minecraft's CompoundTag uses
     * a HashMap, whose order is unspecified.
     */
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    public class_2487() {
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    public Set<String> method_10541() {
        return tags.keySet();
    }

    public int method_10546() {
        return tags.size();
    }

    public boolean method_33133() {
        return tags.isEmpty();
    }

    /** Puts a tag; gives the tag it replaced, or null. */
    public class_2520 method_10566(String key, class_2520 tag) {
        // A null tag throws NullPointerException here, whereas Minecraft throws
        // IllegalArgumentException.
        return tags.put(key, Objects.requireNonNull(tag, "Invalid null NBT value with key " + key));
    }

    public void method_10567(String key, byte value) {
        tags.put(key, class_2481.method_23233(value));
    }

    public void method_10575(String key, short value) {
        tags.put(key, class_2516.method_23254(value));
    }

    public void method_10569(String key, int value) {
        tags.put(key, class_2497.method_23247(value));
    }

    public void method_10544(String key, long value) {
        tags.put(key, class_2503.method_23251(value));
    }

    public void method_25927(String key, UUID value) {
        tags.put(key, class_2512.method_25929(value));
    }

    public void method_10548(String key, float value) {
        tags.put(key, class_2494.method_23244(value));
    }

    public void method_10549(String key, double value) {
        tags.put(key, class_2489.method_23241(value));
    }

    public void method_10582(String key, String value) {
        tags.put(key, class_2519.method_23256(value));
    }

    public void method_10539(String key, int[] value) {
        tags.put(key, new class_2495(value));
    }

    public void method_10556(String key, boolean value) {
        tags.put(key, class_2481.method_23234(value));
    }

    public class_2520 method_10580(String key) {
        return tags.get(key);
    }

    /** The kind of the tag at the key, 0 when there is none. */
    public byte method_10540(String key) {
        class_2520 tag = tags.get(key);
        return tag == null ? 0 : tag.method_10711();
    }

    public boolean method_10545(String key) {
        return tags.containsKey(key);
    }

    /** Whether the key holds a tag of that kind; 99 accepts any number. */
    public boolean method_10573(String key, int type) {
        byte actual = method_10540(key);
        if (actual == type) return true;
        return type == ANY_NUMERIC && actual >= 1 && actual <= 6;
    }

    public boolean method_25928(String key) {
        return tags.get(key) instanceof class_2495 array && array.method_10588().length == 4;
    }

    public UUID method_25926(String key) {
        return class_2512.method_25930(tags.get(key));
    }

    private class_2514 number(String key) {
        return tags.get(key) instanceof class_2514 number ? number : null;
    }

    public byte method_10571(String key) {
        class_2514 number = number(key);
        return number == null ? 0 : number.method_10698();
    }

    public short method_10568(String key) {
        class_2514 number = number(key);
        return number == null ? 0 : number.method_10696();
    }

    public int method_10550(String key) {
        class_2514 number = number(key);
        return number == null ? 0 : number.method_10701();
    }

    public long method_10537(String key) {
        class_2514 number = number(key);
        return number == null ? 0L : number.method_10699();
    }

    public float method_10583(String key) {
        class_2514 number = number(key);
        return number == null ? 0f : number.method_10700();
    }

    public double method_10574(String key) {
        class_2514 number = number(key);
        return number == null ? 0.0 : number.method_10697();
    }

    public String method_10558(String key) {
        return tags.get(key) instanceof class_2519 string ? string.method_10714() : "";
    }

    public int[] method_10561(String key) {
        return tags.get(key) instanceof class_2495 array ? array.method_10588() : new int[0];
    }

    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** The list at the key if its elements are of that kind (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (tags.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type)) return list;
        return new class_2499();
    }

    public boolean method_10577(String key) {
        return method_10571(key) != 0;
    }

    public void method_10551(String key) {
        tags.remove(key);
    }

    @Override
    public class_2487 method_10707() {
        return method_10553();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.method_10707()));
        return copy;
    }

    /** Copies the other tag's entries in; compounds present on both sides are merged in turn. */
    public class_2487 method_10543(class_2487 other) {
        for (Map.Entry<String, class_2520> entry : other.tags.entrySet()) {
            class_2520 value = entry.getValue();
            if (value instanceof class_2487 nested && tags.get(entry.getKey()) instanceof class_2487 mine) {
                mine.method_10543(nested);
            } else {
                tags.put(entry.getKey(), value.method_10707());
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 that && that.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, class_2520> entry : tags.entrySet()) {
            if (!first) out.append(',');
            first = false;
            String key = entry.getKey();
            out.append(SIMPLE_KEY.matcher(key).matches() ? key : class_2519.method_10706(key)).append(':').append(entry.getValue());
        }
        return out.append('}').toString();
    }
}
