// Stand-in for Minecraft's MenuScreens (intermediary class_3929), with its screen constructor
// (class_3930): which screen each kind of menu opens in. Only the merchant's is kept.
package net.minecraft;

import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> SCREENS = Map.of(
            class_3917.field_17340, (class_3930<class_1728, class_492>) class_492::new);

    /** Makes the client's menu for the container the server opened and opens its screen on it. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> void method_17541(class_3917<T> type, class_310 minecraft, int containerId, class_2561 title) {
        class_3930<T, ?> screen = (class_3930<T, ?>) SCREENS.get(type);
        if (screen == null) return;
        class_746 player = minecraft.field_1724;
        T menu = type.method_17434(containerId, player.method_31548());
        player.field_7512 = menu;
        minecraft.method_1507(screen.create(menu, player.method_31548(), title));
    }

    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T menu, class_1661 inventory, class_2561 title);
    }
}
