// Stand-in for Minecraft's PlayerModel (intermediary class_591): the humanoid model with the skin's
// outer layer (sleeves, trouser legs, jacket) following the limbs; slim skins have 3-pixel arms.
package net.minecraft;

import java.util.List;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3484, field_3486, field_3479, field_3482, field_3483;

    /**
     * slim goes unused here; the game's model keeps it to shift held items onto the thinner arm.
     */
    public class_591(class_630 root, boolean slim) {
        super(root);
        field_3484 = root.method_32086("left_sleeve");
        field_3486 = root.method_32086("right_sleeve");
        field_3479 = root.method_32086("left_pants");
        field_3482 = root.method_32086("right_pants");
        field_3483 = root.method_32086("jacket");
    }

    static class_5609 createMesh(boolean slim) {
        class_5609 mesh = class_572.createMesh(0);
        class_5610 root = mesh.method_32111();
        int arm = slim ? 3 : 4;
        // Slim arm pivots stay 2 down, where the game's sit 2.5 down; the left leg keeps the
        // humanoid texture offset (0, 16), where the game's player model reads (16, 48).
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32097(1 - arm, -2, -2, arm, 12, 4), class_5603.method_32091(-5, 2, 0, 0, 0, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).method_32097(-1, -2, -2, arm, 12, 4), class_5603.method_32091(5, 2, 0, 0, 0, 0));
        root.method_32117("right_sleeve", class_5606.method_32108().method_32101(40, 32).addBox(1 - arm, -2, -2, arm, 12, 4, 0.25f), class_5603.method_32091(-5, 2, 0, 0, 0, 0));
        root.method_32117("left_sleeve", class_5606.method_32108().method_32101(48, 48).addBox(-1, -2, -2, arm, 12, 4, 0.25f), class_5603.method_32091(5, 2, 0, 0, 0, 0));
        root.method_32117("right_pants", class_5606.method_32108().method_32101(0, 32).addBox(-2, 0, -2, 4, 12, 4, 0.25f), class_5603.method_32091(-1.9f, 12, 0, 0, 0, 0));
        root.method_32117("left_pants", class_5606.method_32108().method_32101(0, 48).addBox(-2, 0, -2, 4, 12, 4, 0.25f), class_5603.method_32091(1.9f, 12, 0, 0, 0, 0));
        root.method_32117("jacket", class_5606.method_32108().method_32101(16, 32).addBox(-4, 0, -2, 8, 12, 4, 0.25f), class_5603.field_27701);
        return mesh;
    }

    @Override
    public void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.method_17087(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        field_3479.method_17138(field_3397);
        field_3482.method_17138(field_3392);
        field_3483.method_17138(field_3391);
    }

    @Override
    protected Iterable<class_630> bodyParts() {
        return List.of(field_3391, field_3401, field_27433, field_3392, field_3397, field_3394, field_3484, field_3486, field_3479, field_3482, field_3483);
    }
}
