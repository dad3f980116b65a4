// Stand-in for Minecraft's ConsumeItemTrigger (intermediary class_2030): the advancement trigger fired when a player finishes eating or drinking; counts what each player consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_2030 {
    private final Map<UUID, List<class_1792>> consumed = new HashMap<>();

    public void method_8821(class_3222 player, class_1799 stack) {
        consumed.computeIfAbsent(player.method_5667(), id -> new ArrayList<>()).add(stack.method_7909());
    }

    /** The items the player has consumed, oldest first. */
    public List<class_1792> consumedBy(class_3222 player) {
        return consumed.getOrDefault(player.method_5667(), List.of());
    }
}
