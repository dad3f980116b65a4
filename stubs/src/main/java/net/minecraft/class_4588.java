// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): takes vertices one attribute at a
// time, each ended by method_1344.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface class_4588 {
    /** A position, put through the given pose matrix. */
    class_4588 method_22918(Matrix4f pose, float x, float y, float z);

    class_4588 method_22915(float red, float green, float blue, float alpha);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_22916(int light);

    /** A normal, put through the given normal matrix. */
    class_4588 method_23763(Matrix3f normal, float x, float y, float z);

    void method_1344();
}
