// Stand-in for Minecraft's TargetGoal (intermediary class_1405): keeps a target while it stays alive,
// attackable, within follow range and (when required) in sight.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected final boolean field_6658;
    private final boolean mustReach;
    protected class_1309 field_6664;

    public class_1405(class_1308 mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public class_1405(class_1308 mob, boolean mustSee, boolean mustReach) {
        this.field_6660 = mob;
        this.field_6658 = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean method_6266() {
        class_1309 target = field_6660.method_5968();
        if (target == null) target = field_6664;
        if (target == null || !target.method_5805() || !field_6660.method_18395(target)) return false;
        if (target instanceof class_1657 player && (player.method_7325() || player.method_7337())) return false;
        double range = method_6326();
        if (field_6660.method_5858(target) > range * range) return false;
        // Minecraft keeps an unseen target for a grace period before giving up; here a single
        // unseen tick drops it.
        if (field_6658 && !field_6660.method_6057(target)) return false;
        field_6660.method_5980(target);
        return true;
    }

    /** The follow range attribute. */
    protected double method_6326() {
        return field_6660.method_5996(class_5134.field_23717) == null ? 16.0 : field_6660.method_26825(class_5134.field_23717);
    }

    /** Whether the entity may become this mob's target. */
    protected boolean method_6328(class_1309 target) {
        if (target == null || target == field_6660 || !target.method_5805() || !field_6660.method_18395(target)) return false;
        if (target instanceof class_1657 player && (player.method_7325() || player.method_7337())) return false;
        // The reach flag is never checked here, where Minecraft also refuses a target it finds no
        // path to.
        return !field_6658 || field_6660.method_6057(target);
    }

    @Override
    public void method_6270() {
        field_6660.method_5980(null);
        field_6664 = null;
    }
}
