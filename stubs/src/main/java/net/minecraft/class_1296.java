// Stand-in for Minecraft's AgeableMob (intermediary class_1296): mobs that grow up.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    protected class_1296(class_1299<? extends class_1296> type, class_1937 level) {
        super(type, level);
    }
}
