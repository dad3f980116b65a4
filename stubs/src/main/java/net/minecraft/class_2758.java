// Stand-in for Minecraft's IntegerProperty (intermediary class_2758): a block state property over a range of whole numbers.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rejects a negative min or a max not above min; 0..3 allows 0, 1, 2, 3.
 */
public class class_2758 extends class_2769<Integer> {
    private final List<Integer> values;
    private final int min;
    private final int max;

    protected class_2758(String name, int min, int max) {
        super(name, Integer.class);
        if (min < 0 || max <= min) throw new IllegalArgumentException("Bad range for " + name + ": " + min + ".." + max);
        this.min = min;
        this.max = max;
        List<Integer> all = new ArrayList<>();
        for (int i = min; i <= max; i++) all.add(i);
        this.values = List.copyOf(all);
    }

    public static class_2758 method_11867(String name, int min, int max) {
        return new class_2758(name, min, max);
    }

    public int min() {
        return min;
    }

    public int max() {
        return max;
    }

    @Override
    public Collection<Integer> method_11898() {
        return values;
    }
}
