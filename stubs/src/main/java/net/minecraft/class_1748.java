// Stand-in for Minecraft's BedItem (intermediary class_1748): places a bed's foot without telling its neighbours, since the head is set right after.
package net.minecraft;

public class class_1748 extends class_1747 {
    public class_1748(class_2248 block, class_1792.class_1793 properties) {
        super(block, properties);
    }

    @Override
    protected boolean method_7708(class_1750 context, class_2680 state) {
        return context.method_8045().method_8652(context.method_8037(), state, 26);
    }
}
