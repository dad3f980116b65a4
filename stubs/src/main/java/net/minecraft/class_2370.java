// Stand-in for Minecraft's MappedRegistry (intermediary class_2370): the registry kept in maps, with
// an optional default id (as DefaultedMappedRegistry) whose value get() answers for unknown ids, and
// an optional loader for entries that data files define (e.g. damage types).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<class_2960, class_6880.class_6883<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private Function<class_5321<T>, T> loader;

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this(key, null);
    }

    /** A registry whose unknown ids give the value registered under defaultId. */
    public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /**
     * Gives the registry a way to make entries it does not hold yet when they are asked for by key,
     * e.g. from data/<namespace>/<registry>/<path>.json; a loader answering null leaves them missing.
     */
    public void setLoader(Function<class_5321<T>, T> loader) {
        this.loader = loader;
    }

    @Override
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <V extends T> V register(class_5321<T> entryKey, V value) {
        class_6880.class_6883<T> holder = byLocation.get(entryKey.method_29177());
        if (holder != null && holder.method_40227()) {
            throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        }
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        if (holder == null) {
            holder = new class_6880.class_6883<>(this, (class_5321<T>) class_5321.method_29179((class_5321<class_2378<T>>) key, entryKey.method_29177()));
            byLocation.put(entryKey.method_29177(), holder);
        }
        holder.bind(value);
        byValue.put(value, holder);
        toId.put(value, byId.size());
        byId.add(value);
        return value;
    }

    @Override
    public synchronized class_2960 method_10221(T value) {
        class_6880.class_6883<T> holder = byValue.get(value);
        // An unregistered value gives null even when a default id is set; Minecraft's defaulted
        // registry answers with its default id there.
        return holder == null ? null : holder.method_40237().method_29177();
    }

    @Override
    public synchronized Optional<class_5321<T>> method_29113(T value) {
        return Optional.ofNullable(byValue.get(value)).map(class_6880.class_6883::method_40237);
    }

    @Override
    public synchronized T method_10223(class_2960 id) {
        T value = id == null ? null : valueOf(id);
        if (value == null && defaultId != null && !defaultId.equals(id)) value = valueOf(defaultId);
        return value;
    }

    @SuppressWarnings("unchecked")
    private T valueOf(class_2960 id) {
        class_6880.class_6883<T> holder = byLocation.get(id);
        // With a loader set, a miss may register the loaded value as a side effect, so get by id
        // or key and the holder lookup can grow the registry; Minecraft's lookups never add
        // entries.
        if ((holder == null || !holder.method_40227()) && loader != null) {
            load(class_5321.method_29179((class_5321<class_2378<T>>) key, id));
            holder = byLocation.get(id);
        }
        return holder != null && holder.method_40227() ? holder.comp_349() : null;
    }

    private void load(class_5321<T> entryKey) {
        T loaded = loader.apply(entryKey);
        if (loaded != null) register(entryKey, loaded);
    }

    @Override
    public T method_29107(class_5321<T> entryKey) {
        return entryKey.method_41185().equals(key.method_29177()) ? valueOf(entryKey.method_29177()) : null;
    }

    @Override
    public synchronized boolean method_10250(class_2960 id) {
        class_6880.class_6883<T> holder = byLocation.get(id);
        return holder != null && holder.method_40227();
    }

    @Override
    public synchronized Set<class_2960> method_10235() {
        Set<class_2960> ids = new java.util.LinkedHashSet<>();
        byLocation.forEach((id, holder) -> {
            if (holder.method_40227()) ids.add(id);
        });
        return Collections.unmodifiableSet(ids);
    }

    @Override
    public synchronized int method_10206(T value) {
        Integer id = toId.get(value);
        return id == null ? -1 : id;
    }

    @Override
    public synchronized T method_10200(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    @Override
    public synchronized Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        if (!entryKey.method_41185().equals(key.method_29177())) return Optional.empty();
        valueOf(entryKey.method_29177());
        class_6880.class_6883<T> holder = byLocation.get(entryKey.method_29177());
        return holder != null && holder.method_40227() ? Optional.of(holder) : Optional.empty();
    }

    @Override
    public synchronized class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> holder = byValue.get(value);
        // An unregistered value throws here; Minecraft's MappedRegistry wraps it in a direct
        // holder instead.
        if (holder == null) throw new IllegalStateException("Trying to wrap unregistered value " + value + " of " + key);
        return holder;
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return List.copyOf(byId).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + " (" + byId.size() + " entries)]";
    }
}
