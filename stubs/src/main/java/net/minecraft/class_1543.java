// Stand-in for Minecraft's AbstractIllager (intermediary class_1543): the illagers, monsters with a raid's ways (no kind is spawned here).
package net.minecraft;

public abstract class class_1543 extends class_1588 {
    protected class_1543(class_1299<? extends class_1543> type, class_1937 level) {
        super(type, level);
    }
}
