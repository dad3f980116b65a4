// Stand-in for Minecraft's NearestAttackableTargetGoal (intermediary class_1400): now and then picks
// the nearest attackable entity of a kind within follow range that passes an optional test.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> field_6643;
    protected final int field_6641;
    private final Predicate<class_1309> selector;

    public class_1400(class_1308 mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public class_1400(class_1308 mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                      Predicate<class_1309> selector) {
        super(mob, mustSee, mustReach);
        this.field_6643 = targetType;
        this.field_6641 = randomInterval;
        this.selector = selector;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        // Minecraft halves the interval before drawing; here the full interval applies, so targets
        // are sought half as often.
        if (field_6641 > 0 && field_6660.method_6051().method_43048(field_6641) != 0) return false;
        double range = method_6326();
        field_6664 = field_6660.method_37908()
                .method_8390(field_6643, field_6660.method_5829().method_1009(range, 4.0, range),
                        t -> method_6328(t) && (selector == null || selector.test(t))
                                && field_6660.method_5858(t) <= range * range)
                .stream().min(Comparator.comparingDouble(t -> t.method_5858(field_6660))).orElse(null);
        return field_6664 != null;
    }

    @Override
    public void method_6269() {
        field_6660.method_5980(field_6664);
    }
}
