// Stand-in for Minecraft's SkeletonRenderer (intermediary class_946): skeletons, strays and wither
// skeletons on the skeleton model, each in its own texture.
package net.minecraft;

public class class_946 extends class_909<class_1547, class_606<class_1547>> {
    private final class_2960 texture;

    class_946(class_5617.class_5618 context, String texture) {
        super(context, new class_606<>(context.method_32167(class_5602.SKELETON)), 0.5f);
        this.texture = new class_2960("textures/entity/skeleton/" + texture + ".png");
    }

    @Override
    public class_2960 method_3931(class_1547 entity) {
        return texture;
    }
}
