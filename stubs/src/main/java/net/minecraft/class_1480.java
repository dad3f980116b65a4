// Stand-in for Minecraft's WaterAnimal (intermediary class_1480): mobs that live in water.
package net.minecraft;

public abstract class class_1480 extends class_1314 {
    protected class_1480(class_1299<? extends class_1480> type, class_1937 level) {
        super(type, level);
    }
}
