// Stand-in for Blaze3D's RenderSystem: the render state the game's drawing sets. There is no GPU:
// the matrices and the vertex sorting are kept, for what draws next reads them; the shader colour,
// blending and clearing only concern a GPU.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.class_4587;
import net.minecraft.class_8251;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class RenderSystem {
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static class_8251 vertexSorting;
    private static final class_4587 modelViewStack = new class_4587();
    private static final Matrix3f inverseViewRotationMatrix = new Matrix3f();

    private RenderSystem() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void blendFunc(GlStateManager.class_4535 source, GlStateManager.class_4534 dest) {
    }

    public static void defaultBlendFunc() {
    }

    public static void clear(int mask, boolean checkError) {
    }

    public static void setProjectionMatrix(Matrix4f matrix, class_8251 sorting) {
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    public static class_8251 getVertexSorting() {
        return vertexSorting;
    }

    public static class_4587 getModelViewStack() {
        return modelViewStack;
    }

    /** Uploads the model-view stack's top pose to the shaders: there are none. */
    public static void applyModelViewMatrix() {
    }

    public static void setInverseViewRotationMatrix(Matrix3f matrix) {
        inverseViewRotationMatrix.set(matrix);
    }

    public static Matrix3f getInverseViewRotationMatrix() {
        return inverseViewRotationMatrix;
    }
}
