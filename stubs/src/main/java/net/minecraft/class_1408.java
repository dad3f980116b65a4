// Stand-in for Minecraft's PathNavigation (intermediary class_1408): no path finding; the path is a
// straight line to the wanted spot, handed to the mob's move control each tick until the mob gets
// there or stops getting closer.
package net.minecraft;

public class class_1408 {
    /** Gives up after this many ticks without getting a tenth of a block closer. */
    private static final int STUCK_TICKS = 100;

    protected final class_1308 field_6684;
    protected final class_1937 field_6677;
    private class_243 target;
    private double speedModifier;
    private boolean avoidSun;
    private double bestDistance;
    private int stuckTicks;

    public class_1408(class_1308 mob, class_1937 level) {
        this.field_6684 = mob;
        this.field_6677 = level;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        target = new class_243(x, y, z);
        speedModifier = speed;
        bestDistance = Double.MAX_VALUE;
        stuckTicks = 0;
        return true;
    }

    /** Heads for where the entity stands now. */
    public boolean method_6335(class_1297 entity, double speed) {
        return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
    }

    public void method_6344(double speed) {
        speedModifier = speed;
    }

    public void method_6340() {
        target = null;
    }

    public boolean method_6357() {
        return target == null;
    }

    public boolean method_23966() {
        return !method_6357();
    }

    /** While set in daylight, a mob standing in shade does not walk out under the open sky. */
    public void setAvoidSun(boolean avoidSun) {
        this.avoidSun = avoidSun;
    }

    /** Follows the path: done once within reach of the end, else the move control is aimed at it. */
    public void method_6360() {
        if (target == null) return;
        class_1308 mob = field_6684;
        double dx = target.field_1352 - mob.method_23317();
        double dz = target.field_1350 - mob.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double reach = Math.max(0.5, mob.method_17681() / 2.0);
        if (distance < reach && Math.abs(target.field_1351 - mob.method_23318()) < 1.0) {
            target = null;
            return;
        }
        if (distance < bestDistance - 0.1) {
            bestDistance = distance;
            stuckTicks = 0;
        } else if (++stuckTicks >= STUCK_TICKS) {
            target = null;
            return;
        }
        if (avoidSun && field_6677.method_8530() && !field_6677.method_8311(mob.method_24515())) {
            class_2338 ahead = class_2338.method_49637(mob.method_23317() + dx / distance, mob.method_23318(), mob.method_23321() + dz / distance);
            if (field_6677.method_8311(ahead)) {
                target = null;
                return;
            }
        }
        mob.method_5962().method_6239(target.field_1352, target.field_1351, target.field_1350, speedModifier);
    }
}
