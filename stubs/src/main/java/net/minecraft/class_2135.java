// Stand-in for Minecraft's PlayerTrigger (intermediary class_2135): an advancement trigger fired for a player with no further conditions; counts how often each player fired it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2135 {
    private final Map<UUID, Integer> counts = new HashMap<>();

    public void method_9141(class_3222 player) {
        counts.merge(player.method_5667(), 1, Integer::sum);
    }

    public int timesFiredBy(class_3222 player) {
        return counts.getOrDefault(player.method_5667(), 0);
    }
}
