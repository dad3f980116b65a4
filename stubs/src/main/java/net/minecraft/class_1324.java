// Stand-in for Minecraft's AttributeInstance (intermediary class_1324): one attribute's base value and its modifiers by UUID; the value is the base with every modifier applied.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class class_1324 {
    private final class_1320 attribute;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new LinkedHashSet<>();
    private final Consumer<class_1324> onDirty;
    private double baseValue;

    public class_1324(class_1320 attribute, Consumer<class_1324> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.method_6169();
    }

    public class_1320 method_6198() {
        return attribute;
    }

    public double method_6201() {
        return baseValue;
    }

    public void method_6192(double value) {
        if (value == baseValue) return;
        baseValue = value;
        changed();
    }

    public class_1322 method_6199(UUID id) {
        return modifiers.get(id);
    }

    public Set<class_1322> method_6195() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(modifiers.values()));
    }

    public boolean method_6196(class_1322 modifier) {
        return modifiers.containsKey(modifier.method_6189());
    }

    /** Adds a modifier that is not saved with the entity. */
    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.method_6189())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.method_6189(), modifier);
        changed();
    }

    /** Adds a modifier that is saved with the entity. */
    public void method_26837(class_1322 modifier) {
        method_26835(modifier);
        permanent.add(modifier.method_6189());
    }

    public void method_6202(class_1322 modifier) {
        method_6200(modifier.method_6189());
    }

    public void method_6200(UUID id) {
        if (modifiers.remove(id) != null) {
            permanent.remove(id);
            changed();
        }
    }

    /** Removes the permanent modifier with that id; false when there was none. */
    public boolean method_27304(UUID id) {
        if (!permanent.contains(id)) return false;
        method_6200(id);
        return true;
    }

    public void method_6203() {
        for (UUID id : new ArrayList<>(modifiers.keySet())) method_6200(id);
    }

    /** Base, plus the additions, plus the base times each base multiplier, times each total multiplier. */
    public double method_6194() {
        double base = baseValue;
        Collection<class_1322> all = modifiers.values();
        for (class_1322 m : all) {
            if (m.method_6182() == class_1322.class_1323.field_6328) base += m.method_6186();
        }
        double value = base;
        for (class_1322 m : all) {
            if (m.method_6182() == class_1322.class_1323.field_6330) value += base * m.method_6186();
        }
        for (class_1322 m : all) {
            if (m.method_6182() == class_1322.class_1323.field_6331) value *= 1.0 + m.method_6186();
        }
        return attribute.method_6165(value);
    }

    /** Takes the base value and the modifiers (which of them are permanent too) of another instance of the same attribute. */
    public void method_26839(class_1324 other) {
        this.baseValue = other.baseValue;
        this.modifiers.clear();
        this.permanent.clear();
        modifiers.putAll(other.modifiers);
        permanent.addAll(other.permanent);
        changed();
    }

    /** Saves the base value and the permanent modifiers. */
    public class_2487 method_26840() {
        class_2487 tag = new class_2487();
        tag.method_10582("Name", attribute.method_26830());
        tag.method_10549("Base", baseValue);
        class_2499 list = new class_2499();
        for (UUID id : permanent) list.add(modifiers.get(id).method_26860());
        tag.method_10566("Modifiers", list);
        return tag;
    }

    public void method_26838(class_2487 tag) {
        baseValue = tag.method_10545("Base") ? tag.method_10574("Base") : attribute.method_6169();
        List<UUID> old = new ArrayList<>(permanent);
        for (UUID id : old) method_6200(id);
        for (Object el : tag.method_10554("Modifiers", 10)) {
            class_1322 m = class_1322.method_26859((class_2487) el);
            if (m == null) continue;
            modifiers.remove(m.method_6189());
            modifiers.put(m.method_6189(), m);
            permanent.add(m.method_6189());
        }
        changed();
    }

    private void changed() {
        if (onDirty != null) onDirty.accept(this);
    }
}
