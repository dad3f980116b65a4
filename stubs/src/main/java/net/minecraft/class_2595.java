// Stand-in for Minecraft's ChestBlockEntity (intermediary class_2595): a chest's 27 slots, filled from its loot table
// when first looked into.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2595 extends class_2621 {
    private final List<class_1799> items = new ArrayList<>(Collections.nCopies(27, class_1799.field_8037));

    protected class_2595(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public class_2595(class_2338 pos, class_2680 state) {
        this(class_2591.field_11914, pos, state);
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("container.chest");
    }

    @Override
    public int method_5439() {
        return 27;
    }

    /**
     * Does not roll a pending loot table first, unlike Minecraft, whose isEmpty does.
     */
    @Override
    public boolean method_5442() {
        for (class_1799 stack : items) {
            if (!stack.method_7960()) return false;
        }
        return true;
    }

    /**
     * A slot out of range gives the empty stack in this stub, where Minecraft throws.
     */
    @Override
    public class_1799 method_5438(int slot) {
        method_11289(null);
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
        items.set(slot, class_1799.field_8037);
        return stack;
    }

    /**
     * Does not roll a pending loot table first, unlike Minecraft's setItem.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }

    @Override
    public void method_5448() {
        Collections.fill(items, class_1799.field_8037);
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        // Old items stay when the tag holds a loot table, whereas Minecraft clears the slots
        // first.
        if (!method_11283(tag)) {
            Collections.fill(items, class_1799.field_8037);
            loadItems(tag, items);
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        if (!method_11286(tag)) saveItems(tag, items);
    }

    /** One line for the player who opens the chest: its name, then each stack with its count. */
    public class_2561 describeContents() {
        method_11289(null);
        class_5250 line = class_2561.method_43470("").method_10852(method_5476()).method_10852(class_2561.method_43470(":"));
        boolean any = false;
        for (class_1799 stack : items) {
            if (stack.method_7960()) continue;
            line.method_10852(class_2561.method_43470(any ? ", " : " "));
            line.method_10852(class_2561.method_43470(stack.method_7947() + " x ")).method_10852(stack.method_7964());
            any = true;
        }
        if (!any) line.method_10852(class_2561.method_43470(" empty"));
        if (field_12037 != null) line.method_10852(class_2561.method_43470(" (loot table " + field_12037 + ")"));
        return line;
    }
}
