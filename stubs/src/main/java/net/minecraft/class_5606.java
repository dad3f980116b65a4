// Stand-in for Minecraft's CubeListBuilder (intermediary class_5606): the boxes of one model part, each
// with the texture offset set before it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    private final List<float[]> boxes = new ArrayList<>();
    private int texU, texV;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        texU = u;
        texV = v;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, 0);
    }

    /** A box drawn grown by the given amount on every side, as armour and overlays are. */
    class_5606 addBox(float x, float y, float z, float width, float height, float depth, float grow) {
        boxes.add(new float[] {texU, texV, x, y, z, width, height, depth, grow});
        return this;
    }

    List<class_630.class_628> bake(int texWidth, int texHeight) {
        return boxes.stream().map(b -> new class_630.class_628((int) b[0], (int) b[1], b[2], b[3], b[4], b[5], b[6], b[7], b[8], texWidth, texHeight)).toList();
    }
}
