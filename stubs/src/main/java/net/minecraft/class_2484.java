// Stand-in for Minecraft's SkullBlock (intermediary class_2484): a mob head standing on the floor at one of sixteen rotations, worn on the head.
package net.minecraft;

public class class_2484 extends class_2248 implements class_5151 {
    public static final class_2758 field_11505 = class_2758.method_11867("rotation", 0, 15);
    private static final class_265 SHAPE = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 8.0, 12.0);

    public class_2484(class_4970.class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(field_11505, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11505);
    }

    /** The face turns toward the player who places it, in sixteenths of a turn. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        int rotation = Math.floorMod((int) Math.floor((context.method_8044() + 180.0f) * 16.0f / 360.0f + 0.5f), 16);
        return method_9564().method_11657(field_11505, rotation);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_1304 method_7685() {
        return class_1304.field_6169;
    }
}
