// Stand-in for Minecraft's CommandBuildContext (intermediary class_7157): what commands are built
// with; here the game's registries.
package net.minecraft;

public interface class_7157 {
    class_5455 registries();

    static class_7157 of(class_5455 registries) {
        return () -> registries;
    }
}
