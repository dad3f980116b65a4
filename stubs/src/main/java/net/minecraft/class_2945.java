// Stand-in for Minecraft's SynchedEntityData (intermediary class_2945): an entity's synched values by key, defined once and then read and set; changes are marked dirty and reported to the entity.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2945 {
    /** The next free id of each class that defined keys, counting its superclasses' keys. */
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final class_1297 entity;
    private final Map<Integer, Item<?>> items = new LinkedHashMap<>();
    private boolean dirty;

    public class_2945(class_1297 entity) {
        this.entity = entity;
    }

    /** A new key for the class: numbered after every key its superclasses defined. */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> serializer) {
        int id;
        if (NEXT_ID.containsKey(owner)) {
            id = NEXT_ID.get(owner);
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                Integer next = NEXT_ID.get(c);
                if (next != null) {
                    id = next;
                    break;
                }
            }
        }
        NEXT_ID.put(owner, id + 1);
        return new class_2940<>(id, serializer);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (items.containsKey(key.method_12713())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.method_12713() + "!");
        }
        items.put(key.method_12713(), new Item<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> Item<T> item(class_2940<T> key) {
        Item<?> item = items.get(key.method_12713());
        if (item == null) throw new IllegalArgumentException("Unknown entity data key " + key + " for " + entity);
        return (Item<T>) item;
    }

    public <T> T method_12789(class_2940<T> key) {
        return item(key).value;
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        method_49743(key, value, false);
    }

    /** Sets the value; unchanged values are left alone unless forced. */
    public <T> void method_49743(class_2940<T> key, T value, boolean force) {
        Item<T> item = item(key);
        if (force || !java.util.Objects.equals(value, item.value)) {
            item.value = value;
            item.dirty = true;
            dirty = true;
            entity.method_5674(key);
        }
    }

    public boolean method_12786() {
        return dirty;
    }

    /** The keys changed since last asked, with copies of their values; clears the dirty marks. */
    public List<Map.Entry<class_2940<?>, Object>> method_46357() {
        List<Map.Entry<class_2940<?>, Object>> changed = new ArrayList<>();
        for (Item<?> item : items.values()) {
            if (item.dirty) {
                changed.add(item.entry());
                item.dirty = false;
            }
        }
        dirty = false;
        return changed;
    }

    /** Every key with a copy of its value. */
    public List<Map.Entry<class_2940<?>, Object>> method_46360() {
        List<Map.Entry<class_2940<?>, Object>> all = new ArrayList<>();
        for (Item<?> item : items.values()) all.add(item.entry());
        return all;
    }

    /** Takes values sent from the other side's copy (by key id), as a data packet does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_12779(List<Map.Entry<class_2940<?>, Object>> values) {
        for (Map.Entry<class_2940<?>, Object> value : values) method_12778((class_2940) value.getKey(), value.getValue());
    }

    private static final class Item<T> {
        final class_2940<T> key;
        T value;
        boolean dirty;

        Item(class_2940<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        Map.Entry<class_2940<?>, Object> entry() {
            return new java.util.AbstractMap.SimpleImmutableEntry<>(key, key.method_12712().method_12714(value));
        }
    }
}
