// Stand-in for Minecraft's Property (intermediary class_2769): a named block state property and the values it allows.
package net.minecraft;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected class_2769(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    /** The property's name, as a state prints it. */
    public String method_11899() {
        return name;
    }

    public Class<T> method_11902() {
        return valueClass;
    }

    /** Every value the property can take, in order. */
    public abstract Collection<T> method_11898();

    /** A value's name, as a state prints it. */
    public String method_11901(T value) {
        return String.valueOf(value).toLowerCase(Locale.ROOT);
    }

    /** The value with the given name, if the property allows it. */
    public Optional<T> method_11900(String valueName) {
        for (T value : method_11898()) {
            if (method_11901(value).equals(valueName)) return Optional.of(value);
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name + method_11898();
    }
}
