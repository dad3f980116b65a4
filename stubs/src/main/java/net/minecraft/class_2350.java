// Stand-in for Minecraft's Direction (intermediary class_2350), with Axis (class_2351) and Plane
// (class_2353): only the members the mod calls.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum class_2350 {
    field_11033(0, 1, -1, class_2351.field_11052, 0, -1, 0),
    field_11036(1, 0, -1, class_2351.field_11052, 0, 1, 0),
    field_11043(2, 3, 2, class_2351.field_11051, 0, 0, -1),
    field_11035(3, 2, 0, class_2351.field_11051, 0, 0, 1),
    field_11039(4, 5, 1, class_2351.field_11048, -1, 0, 0),
    field_11034(5, 4, 3, class_2351.field_11048, 1, 0, 0);

    /** The horizontal directions by their 2D value: south, west, north, east (clockwise from south). */
    private static final class_2350[] BY_2D = {field_11035, field_11039, field_11043, field_11034};

    private final int data3d;
    private final int opposite;
    private final int data2d;
    private final class_2351 axis;
    final int stepX;
    final int stepY;
    final int stepZ;

    class_2350(int data3d, int opposite, int data2d, class_2351 axis, int stepX, int stepY, int stepZ) {
        this.data3d = data3d;
        this.opposite = opposite;
        this.data2d = data2d;
        this.axis = axis;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public class_2350 method_10153() {
        return values()[opposite];
    }

    /** The next horizontal direction clockwise seen from above (north, east, south, west). */
    public class_2350 method_10170() {
        if (data2d < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return BY_2D[(data2d + 1) % 4];
    }

    public class_2351 method_10166() {
        return axis;
    }

    public int method_10161() {
        return data2d;
    }

    /** The yaw facing this way: south 0, west 90, north 180, east 270. */
    public float method_10144() {
        return (data2d & 3) * 90;
    }

    public static class_2350 method_10139(int value) {
        // A negative value wraps here with floorMod, so -1 gives east; Minecraft takes the
        // absolute value of the remainder, so -1 gives west there.
        return BY_2D[Math.floorMod(value, 4)];
    }

    @Override
    public String toString() {
        return name3d();
    }

    private String name3d() {
        return switch (data3d) {
            case 0 -> "down";
            case 1 -> "up";
            case 2 -> "north";
            case 3 -> "south";
            case 4 -> "west";
            default -> "east";
        };
    }

    /** Stand-in for Direction.Axis. */
    public enum class_2351 {
        field_11048,
        field_11052,
        field_11051;

        public boolean method_10179() {
            return this != field_11052;
        }

        @Override
        public String toString() {
            return switch (this) {
                case field_11048 -> "x";
                case field_11052 -> "y";
                case field_11051 -> "z";
            };
        }
    }

    /** Stand-in for Direction.Plane: the horizontal directions as a set. */
    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        field_11062(field_11043, field_11034, field_11035, field_11039);

        private final List<class_2350> faces;

        class_2353(class_2350... faces) {
            this.faces = List.of(faces);
        }

        public class_2350 method_10183(class_5819 random) {
            return faces.get(random.method_43048(faces.size()));
        }

        @Override
        public boolean test(class_2350 direction) {
            return direction != null && faces.contains(direction);
        }

        @Override
        public Iterator<class_2350> iterator() {
            return faces.iterator();
        }
    }
}
