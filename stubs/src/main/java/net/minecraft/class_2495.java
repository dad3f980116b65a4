// Stand-in for Minecraft's IntArrayTag (intermediary class_2495): an NBT int array (UUIDs are
// stored as four of them).
package net.minecraft;

import java.util.Arrays;

/**
 * Wraps an int array as tag id 11; copies clone the array, and the text form reads like [I;1,2].
 */
public final class class_2495 implements class_2520 {
    private int[] data;

    public class_2495(int[] data) {
        this.data = data;
    }

    public int[] method_10588() {
        return data;
    }

    @Override
    public byte method_10711() {
        return 11;
    }

    @Override
    public class_2495 method_10707() {
        return new class_2495(data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2495 that && Arrays.equals(that.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) out.append(',');
            out.append(data[i]);
        }
        return out.append(']').toString();
    }
}
