// Stand-in for Minecraft's Registry (intermediary class_2378): ids to values and back, with
// numeric ids in registration order and holders per entry.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    /** The key naming this registry, e.g. minecraft:block. */
    class_5321<? extends class_2378<T>> method_30517();

    /** The id of a registered value, or null. */
    class_2960 method_10221(T value);

    Optional<class_5321<T>> method_29113(T value);

    /** The value of an id, or null (a defaulted registry gives its default value instead). */
    T method_10223(class_2960 id);

    T method_29107(class_5321<T> key);

    default Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(method_10223(id));
    }

    boolean method_10250(class_2960 id);

    Set<class_2960> method_10235();

    /** The numeric id of a value in registration order, or -1. */
    int method_10206(T value);

    T method_10200(int id);

    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    default class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + method_30517() + ": " + key));
    }

    /** The holder of a registered value. */
    class_6880<T> method_47983(T value);

    /** Registers a value under an id of the registry's own kind; registering an id twice fails. */
    <V extends T> V register(class_5321<T> key, V value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), value);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        return registry.register(key, value);
    }
}
