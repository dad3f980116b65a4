// Stand-in for Minecraft's DefaultRandomPos (intermediary class_5532): random spots a mob can stand
// on near it, anywhere, away from a point, or toward one.
package net.minecraft;

public class class_5532 {
    private static final int TRIES = 10;

    public static class_243 method_31510(class_1314 mob, int horizontal, int vertical) {
        return find(mob, horizontal, vertical, null, false, Math.PI);
    }

    /** A spot on the far side of the mob from the point. */
    public static class_243 method_31511(class_1314 mob, int horizontal, int vertical, class_243 away) {
        return find(mob, horizontal, vertical, away, true, Math.PI / 2);
    }

    /** A spot within the angle (radians either side) of the direction from the mob to the point. */
    public static class_243 method_31512(class_1314 mob, int horizontal, int vertical, class_243 toward, double angle) {
        return find(mob, horizontal, vertical, toward, false, angle);
    }

    private static class_243 find(class_1314 mob, int horizontal, int vertical, class_243 point, boolean away, double angle) {
        class_5819 random = mob.method_6051();
        class_1937 level = mob.method_37908();
        double heading = 0;
        if (point != null) {
            double dx = point.field_1352 - mob.method_23317();
            double dz = point.field_1350 - mob.method_23321();
            heading = Math.atan2(dz, dx) + (away ? Math.PI : 0);
        }
        for (int i = 0; i < TRIES; i++) {
            double a = point == null ? random.method_43058() * 2 * Math.PI : heading + (random.method_43058() * 2 - 1) * angle;
            double r = Math.sqrt(random.method_43058()) * horizontal;
            int x = (int) Math.floor(mob.method_23317() + Math.cos(a) * r);
            int z = (int) Math.floor(mob.method_23321() + Math.sin(a) * r);
            int y = (int) Math.floor(mob.method_23318()) + random.method_43048(2 * vertical + 1) - vertical;
            class_2338 spot = standable(level, new class_2338(x, y, z), vertical);
            if (spot != null) return class_243.method_24955(spot);
        }
        return null;
    }

    /** The nearest spot in the column, within the vertical range, with a solid floor and room for a body. */
    private static class_2338 standable(class_1937 level, class_2338 start, int vertical) {
        for (int dy = 0; dy <= vertical; dy++) {
            for (int sign : new int[] {1, -1}) {
                class_2338 pos = start.method_10069(0, dy * sign, 0);
                if (level.method_22347(pos) && level.method_22347(pos.method_10084())
                        && level.method_8320(pos.method_10074()).method_51367()) {
                    return pos;
                }
            }
        }
        return null;
    }
}
