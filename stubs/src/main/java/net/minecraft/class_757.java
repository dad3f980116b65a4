// Stand-in for Minecraft's GameRenderer (intermediary class_757): the frame's camera, its projection
// and the first-person hands.
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
    private final class_4184 mainCamera = new class_4184();
    final class_759 itemInHandRenderer = new class_759();

    public class_4184 method_19418() {
        return mainCamera;
    }

    /** The perspective of the default 70° field of view over the window, out to 256 blocks. */
    Matrix4f projection() {
        class_1041 window = class_310.method_1551().method_22683();
        return new Matrix4f().setPerspective((float) Math.toRadians(70.0), (float) window.method_4489() / window.method_4506(), 0.05f, 256.0f);
    }
}
