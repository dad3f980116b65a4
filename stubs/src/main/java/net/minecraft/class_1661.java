// Stand-in for Minecraft's Inventory (intermediary class_1661): a player's 36 slots (the first 9 the hotbar), 4 armour slots and the off hand, as one container of 41 slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds 41 slots as three fixed-size lists (main, armour, off hand), and container slot numbers
 * run through them in that order.
 */
public class class_1661 implements class_1263 {
    public final List<class_1799> field_7547 = emptyList(36);
    public final List<class_1799> field_7548 = emptyList(4);
    public final List<class_1799> field_7544 = emptyList(1);
    private final List<List<class_1799>> compartments = List.of(field_7547, field_7548, field_7544);
    /** The selected hotbar slot, 0..8. */
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    private static List<class_1799> emptyList(int size) {
        return Arrays.asList(Collections.nCopies(size, class_1799.field_8037).toArray(new class_1799[0]));
    }

    public class_1799 method_7391() {
        return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037;
    }

    /** The mouse wheel moves the selected hotbar slot by one, wrapping around. */
    public void method_7373(double direction) {
        field_7545 = Math.floorMod(field_7545 - (int) Math.signum(direction), 9);
    }

    public static int method_7368() {
        return 9;
    }

    public class_1799 method_7372(int armorSlot) {
        return field_7548.get(armorSlot);
    }

    private static boolean sameItem(class_1799 a, class_1799 b) {
        return !a.method_7960() && class_1799.method_31577(a, b);
    }

    /**
     * Puts as much of the stack as fits into the main slots, first onto matching stacks, then into
     * empty slots; the stack shrinks by what went in. True when anything went in; a creative player
     * takes the whole stack.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        List<Integer> order = new ArrayList<>();
        if (field_7545 >= 0 && field_7545 < 9) order.add(field_7545);
        // When stacking, the real Inventory tries the selected slot, then the off hand, then the
        // main slots; this stub never stacks onto the off hand. It also fills an empty selected
        // slot first, where the real one takes the first empty main slot.
        for (int i = 0; i < field_7547.size(); i++) if (i != field_7545) order.add(i);
        for (int i : order) {
            class_1799 here = field_7547.get(i);
            if (stack.method_7960()) break;
            if (sameItem(here, stack) && here.method_7947() < here.method_7914()) {
                int moved = Math.min(here.method_7914() - here.method_7947(), stack.method_7947());
                here.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i : order) {
            if (stack.method_7960()) break;
            if (field_7547.get(i).method_7960()) {
                int moved = Math.min(stack.method_7914(), stack.method_7947());
                field_7547.set(i, stack.method_46651(moved));
                stack.method_7934(moved);
            }
        }
        if (stack.method_7947() == before && field_7546.method_31549().field_7477) {
            stack.method_7934(stack.method_7947());
            return true;
        }
        return stack.method_7947() < before;
    }

    /** The slot holding the same kind of item, or -1. */
    public int method_7395(class_1799 stack) {
        for (int i = 0; i < field_7547.size(); i++) {
            if (sameItem(field_7547.get(i), stack)) return i;
        }
        return -1;
    }

    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) return i;
        }
        return -1;
    }

    /** Drops everything, as on death. */
    public void method_7388() {
        for (List<class_1799> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 stack = list.get(i);
                if (!stack.method_7960()) {
                    field_7546.method_7329(stack, true, false);
                    list.set(i, class_1799.field_8037);
                }
            }
        }
    }

    /** Takes over another inventory's contents and selection. */
    public void method_7377(class_1661 other) {
        for (int i = 0; i < method_5439(); i++) method_5447(i, other.method_5438(i));
        this.field_7545 = other.field_7545;
    }

    // Container

    public int method_5439() {
        return field_7547.size() + field_7548.size() + field_7544.size();
    }

    public boolean method_5442() {
        for (List<class_1799> list : compartments) {
            for (class_1799 stack : list) if (!stack.method_7960()) return false;
        }
        return true;
    }

    private List<class_1799> listOf(int slot) {
        for (List<class_1799> list : compartments) {
            if (slot < list.size()) return list;
            slot -= list.size();
        }
        return null;
    }

    private int indexIn(int slot) {
        for (List<class_1799> list : compartments) {
            if (slot < list.size()) return slot;
            slot -= list.size();
        }
        return -1;
    }

    public class_1799 method_5438(int slot) {
        List<class_1799> list = listOf(slot);
        return list == null || slot < 0 ? class_1799.field_8037 : list.get(indexIn(slot));
    }

    public class_1799 method_5434(int slot, int count) {
        List<class_1799> list = listOf(slot);
        if (list == null || slot < 0) return class_1799.field_8037;
        int i = indexIn(slot);
        class_1799 stack = list.get(i);
        if (stack.method_7960() || count <= 0) return class_1799.field_8037;
        int taken = Math.min(count, stack.method_7947());
        class_1799 out = stack.method_46651(taken);
        stack.method_7934(taken);
        if (stack.method_7960()) list.set(i, class_1799.field_8037);
        return out;
    }

    public class_1799 method_5441(int slot) {
        List<class_1799> list = listOf(slot);
        if (list == null || slot < 0) return class_1799.field_8037;
        int i = indexIn(slot);
        class_1799 stack = list.get(i);
        list.set(i, class_1799.field_8037);
        return stack;
    }

    public void method_5447(int slot, class_1799 stack) {
        List<class_1799> list = listOf(slot);
        if (list != null && slot >= 0) list.set(indexIn(slot), stack == null ? class_1799.field_8037 : stack);
    }

    /**
     * Empty in this stub, where the real Inventory counts each change here.
     */
    public void method_5431() {
    }

    public boolean method_5443(class_1657 player) {
        return !field_7546.method_31481() && player.method_5858(field_7546) <= 64.0;
    }

    public void method_5448() {
        for (List<class_1799> list : compartments) Collections.fill(list, class_1799.field_8037);
    }

    /**
     * Saves every non-empty slot as {Slot, Item}; the item is written through a one-slot
     * SimpleContainer, which knows how to save stacks.
     */
    public class_2499 method_7384(class_2499 list) {
        for (int slot = 0; slot < method_5439(); slot++) {
            class_1799 stack = method_5438(slot);
            if (stack.method_7960()) continue;
            class_1277 one = new class_1277(1);
            one.method_5447(0, stack);
            class_2487 tag = new class_2487();
            // Slot is saved here as an int from 0 to 40. The real Inventory saves a byte, with
            // armour at 100 to 103 and the off hand at 150.
            tag.method_10569("Slot", slot);
            tag.method_10566("Item", one.method_7660());
            list.add(tag);
        }
        return list;
    }

    public void method_7397(class_2499 list) {
        method_5448();
        for (Object el : list) {
            class_2487 tag = (class_2487) el;
            class_1277 one = new class_1277(1);
            one.method_7659(tag.method_10554("Item", 10));
            method_5447(tag.method_10550("Slot"), one.method_5438(0));
        }
    }
}
