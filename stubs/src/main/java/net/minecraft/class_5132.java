// Stand-in for Minecraft's AttributeSupplier (intermediary class_5132): the attributes an entity type has and their base values.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_5132 {
    private final Map<class_1320, Double> bases;

    public class_5132(Map<class_1320, Double> bases) {
        this.bases = Collections.unmodifiableMap(new LinkedHashMap<>(bases));
    }

    public static class_5133 method_26861() {
        return new class_5133();
    }

    public boolean method_27310(class_1320 attribute) {
        return bases.containsKey(attribute);
    }

    public double method_26864(class_1320 attribute) {
        Double base = bases.get(attribute);
        if (base == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return base;
    }

    /** The attribute's value with no modifiers: its base. */
    public double method_26863(class_1320 attribute) {
        return method_26864(attribute);
    }

    /** A fresh instance of the attribute at its base value, or null when this type doesn't have it. */
    public class_1324 method_26862(Consumer<class_1324> onDirty, class_1320 attribute) {
        Double base = bases.get(attribute);
        if (base == null) return null;
        class_1324 instance = new class_1324(attribute, onDirty);
        instance.method_6192(base);
        return instance;
    }

    public Iterable<class_1320> attributes() {
        return bases.keySet();
    }

    /** Collects attributes with base values. */
    public static class class_5133 {
        private final Map<class_1320, Double> bases = new LinkedHashMap<>();

        public class_5133 method_26867(class_1320 attribute) {
            bases.put(attribute, attribute.method_6169());
            return this;
        }

        public class_5133 method_26868(class_1320 attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        public class_5132 method_26866() {
            return new class_5132(bases);
        }
    }
}
