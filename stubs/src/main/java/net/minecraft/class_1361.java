// Stand-in for Minecraft's LookAtPlayerGoal (intermediary class_1361): now and then looks at the
// nearest entity of a kind within range, for two to four seconds.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1361 extends class_1352 {
    protected final class_1308 field_6486;
    protected final Class<? extends class_1309> field_6485;
    protected final float field_6482;
    private final float probability;
    protected class_1297 field_6484;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> lookAt, float range) {
        this(mob, lookAt, range, 0.02f);
    }

    public class_1361(class_1308 mob, Class<? extends class_1309> lookAt, float range, float probability) {
        this.field_6486 = mob;
        this.field_6485 = lookAt;
        this.field_6482 = range;
        this.probability = probability;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (field_6486.method_6051().method_43057() >= probability) return false;
        // Entities come from the box grown by the range, corners included, so the nearest may lie
        // beyond the range; Minecraft's targeting conditions also limit the distance.
        if (field_6486.method_5968() != null) field_6484 = field_6486.method_5968();
        else field_6484 = field_6486.method_37908()
                .method_8390(field_6485, field_6486.method_5829().method_1014(field_6482),
                        e -> e != field_6486 && e.method_5805() && !(e instanceof class_1657 p && p.method_7325()))
                .stream().min(Comparator.comparingDouble(e -> e.method_5858(field_6486))).orElse(null);
        return field_6484 != null;
    }

    @Override
    public boolean method_6266() {
        return field_6484.method_5805() && field_6486.method_5858(field_6484) <= field_6482 * field_6482 && lookTime > 0;
    }

    @Override
    public void method_6269() {
        lookTime = 40 + field_6486.method_6051().method_43048(40);
    }

    @Override
    public void method_6270() {
        field_6484 = null;
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        if (!field_6484.method_5805()) return;
        field_6486.field_6206.method_6226(field_6484, 10f, 40f);
        lookTime--;
    }
}
