// Stand-in for Trinkets' TrinketComponent: an entity's trinket slots, by group and slot name. Its saved
// form (group, slot, stacks) is kept with the entity and is what reaches the client's copy of it.
package dev.emi.trinkets.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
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

    /** Writes the equipped stacks: a compound per group, a list of stacks per slot. */
    public void writeToNbt(class_2487 tag) {
        inventory.forEach((group, slots) -> {
            class_2487 groupTag = new class_2487();
            slots.forEach((name, stacks) -> {
                class_2499 list = new class_2499();
                for (int i = 0; i < stacks.method_5439(); i++) list.add(stacks.method_5438(i).method_7953(new class_2487()));
                groupTag.method_10566(name, list);
            });
            tag.method_10566(group, groupTag);
        });
    }

    /** Puts back what writeToNbt wrote; a slot it does not name is left empty. */
    public void readFromNbt(class_2487 tag) {
        inventory.forEach((group, slots) -> slots.forEach((name, stacks) -> {
            class_2499 list = tag.method_10562(group).method_10554(name, 10);
            for (int i = 0; i < stacks.method_5439(); i++) stacks.method_5447(i, i < list.size() ? class_1799.method_7915(list.method_10602(i)) : class_1799.field_8037);
        }));
    }
}
