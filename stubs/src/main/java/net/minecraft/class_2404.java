// Stand-in for Minecraft's LiquidBlock (intermediary class_2404): a block that holds a still fluid (no flowing, no levels).
package net.minecraft;

public class class_2404 extends class_2248 {
    private final class_3611 fluid;

    public class_2404(class_3611 fluid, class_4970.class_2251 properties) {
        super(properties);
        this.fluid = fluid;
    }

    /** The fluid's source state. */
    @Override
    public class_3610 method_9545(class_2680 state) {
        return fluid.method_15785();
    }
}
