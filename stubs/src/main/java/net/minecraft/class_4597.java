// Stand-in for Minecraft's MultiBufferSource (intermediary class_4597), with its BufferSource
// (class_4598): a vertex consumer per render type. Nothing reaches a GPU: a BufferSource counts the
// vertices drawn into each render type, and their last colour, until it is read.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 type);

    class class_4598 implements class_4597 {
        private final Map<class_1921, Builder> drawn = new LinkedHashMap<>();
        /** Texts drawn in the world (name tags), in order. */
        public final List<String> labels = new ArrayList<>();
        /** The poses of the entity models drawn, in order. */
        public final List<String> poses = new ArrayList<>();
        /** The world's up as the poses see it (the frame turns it with the camera). */
        public Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
        /** The lowest and highest the drawn vertices reach along it, through their poses. */
        private float low = Float.MAX_VALUE, high = -Float.MAX_VALUE;

        @Override
        public class_4588 getBuffer(class_1921 type) {
            return drawn.computeIfAbsent(type, t -> new Builder());
        }

        /** Ends the batch, which would send it to the GPU; what was built is counted already. */
        public void method_22993() {
        }

        /** What was drawn since the last call: per render type, its vertices and a tint that is not white; then the labels and poses. */
        public String takeDrawn() {
            List<String> parts = new ArrayList<>();
            drawn.forEach((type, built) -> {
                if (built.vertices == 0) return;
                float[] c = built.colour;
                String tint = String.format(Locale.ROOT, " tinted %.2f %.2f %.2f %.2f", c[0], c[1], c[2], c[3]);
                parts.add(type + " " + built.vertices + " vertices" + (tint.equals(" tinted 1.00 1.00 1.00 1.00") ? "" : tint));
            });
            parts.addAll(labels.stream().map(label -> "label \"" + label + "\"").toList());
            parts.addAll(poses);
            drawn.clear();
            labels.clear();
            poses.clear();
            low = Float.MAX_VALUE;
            high = -Float.MAX_VALUE;
            return String.join(", ", parts);
        }

        /** Keeps the count of ended vertices and the colour of the last one; the GPU's attributes go nowhere. */
        /** How tall what was drawn since the last takeDrawn stands, e.g. ", 0.75 high"; empty if nothing. */
        public String height() {
            return high < low ? "" : String.format(Locale.ROOT, ", %.2f high", high - low);
        }

        private final class Builder implements class_4588 {
            int vertices;
            float[] colour = {1, 1, 1, 1};

            @Override
            public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
                float at = pose.transformPosition(x, y, z, new Vector3f()).dot(up);
                low = Math.min(low, at);
                high = Math.max(high, at);
                return this;
            }

            @Override
            public class_4588 method_22915(float red, float green, float blue, float alpha) {
                colour = new float[] {red, green, blue, alpha};
                return this;
            }

            @Override
            public class_4588 method_22913(float u, float v) {
                return this;
            }

            @Override
            public class_4588 method_22922(int overlay) {
                return this;
            }

            @Override
            public class_4588 method_22916(int light) {
                return this;
            }

            @Override
            public class_4588 method_23763(Matrix3f normal, float x, float y, float z) {
                return this;
            }

            @Override
            public void method_1344() {
                vertices++;
            }
        }
    }
}
