// Stand-in for Minecraft's WeightedRandomList (intermediary class_6012): a fixed list picked from by
// weight.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_6012<E extends class_6008> {
    private final List<E> items;
    private final int totalWeight;

    private class_6012(List<E> items) {
        this.items = List.copyOf(items);
        this.totalWeight = this.items.stream().mapToInt(e -> e.method_34979().method_34976()).sum();
    }

    public static <E extends class_6008> class_6012<E> method_34988(List<E> items) {
        return new class_6012<>(items);
    }

    public static <E extends class_6008> class_6012<E> method_34971() {
        return new class_6012<>(List.of());
    }

    public List<E> method_34994() {
        return items;
    }

    public boolean method_34990() {
        return items.isEmpty();
    }

    /** An entry, each with a chance in proportion to its weight; empty when nothing weighs anything. */
    public Optional<E> getRandom(class_5819 random) {
        if (totalWeight <= 0) return Optional.empty();
        int roll = random.method_43048(totalWeight);
        for (E item : items) {
            roll -= item.method_34979().method_34976();
            if (roll < 0) return Optional.of(item);
        }
        return Optional.empty();
    }
}
