// Stand-in for Minecraft's CreativeModeTab (intermediary class_1761), with its Output (class_7704) and TabVisibility (class_7705): a creative inventory tab and how items are put in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1761 {
    private final class_2561 displayName;
    private final List<class_1799> displayItems = new ArrayList<>();

    public class_1761(class_2561 displayName) {
        this.displayName = displayName;
    }

    public class_2561 method_7737() {
        return displayName;
    }

    /** The items the tab shows, in the order they were put in. */
    public List<class_1799> method_47313() {
        return displayItems;
    }

    /** Stand-in for CreativeModeTab.Output: where a tab's items are put. */
    public interface class_7704 {
        void method_45417(class_1799 stack, class_7705 visibility);

        default void method_45420(class_1799 stack) {
            method_45417(stack, class_7705.field_40191);
        }

        default void method_45418(class_1935 item, class_7705 visibility) {
            method_45417(new class_1799(item), visibility);
        }

        default void method_45421(class_1935 item) {
            method_45418(item, class_7705.field_40191);
        }
    }

    /** Stand-in for CreativeModeTab.TabVisibility: in the tab, in search, or both. */
    public enum class_7705 {
        field_40191,
        field_40192,
        field_40193
    }
}
