// Stand-in for Fabric API's WorldRenderContext: what a world render event's listeners draw with.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import org.joml.Matrix4f;

public interface WorldRenderContext {
    /** The pose at the camera, turned as the camera faces. */
    class_4587 matrixStack();

    float tickDelta();

    class_4184 camera();

    Matrix4f projectionMatrix();

    class_638 world();

    class_4597 consumers();
}
