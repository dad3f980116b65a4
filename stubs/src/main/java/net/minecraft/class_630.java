// Stand-in for Minecraft's ModelPart (intermediary class_630), with its Cube (class_628): a posed part
// of a model with its cubes and named children; drawing sends each visible cube's six faces, four
// vertices each, through the pose to the vertex consumer.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Quaternionf;

public final class class_630 {
    public float field_3657, field_3656, field_3655;
    public float field_3654, field_3675, field_3674;
    /** The part's scale along y. */
    public float field_37939 = 1.0f;
    public boolean field_3665 = true;
    private final List<class_628> field_3663;
    private final Map<String, class_630> children;
    /** The pose it was baked with, which method_41923 goes back to. */
    class_5603 initialPose = class_5603.field_27701;

    public class_630(List<class_628> cubes, Map<String, class_630> children) {
        this.field_3663 = cubes;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean method_41919(String name) {
        return children.containsKey(name);
    }

    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    public class_5603 method_32084() {
        return class_5603.method_32091(field_3657, field_3656, field_3655, field_3654, field_3675, field_3674);
    }

    public void method_32085(class_5603 pose) {
        field_3657 = pose.x;
        field_3656 = pose.y;
        field_3655 = pose.z;
        field_3654 = pose.xRot;
        field_3675 = pose.yRot;
        field_3674 = pose.zRot;
        field_37939 = 1.0f;
    }

    public void method_41923() {
        method_32085(initialPose);
    }

    public void method_33425(float xRot, float yRot, float zRot) {
        field_3654 = xRot;
        field_3675 = yRot;
        field_3674 = zRot;
    }

    public void method_17138(class_630 other) {
        field_37939 = other.field_37939;
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
        field_3657 = other.field_3657;
        field_3656 = other.field_3656;
        field_3655 = other.field_3655;
    }

    /** Moves the pose to the part's pivot (in sixteenths of a block), then turns and scales it. */
    public void method_22703(class_4587 pose) {
        pose.method_46416(field_3657 / 16.0f, field_3656 / 16.0f, field_3655 / 16.0f);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            pose.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        // This stub scales along y only; the game's part keeps x, y and z scales and applies all
        // three here.
        if (field_37939 != 1.0f) pose.method_22905(1.0f, field_37939, 1.0f);
    }

    public void method_22698(class_4587 pose, class_4588 consumer, int light, int overlay) {
        method_22699(pose, consumer, light, overlay, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    public void method_22699(class_4587 pose, class_4588 consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!field_3665 || field_3663.isEmpty() && children.isEmpty()) return;
        pose.method_22903();
        method_22703(pose);
        for (class_628 cube : field_3663) cube.compile(pose.method_23760(), consumer, light, overlay, red, green, blue, alpha);
        for (class_630 child : children.values()) child.method_22699(pose, consumer, light, overlay, red, green, blue, alpha);
        pose.method_22909();
    }

    public static final class class_628 {
        /** Corners of each face as bits (1: max x, 2: max y, 4: max z): -x, +x, -y, +y, -z, +z. */
        private static final int[] FACES = {0, 4, 6, 2, 1, 3, 7, 5, 0, 1, 5, 4, 2, 6, 7, 3, 0, 2, 3, 1, 4, 5, 7, 6};

        public final float field_3645, field_3644, field_3643, field_3648, field_3647, field_3646;
        private final float grow;
        /** The texture offset as fractions of the texture. */
        private final float u, v;

        public class_628(int texU, int texV, float x, float y, float z, float width, float height, float depth, float grow, float texWidth, float texHeight) {
            field_3645 = x;
            field_3644 = y;
            field_3643 = z;
            field_3648 = x + width;
            field_3647 = y + height;
            field_3646 = z + depth;
            this.grow = grow;
            u = texU / texWidth;
            v = texV / texHeight;
        }

        void compile(class_4587.class_4665 pose, class_4588 consumer, int light, int overlay, float red, float green, float blue, float alpha) {
            for (int i = 0; i < FACES.length; i++) {
                int corner = FACES[i], face = i / 4;
                float side = face % 2 == 0 ? -1 : 1;
                // Every vertex gets the cube's single texture offset as its UV, so each face shows
                // one texel; the game's cube maps each face to its own rectangle of the texture.
                consumer.method_22918(pose.method_23761(),
                        ((corner & 1) == 0 ? field_3645 - grow : field_3648 + grow) / 16.0f,
                        ((corner & 2) == 0 ? field_3644 - grow : field_3647 + grow) / 16.0f,
                        ((corner & 4) == 0 ? field_3643 - grow : field_3646 + grow) / 16.0f)
                        .method_22915(red, green, blue, alpha).method_22913(u, v).method_22922(overlay).method_22916(light)
                        .method_23763(pose.method_23762(), face / 2 == 0 ? side : 0, face / 2 == 1 ? side : 0, face / 2 == 2 ? side : 0)
                        .method_1344();
            }
        }
    }
}
