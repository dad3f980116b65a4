// Stand-in for Minecraft's Witch (intermediary class_1640): a monster that throws potions (not spawned here).
package net.minecraft;

public abstract class class_1640 extends class_1588 {
    protected class_1640(class_1299<? extends class_1640> type, class_1937 level) {
        super(type, level);
    }
}
