// Stand-in for Minecraft's HorizontalDirectionalBlock (intermediary class_2383): a block facing one of the four horizontal directions.
package net.minecraft;

public abstract class class_2383 extends class_2248 {
    public static final class_2753 field_11177 = class_2753.method_11845("facing", class_2350.class_2353.field_11062);

    protected class_2383(class_4970.class_2251 properties) {
        super(properties);
    }
}
