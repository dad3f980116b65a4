// Stand-in for Minecraft's SleepStatus (intermediary class_5838): how many of a level's players are
// active and how many sleep, and whether that is enough to skip the night.
package net.minecraft;

import java.util.List;

public class class_5838 {
    /** Ticks a sleeper must have slept before the night can be skipped. */
    private static final int DEEP_SLEEP_TICKS = 100;

    private int activePlayers;
    private int sleepingPlayers;

    /**
     * Counts the players again: every player but spectators is active, and active players who
     * sleep are sleeping. Returns whether the counts changed while anyone slept.
     */
    public boolean method_33814(List<class_3222> players) {
        int oldActive = activePlayers;
        int oldSleeping = sleepingPlayers;
        activePlayers = 0;
        sleepingPlayers = 0;
        for (class_3222 player : players) {
            if (player.method_7325()) continue;
            activePlayers++;
            if (player.method_6113()) sleepingPlayers++;
        }
        return (oldSleeping > 0 || sleepingPlayers > 0) && (oldActive != activePlayers || oldSleeping != sleepingPlayers);
    }

    /** How many sleepers the percentage asks for: at least one. */
    public int method_33816(int percentage) {
        return Math.max(1, (int) Math.ceil(activePlayers * percentage / 100.0));
    }

    public boolean method_33812(int percentage) {
        return sleepingPlayers >= method_33816(percentage);
    }

    /** Whether enough of the players have slept long enough. */
    public boolean method_33813(int percentage, List<class_3222> players) {
        int deep = 0;
        for (class_3222 player : players) {
            if (player.method_6113() && player.field_7487 >= DEEP_SLEEP_TICKS) deep++;
        }
        return deep >= method_33816(percentage);
    }

    public void method_33811() {
        sleepingPlayers = 0;
    }
}
