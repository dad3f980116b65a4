// Stand-in for Minecraft's PartPose (intermediary class_5603): a model part's pivot and rotation.
package net.minecraft;

public final class class_5603 {
    public static final class_5603 field_27701 = method_32091(0, 0, 0, 0, 0, 0);

    final float x, y, z, xRot, yRot, zRot;

    private class_5603(float x, float y, float z, float xRot, float yRot, float zRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public static class_5603 method_32091(float x, float y, float z, float xRot, float yRot, float zRot) {
        return new class_5603(x, y, z, xRot, yRot, zRot);
    }
}
