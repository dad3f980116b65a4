// Stand-in for Minecraft's HumanoidModel (intermediary class_572): head, hat, body, two arms and two
// legs; the head follows the look and the limbs swing with the walk.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_572<T extends class_1309> extends class_4592<T> implements class_3882 {
    private static final float DEGREES = (float) (Math.PI / 180);

    public final class_630 field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397;

    public class_572(class_630 root) {
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    /** The parts, in sixteenths of a block from the neck down, boxes grown by {@code grow}; textures are 64 wide. */
    static class_5609 createMesh(float grow) {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).addBox(-4, -8, -4, 8, 8, 8, grow), class_5603.field_27701);
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0).addBox(-4, -8, -4, 8, 8, 8, grow + 0.5f), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).addBox(-4, 0, -2, 8, 12, 4, grow), class_5603.field_27701);
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).addBox(-3, -2, -2, 4, 12, 4, grow), class_5603.method_32091(-5, 2, 0, 0, 0, 0));
        // Not mirrored, unlike the game's left arm and left leg, whose boxes mirror the right
        // limb's texture.
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).addBox(-1, -2, -2, 4, 12, 4, grow), class_5603.method_32091(5, 2, 0, 0, 0, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).addBox(-2, 0, -2, 4, 12, 4, grow), class_5603.method_32091(-1.9f, 12, 0, 0, 0, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).addBox(-2, 0, -2, 4, 12, 4, grow), class_5603.method_32091(1.9f, 12, 0, 0, 0, 0));
        return mesh;
    }

    /**
     * Poses only the head and the walking swing and ignores entity and ageInTicks; the game's
     * version also handles crouching, swimming, riding, attack swings, held-item arm poses and the
     * idle arm bob.
     */
    public void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        field_3398.field_3675 = netHeadYaw * DEGREES;
        field_3398.field_3654 = headPitch * DEGREES;
        float swing = (float) Math.cos(limbSwing * 0.6662f) * limbSwingAmount;
        field_3401.field_3654 = -swing;
        field_27433.field_3654 = swing;
        field_3392.field_3654 = swing * 1.4f;
        field_3397.field_3654 = -swing * 1.4f;
        // The rest of the body and limbs stands straight again, whatever the last entity drawn did to them.
        field_3391.field_3654 = field_3391.field_3675 = 0.0F;
        for (class_630 limb : List.of(field_3401, field_27433, field_3392, field_3397)) limb.field_3675 = limb.field_3674 = 0.0F;
        field_3394.method_17138(field_3398);
    }

    @Override
    public void method_2819(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        method_17087(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public class_630 method_2838() {
        return field_3398;
    }

    @Override
    Map<String, class_630> posedParts() {
        return Map.of("head", field_3398, "body", field_3391, "right_arm", field_3401, "left_arm", field_27433, "right_leg", field_3392, "left_leg", field_3397);
    }

    @Override
    protected Iterable<class_630> method_22946() {
        return List.of(field_3398);
    }

    @Override
    protected Iterable<class_630> bodyParts() {
        return List.of(field_3391, field_3401, field_27433, field_3392, field_3397, field_3394);
    }
}
