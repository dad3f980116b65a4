// Stand-in for Minecraft's StateDefinition (intermediary class_2689), with its Builder (class_2690) and Factory (class_2691): every state an owner can be in.
package net.minecraft;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final ImmutableMap<String, class_2769<?>> properties;
    private final ImmutableList<S> states;

    protected class_2689(O owner, Map<String, class_2769<?>> properties, class_2691<O, S> factory) {
        this.owner = owner;
        this.properties = ImmutableMap.copyOf(properties);
        // Every combination of values, the first value of each property first.
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> more = new LinkedHashMap<>(combo);
                    more.put(property, value);
                    next.add(more);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();
        ImmutableList.Builder<S> all = ImmutableList.builder();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, ImmutableMap.copyOf(combo));
            byValues.put(new HashMap<>(combo), state);
            all.add(state);
        }
        this.states = all.build();
        Map<Map<class_2769<?>, Comparable<?>>, S> shared = Map.copyOf(byValues);
        for (S state : states) state.linkSiblings(shared);
    }

    /** The first state: each property at its first value. */
    public S method_11664() {
        return states.get(0);
    }

    public ImmutableList<S> method_11662() {
        return states;
    }

    public O method_11660() {
        return owner;
    }

    public Collection<class_2769<?>> method_11659() {
        return properties.values();
    }

    /** The property with the given name, or null. */
    public class_2769<?> method_11663(String name) {
        return properties.get(name);
    }

    /** Stand-in for StateDefinition.Factory: makes one state from its values. */
    public interface class_2691<O, S> {
        S create(O owner, ImmutableMap<class_2769<?>, Comparable<?>> values);
    }

    /** Stand-in for StateDefinition.Builder: collects the properties of an owner. */
    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                class_2769<?> old = properties.putIfAbsent(property.method_11899(), property);
                if (old != null && old != property) {
                    throw new IllegalArgumentException(owner + " has two properties named " + property.method_11899());
                }
            }
            return this;
        }

        /** The definition, with one state per combination of the collected properties' values. */
        public class_2689<O, S> method_11668(class_2691<O, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
