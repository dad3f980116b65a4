// Stand-in for Minecraft's AbstractFish (intermediary class_1422): fish.
package net.minecraft;

public abstract class class_1422 extends class_1480 {
    protected class_1422(class_1299<? extends class_1422> type, class_1937 level) {
        super(type, level);
    }
}
