// Stand-in for Minecraft's Fluid (intermediary class_3611): a kind of fluid with its default state.
package net.minecraft;

public class class_3611 {
    private final String name;
    private final class_3610 defaultState;

    public class_3611(String name, int sourceAmount) {
        this.name = name;
        this.defaultState = new class_3610(this, sourceAmount);
    }

    /** The source state of this fluid (amount 8), or the empty state for the empty fluid. */
    public class_3610 method_15785() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
