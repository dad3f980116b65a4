// Stand-in for Minecraft's AmbientCreature (intermediary class_1421): harmless background mobs (bats).
package net.minecraft;

public abstract class class_1421 extends class_1308 {
    protected class_1421(class_1299<? extends class_1421> type, class_1937 level) {
        super(type, level);
    }
}
