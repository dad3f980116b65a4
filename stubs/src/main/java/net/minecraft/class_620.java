// Stand-in for Minecraft's VillagerModel (intermediary class_620): head (with its hat and nose), robed
// body, folded arms and two legs, under one root.
package net.minecraft;

public class class_620<T extends class_1297> extends class_5597<T> implements class_3882 {
    private static final float DEGREES = (float) (Math.PI / 180);

    private final class_630 root, head, hat;

    public class_620(class_630 root) {
        this.root = root;
        head = root.method_32086("head");
        hat = head.method_32086("hat");
    }

    static class_5609 createMesh() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        class_5610 head = root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32097(-4, -10, -4, 8, 10, 8), class_5603.field_27701);
        head.method_32117("hat", class_5606.method_32108().method_32101(32, 0).addBox(-4, -10, -4, 8, 10, 8, 0.5f), class_5603.field_27701);
        head.method_32117("nose", class_5606.method_32108().method_32101(24, 0).method_32097(-1, -1, -6, 2, 4, 2), class_5603.method_32091(0, -2, 0, 0, 0, 0));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 20).method_32097(-4, 0, -3, 8, 12, 6), class_5603.field_27701);
        root.method_32117("arms", class_5606.method_32108().method_32101(44, 22).method_32097(-8, -2, -2, 16, 4, 4), class_5603.method_32091(0, 3, -1, -0.75f, 0, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 22).method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32091(-2, 12, 0, 0, 0, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 22).method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32091(2, 12, 0, 0, 0, 0));
        return mesh;
    }

    @Override
    public class_630 method_32008() {
        return root;
    }

    @Override
    public class_630 method_2838() {
        return head;
    }

    /** Shows or hides the hat, as a profession's headwear asks. */
    public void method_17150(boolean visible) {
        hat.field_3665 = visible;
    }

    public void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the head follows the look here; the game's villager model also swings the legs with
        // limbSwing and shakes an unhappy villager's head, which this stub leaves out.
        head.field_3675 = netHeadYaw * DEGREES;
        head.field_3654 = headPitch * DEGREES;
    }

    @Override
    public void method_2819(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        method_17087(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
