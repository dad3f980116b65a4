// Stand-in for Minecraft's HolderSet (intermediary class_6885): a set of registry entries, e.g. the
// biomes a structure grows in.
package net.minecraft;

import java.util.List;

public interface class_6885<T> {
    boolean method_40241(class_6880<T> holder);

    /** Exactly the listed values. */
    static <T> class_6885<T> of(List<T> values) {
        return holder -> holder != null && holder.method_40227() && values.contains(holder.comp_349());
    }
}
