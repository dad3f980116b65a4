// Stand-in for Minecraft's Merchant (intermediary class_1915): something a player trades with.
package net.minecraft;

public interface class_1915 {
    void method_8259(class_1657 player);

    class_1657 method_8257();

    class_1916 method_8264();

    void method_8262(class_1914 offer);
}
