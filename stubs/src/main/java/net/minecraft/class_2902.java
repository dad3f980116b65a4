// Stand-in for Minecraft's Heightmap (intermediary class_2902), with its Types (class_2903): which
// blocks count as the top of a column.
package net.minecraft;

import java.util.function.Predicate;

public final class class_2902 {
    private class_2902() {
    }

    /** Stand-in for Heightmap.Types. */
    public enum class_2903 {
        /** Any block but air. */
        field_13194(state -> !state.method_26215()),
        /** Solid blocks only, so fluids and plants are passed through. */
        field_13195(class_2680::method_51367),
        /** Solid blocks and fluids, leaves left out. */
        field_13203(state -> (state.method_51367() || !state.method_26227().method_15769())
                && !state.method_26164(class_3481.field_15503));

        private final Predicate<class_2680> counts;

        class_2903(Predicate<class_2680> counts) {
            this.counts = counts;
        }

        /** Whether a block of this state counts toward this heightmap. */
        public Predicate<class_2680> method_16402() {
            return counts;
        }
    }
}
