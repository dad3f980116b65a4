// Stand-in for Minecraft's ItemEntity (intermediary class_1542): a dropped stack that falls, slides to
// a stop, is picked up by a player standing on it once its pickup delay is over, and vanishes after
// five minutes.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final int LIFETIME = 6000;
    private class_1799 item = class_1799.field_8037;
    private int pickupDelay;
    private int age;

    public class_1542(class_1299<? extends class_1542> type, class_1937 level) {
        super(type, level);
    }

    /** Dropped with a little random push sideways and a hop upward. */
    public class_1542(class_1937 level, double x, double y, double z, class_1799 item) {
        this(level, x, y, z, item, level.field_9229.method_43058() * 0.2 - 0.1, 0.2, level.field_9229.method_43058() * 0.2 - 0.1);
    }

    public class_1542(class_1937 level, double x, double y, double z, class_1799 item, double vx, double vy, double vz) {
        this(class_1299.field_6052, level);
        method_5814(x, y, z);
        method_18799(new class_243(vx, vy, vz));
        this.item = item;
    }

    public class_1799 method_6983() {
        return item;
    }

    public void method_6979(class_1799 item) {
        this.item = item;
    }

    /** Named after the item it holds, unless it has a name of its own. */
    @Override
    public class_2561 method_5477() {
        return method_16914() ? super.method_5477() : class_2561.method_43471(item.method_7909().method_7866(item));
    }

    public void method_6982(int ticks) {
        this.pickupDelay = ticks;
    }

    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
        class_243 motion = method_18798().method_1031(0.0, -0.04, 0.0);
        method_5784(class_1313.field_6308, motion);
        double friction = method_24828() ? 0.6 * 0.98 : 0.98;
        method_18799(new class_243(motion.field_1352 * friction, method_24828() ? 0.0 : motion.field_1351 * 0.98, motion.field_1350 * friction));
        if (method_37908().field_9236) return;
        if (++age >= LIFETIME || item.method_7960()) {
            method_31472();
            return;
        }
        if (pickupDelay == 0) {
            for (class_1657 player : method_37908().method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0),
                    p -> p.method_5805() && !p.method_7325())) {
                player.method_31548().method_7394(item);
                if (item.method_7960()) {
                    method_31472();
                    return;
                }
            }
        }
    }

    public void method_5693() {
    }

    public void method_5652(class_2487 tag) {
        tag.method_10569("PickupDelay", pickupDelay);
        tag.method_10569("Age", age);
    }

    public void method_5749(class_2487 tag) {
        pickupDelay = tag.method_10550("PickupDelay");
        age = tag.method_10550("Age");
    }

    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }
}
