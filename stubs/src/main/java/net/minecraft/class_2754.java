// Stand-in for Minecraft's EnumProperty (intermediary class_2754): a block state property over enum constants.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> clazz, Collection<T> values) {
        super(name, clazz);
        if (values.isEmpty()) throw new IllegalArgumentException(name + " has no values");
        this.values = List.copyOf(values);
    }

    /** Every constant of the enum. */
    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> clazz) {
        return new class_2754<>(name, clazz, Arrays.asList(clazz.getEnumConstants()));
    }

    /** The constants of the enum that pass the filter. */
    public static <T extends Enum<T>> class_2754<T> method_11848(String name, Class<T> clazz, Predicate<T> filter) {
        List<T> kept = new ArrayList<>();
        for (T value : clazz.getEnumConstants()) {
            if (filter.test(value)) kept.add(value);
        }
        return new class_2754<>(name, clazz, kept);
    }

    @Override
    public Collection<T> method_11898() {
        return values;
    }
}
