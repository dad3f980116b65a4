// Stand-in for Minecraft's BlockPos (intermediary class_2338), with MutableBlockPos (class_2339):
// only the members the mod calls.
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** The block holding the given point (each coordinate floored). */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class_2338 method_49638(class_2374 pos) {
        return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    /** Packs the position into a long: 26 bits x, 26 bits z, 12 bits y. */
    public long method_10063() {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFFL);
    }

    /** Unpacks a position packed by {@link #method_10063()}. */
    public static class_2338 method_10092(long packed) {
        int x = (int) (packed >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new class_2338(x, y, z);
    }

    /** An unchanging copy; a plain BlockPos is already one. */
    public class_2338 method_10062() {
        return this;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? method_10062() : new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10086(int n) {
        return method_10069(0, n, 0);
    }

    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    public class_2338 method_10087(int n) {
        return method_10069(0, -n, 0);
    }

    public class_2338 method_10095() {
        return method_10093(class_2350.field_11043);
    }

    public class_2338 method_10078() {
        return method_10093(class_2350.field_11034);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10079(direction, 1);
    }

    public class_2338 method_10079(class_2350 direction, int n) {
        return method_10069(direction.stepX * n, direction.stepY * n, direction.stepZ * n);
    }

    /** Stand-in for MutableBlockPos: a BlockPos that can be moved in place. */
    public static class class_2339 extends class_2338 {
        public class_2339() {
            this(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(x, y, z);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_10098(class_2350 direction) {
            return method_10103(x + direction.stepX, y + direction.stepY, z + direction.stepZ);
        }
    }
}
