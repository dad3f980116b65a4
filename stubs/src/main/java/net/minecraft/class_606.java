// Stand-in for Minecraft's SkeletonModel (intermediary class_606): the humanoid model with thin,
// bony limbs.
package net.minecraft;

public class class_606<T extends class_1308> extends class_572<T> {
    public class_606(class_630 root) {
        super(root);
    }

    static class_5609 createMesh() {
        class_5609 mesh = class_572.createMesh(0);
        class_5610 root = mesh.method_32111();
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32097(-1, -2, -1, 2, 12, 2), class_5603.method_32091(-5, 2, 0, 0, 0, 0));
        // The game's skeleton model calls mirror() on the left arm and leg, flipping their
        // texture; these here do not.
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32097(-1, -2, -1, 2, 12, 2), class_5603.method_32091(5, 2, 0, 0, 0, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32097(-1, 0, -1, 2, 12, 2), class_5603.method_32091(-2, 12, 0, 0, 0, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32097(-1, 0, -1, 2, 12, 2), class_5603.method_32091(2, 12, 0, 0, 0, 0));
        return mesh;
    }
}
