// Stand-in for Minecraft's Merchant (intermediary class_1915): something a player trades with, and
// opening its trading menu for a customer.
package net.minecraft;

import java.util.OptionalInt;

public interface class_1915 {
    void method_8259(class_1657 player);

    class_1657 method_8257();

    class_1916 method_8264();

    /** Takes the offers the server sent; only the client's copy of a merchant has them to take. */
    default void method_8261(class_1916 offers) {
    }

    void method_8262(class_1914 offer);

    /** Opens the trading menu for the player, then sends them the offers. */
    default void method_17449(class_1657 player, class_2561 name, int level) {
        OptionalInt id = player.method_17355(new class_747((containerId, inventory, p) -> new class_1728(containerId, inventory, this), name));
        if (id.isPresent() && !method_8264().isEmpty()) player.method_17354(id.getAsInt(), method_8264());
    }
}
