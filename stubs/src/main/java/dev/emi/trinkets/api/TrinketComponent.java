// Stand-in for Trinkets' TrinketComponent: an entity's trinket slots, by group and slot name.
package dev.emi.trinkets.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3545;

public class TrinketComponent {
    private final Map<String, Map<String, TrinketInventory>> inventory = new LinkedHashMap<>();

    /** Adds a slot ("hand/ring") of one stack. */
    void addSlot(String slot) {
        String[] parts = slot.split("/", 2);
        inventory.computeIfAbsent(parts[0], group -> new LinkedHashMap<>())
                .putIfAbsent(parts[1], new TrinketInventory(new SlotType(parts[0], parts[1]), 1));
    }

    public Map<String, Map<String, TrinketInventory>> getInventory() {
        return inventory;
    }

    public List<class_3545<SlotReference, class_1799>> getEquipped(class_1792 item) {
        List<class_3545<SlotReference, class_1799>> equipped = new ArrayList<>();
        for (Map<String, TrinketInventory> group : inventory.values()) {
            for (TrinketInventory slots : group.values()) {
                for (int i = 0; i < slots.method_5439(); i++) {
                    class_1799 stack = slots.method_5438(i);
                    if (!stack.method_7960() && stack.method_7909() == item) equipped.add(new class_3545<>(new SlotReference(slots, i), stack));
                }
            }
        }
        return equipped;
    }

    public boolean isEquipped(class_1792 item) {
        return !getEquipped(item).isEmpty();
    }
}
