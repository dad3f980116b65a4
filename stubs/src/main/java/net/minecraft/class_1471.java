// Stand-in for Minecraft's ShoulderRidingEntity (intermediary class_1471): tamable animals that can
// sit on a player's shoulder.
package net.minecraft;

public abstract class class_1471 extends class_1321 {
    protected class_1471(class_1299<? extends class_1471> type, class_1937 level) {
        super(type, level);
    }
}
