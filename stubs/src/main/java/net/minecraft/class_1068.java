// Stand-in for Minecraft's DefaultPlayerSkin (intermediary class_1068): the game's own skins, one
// picked by a player's id (each character slim and wide).
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    private class_1068() {
    }

    public static class_2960 method_4649() {
        return new class_2960("textures/entity/player/wide/steve.png");
    }

    private static int index(UUID id) {
        return Math.floorMod(id.hashCode(), NAMES.length * 2);
    }

    public static class_2960 method_4648(UUID id) {
        int i = index(id);
        return new class_2960("textures/entity/player/" + (i % 2 == 0 ? "slim/" : "wide/") + NAMES[i / 2] + ".png");
    }

    public static String method_4647(UUID id) {
        return index(id) % 2 == 0 ? "slim" : "default";
    }
}
