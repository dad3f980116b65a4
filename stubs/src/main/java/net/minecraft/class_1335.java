// Stand-in for Minecraft's MoveControl (intermediary class_1335): turns a mob toward the position it
// wants to reach and sets its walking speed, which travel turns into motion; jumps onto a step too
// high to walk up.
package net.minecraft;

public class class_1335 {
    protected final class_1308 field_6371;
    protected double field_6370;
    protected double field_6369;
    protected double field_6367;
    protected double field_6372;
    private Operation operation = Operation.WAIT;

    public class_1335(class_1308 mob) {
        this.field_6371 = mob;
    }

    public boolean method_6241() {
        return operation == Operation.MOVE_TO;
    }

    public double method_6242() {
        return field_6372;
    }

    /** Walk toward the point this tick, at the speed modifier times the movement speed attribute. */
    public void method_6239(double x, double y, double z, double speed) {
        field_6370 = x;
        field_6369 = y;
        field_6367 = z;
        field_6372 = speed;
        if (operation != Operation.JUMPING) operation = Operation.MOVE_TO;
    }

    public void method_6240() {
        class_1308 mob = field_6371;
        if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = field_6370 - mob.method_23317();
            double dy = field_6369 - mob.method_23318();
            double dz = field_6367 - mob.method_23321();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
                mob.method_5930(0f);
                return;
            }
            float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
            mob.method_36456(rotlerp(mob.method_36454(), yaw, 90f));
            mob.method_6125((float) (field_6372 * mob.method_26825(class_5134.field_23719)));
            float width = mob.method_17681();
            if (dy > mob.method_49476() && dx * dx + dz * dz < Math.max(1.0f, width * width)) {
                mob.method_5993().method_6233();
                operation = Operation.JUMPING;
            }
        } else if (operation == Operation.JUMPING) {
            mob.method_6125((float) (field_6372 * mob.method_26825(class_5134.field_23719)));
            if (mob.method_24828()) operation = Operation.WAIT;
        } else {
            mob.method_5930(0f);
        }
    }

    /** The angle turned from toward to, at most max degrees. */
    protected static float rotlerp(float from, float to, float max) {
        float delta = ((to - from) % 360f + 540f) % 360f - 180f;
        return from + Math.max(-max, Math.min(max, delta));
    }

    private enum Operation {
        WAIT, MOVE_TO, JUMPING
    }
}
