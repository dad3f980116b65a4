// Stand-in for Minecraft's GameRules (intermediary class_1928): the rules a world plays by, set with
// /gamerule; only doMobSpawning, which natural spawning reads.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    /** Whether mobs spawn naturally. */
    public static final class_4313 field_19390 = new class_4313("doMobSpawning", true);

    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 key) {
        return values.getOrDefault(key, key.defaultValue());
    }

    public void set(class_4313 key, boolean value) {
        values.put(key, value);
    }

    /** A rule: its name and its value in a new world. */
    public record class_4313(String name, boolean defaultValue) {
    }
}
