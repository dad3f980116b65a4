// Stand-in for Minecraft's AvoidEntityGoal (intermediary class_1338): runs from the nearest entity of a
// kind that comes too close, faster once it is within seven blocks.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1338<T extends class_1309> extends class_1352 {
    protected final class_1314 field_6391;
    protected final Class<T> field_6385;
    protected final float field_6386;
    private final double walkSpeed;
    private final double sprintSpeed;
    private final Predicate<class_1309> avoid;
    protected T field_6390;
    private class_243 away;

    public class_1338(class_1314 mob, Class<T> avoidClass, float maxDistance, double walkSpeed, double sprintSpeed) {
        this(mob, avoidClass, maxDistance, walkSpeed, sprintSpeed, e -> true);
    }

    public class_1338(class_1314 mob, Class<T> avoidClass, float maxDistance, double walkSpeed, double sprintSpeed,
                      Predicate<class_1309> avoid) {
        this.field_6391 = mob;
        this.field_6385 = avoidClass;
        this.field_6386 = maxDistance;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        this.avoid = avoid;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // Entities count here whether or not the mob can see them, while Minecraft's goal flees
        // only those in its line of sight.
        field_6390 = field_6391.method_37908()
                .method_8390(field_6385, field_6391.method_5829().method_1009(field_6386, 3.0, field_6386),
                        e -> e != field_6391 && e.method_5805() && avoid.test(e)
                                && !(e instanceof class_1657 p && (p.method_7325() || p.method_7337()))
                                && field_6391.method_5858(e) <= field_6386 * field_6386)
                .stream().min(Comparator.comparingDouble(e -> e.method_5858(field_6391))).orElse(null);
        if (field_6390 == null) return false;
        away = class_5532.method_31511(field_6391, 16, 7, field_6390.method_19538());
        // A spot nearer to the threat than the mob is now is no escape.
        return away != null && field_6390.method_5707(away) >= field_6390.method_5858(field_6391);
    }

    @Override
    public void method_6269() {
        // No path is built or checked first, unlike Minecraft's goal, which does not start when no
        // path to the spot is found.
        field_6391.method_5942().method_6337(away.field_1352, away.field_1351, away.field_1350, walkSpeed);
    }

    @Override
    public boolean method_6266() {
        return !field_6391.method_5942().method_6357();
    }

    @Override
    public void method_6270() {
        field_6390 = null;
    }

    @Override
    public void method_6268() {
        field_6391.method_5942().method_6344(field_6391.method_5858(field_6390) < 49.0 ? sprintSpeed : walkSpeed);
    }
}
