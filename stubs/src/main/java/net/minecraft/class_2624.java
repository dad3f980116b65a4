// Stand-in for Minecraft's BaseContainerBlockEntity (intermediary class_2624): a block entity that is a container with a name.
package net.minecraft;

import java.util.List;

public abstract class class_2624 extends class_2586 implements class_1263 {
    private class_2561 customName;

    protected class_2624(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /** The name shown when no custom name was given. */
    protected abstract class_2561 method_17823();

    public void method_17488(class_2561 name) {
        this.customName = name;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : method_17823();
    }

    public class_2561 method_5476() {
        return method_5477();
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        if (tag.method_10545("CustomName")) customName = class_2561.class_2562.method_10877(tag.method_10558("CustomName"));
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        if (customName != null) tag.method_10582("CustomName", class_2561.class_2562.method_10867(customName));
    }

    /** Saves the non-empty slots under "Items", each with its slot number. */
    protected static void saveItems(class_2487 tag, List<class_1799> items) {
        class_2499 list = new class_2499();
        for (int slot = 0; slot < items.size(); slot++) {
            class_1799 stack = items.get(slot);
            if (stack.method_7960()) continue;
            class_2487 saved = stack.method_7953(new class_2487());
            saved.method_10567("Slot", (byte) slot);
            list.add(saved);
        }
        tag.method_10566("Items", list);
    }

    /** Reads the slots saved under "Items" back into the list. */
    protected static void loadItems(class_2487 tag, List<class_1799> items) {
        for (class_2520 element : tag.method_10554("Items", 10)) {
            if (!(element instanceof class_2487 saved)) continue;
            int slot = saved.method_10571("Slot") & 255;
            if (slot < items.size()) items.set(slot, class_1799.method_7915(saved));
        }
    }
}
