// Stand-in for Minecraft's StructureManager (intermediary class_5138): structure lookups for the level
// being generated; the stand-in keeps only the level.
package net.minecraft;

public class class_5138 {
    private final class_1936 level;

    public class_5138(class_1936 level) {
        this.level = level;
    }

    public class_1936 level() {
        return level;
    }
}
