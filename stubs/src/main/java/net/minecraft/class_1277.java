// Stand-in for Minecraft's SimpleContainer (intermediary class_1277): a container of a fixed number of slots, saved as a list of stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1277 implements class_1263 {
    private final List<class_1799> items;

    public class_1277(int size) {
        this.items = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : items) {
            if (!stack.method_7960()) return false;
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int count) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || count <= 0) return class_1799.field_8037;
        class_1799 taken = stack.method_7971(count);
        if (stack.method_7960()) items.set(slot, class_1799.field_8037);
        method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        items.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }

    /**
     * Puts the stack in: first onto stacks of the same item, then into empty slots. What did not fit
     * is returned (empty when everything went in).
     */
    public class_1799 method_5491(class_1799 stack) {
        class_1799 rest = stack.method_7972();
        for (int slot = 0; slot < items.size() && !rest.method_7960(); slot++) {
            class_1799 here = items.get(slot);
            if (here.method_7960() || !class_1799.method_31577(here, rest)) continue;
            int room = Math.min(method_5444(), here.method_7914()) - here.method_7947();
            int moved = Math.min(room, rest.method_7947());
            if (moved > 0) {
                here.method_7933(moved);
                rest.method_7934(moved);
            }
        }
        for (int slot = 0; slot < items.size() && !rest.method_7960(); slot++) {
            if (items.get(slot).method_7960()) {
                items.set(slot, rest.method_7972());
                rest.method_7939(0);
            }
        }
        method_5431();
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    /**
     * Empty in this stub, so nothing is told of changes; Minecraft's SimpleContainer notifies the
     * listeners added to it.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public void method_5448() {
        Collections.fill(items, class_1799.field_8037);
        method_5431();
    }

    /** The non-empty stacks, each saved as a compound. */
    public class_2499 method_7660() {
        class_2499 list = new class_2499();
        for (class_1799 stack : items) {
            if (!stack.method_7960()) list.add(stack.method_7953(new class_2487()));
        }
        return list;
    }

    /** Empties the container and adds the saved stacks back in. */
    public void method_7659(class_2499 list) {
        Collections.fill(items, class_1799.field_8037);
        for (class_2520 element : list) {
            if (element instanceof class_2487 tag) {
                class_1799 stack = class_1799.method_7915(tag);
                if (!stack.method_7960()) method_5491(stack);
            }
        }
    }

    /**
     * Lists every slot, empty ones included, whereas Minecraft's SimpleContainer lists only its
     * non-empty stacks.
     */
    @Override
    public String toString() {
        return items.toString();
    }
}
