// Stand-in for Minecraft's Holder (intermediary class_6880): a registry entry as a reference that
// knows its key and, once registered, its value; Reference (class_6883) is the registered kind.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    /** The value; throws while the entry is not registered yet. */
    T comp_349();

    boolean method_40227();

    boolean method_40226(class_2960 id);

    boolean method_40225(class_5321<T> key);

    /** Whether the entry is in the tag (read from data/.../tags on the class path). */
    boolean method_40220(class_6862<T> tag);

    Optional<class_5321<T>> method_40230();

    /** A registry entry: its owner registry, its key and the value bound when it is registered. */
    class class_6883<T> implements class_6880<T> {
        private final class_2378<T> owner;
        private final class_5321<T> key;
        private T value;

        class_6883(class_2378<T> owner, class_5321<T> key) {
            this.owner = owner;
            this.key = key;
        }

        void bind(T value) {
            this.value = value;
        }

        public class_5321<T> method_40237() {
            return key;
        }

        @Override
        public T comp_349() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry " + owner);
            return value;
        }

        @Override
        public boolean method_40227() {
            return value != null;
        }

        @Override
        public boolean method_40226(class_2960 id) {
            return key.method_29177().equals(id);
        }

        @Override
        public boolean method_40225(class_5321<T> key) {
            return this.key == key;
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            return tag.comp_326().method_29177().equals(key.method_41185()) && tag.contains(key.method_29177());
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
