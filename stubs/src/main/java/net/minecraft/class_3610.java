// Stand-in for Minecraft's FluidState (intermediary class_3610): the fluid in a block and its amount.
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;
    private final int amount;

    public class_3610(class_3611 fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean method_15769() {
        return fluid == class_3612.field_15906;
    }

    /** Whether the fluid is in the tag: minecraft:water holds water, minecraft:lava holds lava. */
    public boolean method_15767(class_6862<class_3611> tag) {
        if (method_15769()) return false;
        if (class_3486.field_15517.equals(tag)) return fluid == class_3612.field_15910;
        if (class_3486.field_15518.equals(tag)) return fluid == class_3612.field_15908;
        return false;
    }

    @Override
    public String toString() {
        return fluid + "[" + amount + "]";
    }
}
