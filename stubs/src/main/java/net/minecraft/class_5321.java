// Stand-in for Minecraft's ResourceKey (intermediary class_5321): an id together with the registry
// it belongs to; keys are interned, so equal keys are the same object.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final Map<String, class_5321<?>> VALUES = new ConcurrentHashMap<>();
    private static final class_2960 ROOT = new class_2960("minecraft", "root");

    private final class_2960 registryName;
    private final class_2960 location;

    private class_5321(class_2960 registryName, class_2960 location) {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 location) {
        return create(registry.location, location);
    }

    /** The key naming a registry itself. */
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registryName) {
        return create(ROOT, registryName);
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> create(class_2960 registryName, class_2960 location) {
        return (class_5321<T>) VALUES.computeIfAbsent(registryName + ":" + location, k -> new class_5321<>(registryName, location));
    }

    public class_2960 method_29177() {
        return location;
    }

    /** The id of the registry this key belongs to. */
    public class_2960 method_41185() {
        return registryName;
    }

    /** Whether this key belongs to the given registry. */
    public boolean method_31163(class_5321<? extends class_2378<?>> registry) {
        return registryName.equals(registry.method_29177());
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
