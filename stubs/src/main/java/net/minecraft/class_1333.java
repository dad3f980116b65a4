// Stand-in for Minecraft's LookControl (intermediary class_1333): turns a mob's head toward what it
// was told to look at, a limited number of degrees a tick.
package net.minecraft;

public class class_1333 {
    protected final class_1308 field_6357;
    private boolean looking;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private float yMaxRot;
    private float xMaxRot;

    public class_1333(class_1308 mob) {
        this.field_6357 = mob;
    }

    /** Looks at the entity's eyes. */
    public void method_6226(class_1297 entity, float yMax, float xMax) {
        lookAt(entity.method_23317(), entity.method_23320(), entity.method_23321(), yMax, xMax);
    }

    /** Looks at a point. */
    public void lookAt(double x, double y, double z, float yMax, float xMax) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        yMaxRot = yMax;
        xMaxRot = xMax;
        looking = true;
    }

    public boolean method_6232() {
        return looking;
    }

    public void method_6231() {
        class_1308 mob = field_6357;
        if (looking) {
            looking = false;
            double dx = wantedX - mob.method_23317();
            double dy = wantedY - mob.method_23320();
            double dz = wantedZ - mob.method_23321();
            double flat = Math.sqrt(dx * dx + dz * dz);
            float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, flat));
            mob.field_6241 = turn(mob.field_6241, yaw, yMaxRot);
            // Pitch is clamped to within xMax degrees of level here, unlike Minecraft's
            // LookControl, which turns it toward the target by at most xMax degrees a tick.
            mob.method_36457(Math.max(-xMaxRot, Math.min(xMaxRot, pitch)));
        } else {
            mob.field_6241 = turn(mob.field_6241, mob.field_6283, 10f);
        }
    }

    private static float turn(float from, float to, float max) {
        float delta = ((to - from) % 360f + 540f) % 360f - 180f;
        return from + Math.max(-max, Math.min(max, delta));
    }
}
