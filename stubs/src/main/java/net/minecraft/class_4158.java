// Stand-in for Minecraft's PoiType (intermediary class_4158): a kind of point of interest (a bell, a
// bed's head...), which block states are one, and how many villagers can claim it.
package net.minecraft;

import java.util.function.Predicate;

public class class_4158 {
    private final Predicate<class_2680> states;
    private final int maxTickets;

    public class_4158(Predicate<class_2680> states, int maxTickets) {
        this.states = states;
        this.maxTickets = maxTickets;
    }

    /** Whether a block in this state is a point of interest of this kind. */
    public boolean is(class_2680 state) {
        return states.test(state);
    }

    public int maxTickets() {
        return maxTickets;
    }
}
