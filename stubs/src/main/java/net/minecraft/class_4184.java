// Stand-in for Minecraft's Camera (intermediary class_4184): where the view is, set up each frame
// from the entity it follows (its eyes; 4 blocks back when detached, 0.3 up while sleeping), and
// what it is inside of.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_1922 level;
    private class_243 position = class_243.field_1353;
    private final Quaternionf rotation = new Quaternionf();
    private float xRot;
    private float yRot;

    /**
     * Here partialTicks is ignored and the entity's current position is used; Minecraft
     * interpolates between its previous and current positions.
     */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean detachedCamera, boolean reversed, float partialTicks) {
        this.level = area;
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        method_19322(new class_243(focusedEntity.method_23317(), focusedEntity.method_23318() + focusedEntity.method_5751(), focusedEntity.method_23321()));
        if (detachedCamera) {
            if (reversed) method_19325(yRot + 180.0F, -xRot);
            // Always a fixed 4 blocks back here; Minecraft shortens this when blocks are in the
            // way.
            method_19324(-4.0, 0.0, 0.0);
        } else if (focusedEntity instanceof class_1309 living && living.method_6113()) {
            method_19325(yRot, 0.0F);
            method_19324(0.0, 0.3, 0.0);
        }
    }

    /** Moves forward, up and to the left as the camera faces. */
    protected void method_19324(double forward, double up, double left) {
        Vector3f step = new Vector3f((float) left, (float) up, (float) forward).rotate(rotation);
        method_19322(new class_243(position.field_1352 + step.x, position.field_1351 + step.y, position.field_1350 + step.z));
    }

    protected void method_19325(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        rotation.rotationYXZ(-yRot * (float) (Math.PI / 180), xRot * (float) (Math.PI / 180), 0.0F);
    }

    protected void method_19322(class_243 position) {
        this.position = position;
    }

    public class_243 method_19326() {
        return position;
    }

    public float method_19329() {
        return xRot;
    }

    public float method_19330() {
        return yRot;
    }

    public class_5636 method_19334() {
        if (level == null) return class_5636.field_27888;
        class_3610 fluid = level.method_8316(class_2338.method_49638(position));
        if (fluid.method_15767(class_3486.field_15517)) return class_5636.field_27886;
        if (fluid.method_15767(class_3486.field_15518)) return class_5636.field_27885;
        return class_5636.field_27888;
    }
}
