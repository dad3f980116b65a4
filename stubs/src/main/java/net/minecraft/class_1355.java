// Stand-in for Minecraft's GoalSelector (intermediary class_1355): runs a mob's goals by priority
// (lower numbers first), a goal holding its flags until a more urgent goal takes them over.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);
    private int ticks;

    public void method_6277(int priority, class_1352 goal) {
        Entry entry = new Entry(priority, goal);
        // Kept sorted by priority; equal priorities keep their insertion order.
        int at = 0;
        while (at < goals.size() && goals.get(at).priority <= priority) at++;
        goals.add(at, entry);
    }

    public void method_6280(class_1352 goal) {
        goals.removeIf(entry -> {
            if (entry.goal != goal) return false;
            if (entry.running) stop(entry);
            return true;
        });
    }

    /** One tick: stops goals that cannot go on, starts those that can, then ticks the running ones. */
    public void method_6275() {
        ticks++;
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running && !entry.goal.method_6266()) stop(entry);
        }
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running || !canTakeFlags(entry) || !entry.goal.method_6264()) continue;
            for (class_1352.class_4134 flag : entry.goal.method_6271()) {
                Entry holder = holders.get(flag);
                if (holder != null && holder.running) stop(holder);
                holders.put(flag, entry);
            }
            entry.running = true;
            entry.goal.method_6269();
        }
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running && (entry.goal.method_38846() || ticks % 2 == 0)) entry.goal.method_6268();
        }
    }

    private boolean canTakeFlags(Entry entry) {
        for (class_1352.class_4134 flag : entry.goal.method_6271()) {
            Entry holder = holders.get(flag);
            if (holder != null && holder.running && !(holder.goal.method_6267() && entry.priority < holder.priority)) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.method_6270();
        holders.values().removeIf(holder -> holder == entry);
    }

    /** The goals running now. */
    public List<class_1352> runningGoals() {
        return goals.stream().filter(entry -> entry.running).map(entry -> entry.goal).toList();
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
