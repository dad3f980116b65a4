// Stand-in for Minecraft's AbstractChestBlock (intermediary class_4732): a block whose block entity type is given late, through a supplier.
package net.minecraft;

import java.util.function.Supplier;

public abstract class class_4732<E extends class_2586> extends class_2237 {
    protected final Supplier<class_2591<? extends E>> field_21796;

    protected class_4732(class_4970.class_2251 properties, Supplier<class_2591<? extends E>> blockEntityType) {
        super(properties);
        this.field_21796 = blockEntityType;
    }
}
