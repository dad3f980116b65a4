// Stand-in for Minecraft's RandomStrollGoal (intermediary class_1379): now and then walks to a random
// spot nearby.
package net.minecraft;

import java.util.EnumSet;

public class class_1379 extends class_1352 {
    protected final class_1314 field_6566;
    protected final double field_6567;
    private final int interval;
    private class_243 wanted;

    public class_1379(class_1314 mob, double speed) {
        this(mob, speed, 120);
    }

    public class_1379(class_1314 mob, double speed, int interval) {
        this.field_6566 = mob;
        this.field_6567 = speed;
        this.interval = interval;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // Minecraft halves the interval before drawing and refuses while the mob is ridden; here
        // the full interval applies, so strolls start half as often.
        if (field_6566.method_6051().method_43048(interval) != 0) return false;
        wanted = method_6302();
        return wanted != null;
    }

    /** Where to walk; null for nowhere. */
    protected class_243 method_6302() {
        return class_5532.method_31510(field_6566, 10, 7);
    }

    @Override
    public boolean method_6266() {
        return !field_6566.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        field_6566.method_5942().method_6337(wanted.field_1352, wanted.field_1351, wanted.field_1350, field_6567);
    }

    @Override
    public void method_6270() {
        field_6566.method_5942().method_6340();
    }
}
