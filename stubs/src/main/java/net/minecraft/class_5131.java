// Stand-in for Minecraft's AttributeMap (intermediary class_5131): an entity's attribute instances, made from its type's supplier as they are first asked for.
package net.minecraft;

import com.google.common.collect.Multimap;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_5131 {
    private final class_5132 supplier;
    private final Map<class_1320, class_1324> instances = new LinkedHashMap<>();
    private final Set<class_1324> dirty = new HashSet<>();

    public class_5131(class_5132 supplier) {
        this.supplier = supplier;
    }

    /** The attribute's instance, or null when the entity doesn't have the attribute. */
    public class_1324 method_26842(class_1320 attribute) {
        class_1324 instance = instances.get(attribute);
        if (instance == null) {
            instance = supplier.method_26862(dirty::add, attribute);
            if (instance != null) instances.put(attribute, instance);
        }
        return instance;
    }

    public boolean method_27306(class_1320 attribute) {
        return instances.containsKey(attribute) || supplier.method_27310(attribute);
    }

    public double method_26852(class_1320 attribute) {
        class_1324 instance = instances.get(attribute);
        return instance != null ? instance.method_6194() : supplier.method_26863(attribute);
    }

    public double method_26864(class_1320 attribute) {
        class_1324 instance = instances.get(attribute);
        return instance != null ? instance.method_6201() : supplier.method_26864(attribute);
    }

    /** The instances changed since last asked, cleared by the call. */
    public Set<class_1324> method_26851() {
        Set<class_1324> changed = new HashSet<>(dirty);
        dirty.clear();
        return changed;
    }

    /** Removes the modifiers an item gave (by their ids). */
    public void method_26847(Multimap<class_1320, class_1322> modifiers) {
        modifiers.asMap().forEach((attribute, list) -> {
            class_1324 instance = instances.get(attribute);
            if (instance != null) list.forEach(m -> instance.method_6200(m.method_6189()));
        });
    }

    /** Adds the modifiers an item gives, replacing any with the same ids. */
    public void method_26854(Multimap<class_1320, class_1322> modifiers) {
        modifiers.forEach((attribute, m) -> {
            class_1324 instance = method_26842(attribute);
            if (instance != null) {
                instance.method_6200(m.method_6189());
                instance.method_26835(m);
            }
        });
    }

    /** Takes base values and permanent modifiers from another map. */
    public void method_26846(class_5131 other) {
        other.instances.values().forEach(theirs -> {
            class_1324 mine = method_26842(theirs.method_6198());
            if (mine != null) mine.method_26839(theirs);
        });
    }

    public class_2499 save() {
        class_2499 list = new class_2499();
        for (class_1324 instance : instances.values()) list.add(instance.method_26840());
        return list;
    }

    /** Loads what save() wrote, matching attributes by name among those the entity has. */
    public void load(class_2499 list) {
        for (Object el : list) {
            class_2487 tag = (class_2487) el;
            String name = tag.method_10558("Name");
            for (class_1320 attribute : supplier.attributes()) {
                if (attribute.method_26830().equals(name)) {
                    class_1324 instance = method_26842(attribute);
                    if (instance != null) instance.method_26838(tag);
                }
            }
        }
    }
}
