// Stand-in for Minecraft's RegistryAccess (intermediary class_5455): every registry by key. The one
// shared instance answers with the built-in registries and makes the data-driven ones (damage
// types, dimensions, biomes, ...) empty on first use, for their owners to fill.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public interface class_5455 {
    <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key);

    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return this.<E>method_33310(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    /** The registry access of this game (one per process, as the stand-in runs one game). */
    static class_5455 shared() {
        return Shared.INSTANCE;
    }

    /** The shared registry access: built-in registries first, then data registries made on demand. */
    final class Shared implements class_5455 {
        private static final Shared INSTANCE = new Shared();

        private final Map<class_2960, class_2378<?>> dataRegistries = new HashMap<>();

        private Shared() {
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public synchronized <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
            class_2378<E> builtIn = class_7923.byKey(key);
            if (builtIn != null) return Optional.of(builtIn);
            class_2378<?> registry = dataRegistries.computeIfAbsent(key.method_29177(), id -> new class_2370((class_5321) key));
            return Optional.of((class_2378<E>) registry);
        }
    }
}
