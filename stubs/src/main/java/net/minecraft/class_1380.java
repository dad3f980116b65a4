// Stand-in for Minecraft's RangedBowAttackGoal (intermediary class_1380): a skeleton with a bow walks
// up until it sees its target within range, draws for a second and shoots, then waits out its interval.
package net.minecraft;

import java.util.EnumSet;

public class class_1380 extends class_1352 {
    private static final int DRAW_TICKS = 20;
    private final class_1547 mob;
    private final double speed;
    private final float rangeSqr;
    int interval = 20;
    private int drawn = -1;
    private int wait = -1;

    public class_1380(class_1547 mob, double speed, float range) {
        this.mob = mob;
        this.speed = speed;
        this.rangeSqr = range * range;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805() && mob.method_6047().method_31574(class_1802.field_8102);
    }

    @Override
    public void method_6270() {
        drawn = -1;
        wait = -1;
        mob.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) return;
        boolean sees = mob.method_6057(target);
        // Minecraft stops only after seeing the target for a second, then strafes and backs off;
        // this stub just halts in range.
        if (sees && mob.method_5858(target) <= rangeSqr) mob.method_5942().method_6340();
        else mob.method_5942().method_6335(target, speed);
        mob.method_5988().method_6226(target, 30f, 30f);
        if (drawn >= 0) {
            if (!sees) drawn = -1;
            else if (++drawn >= DRAW_TICKS) {
                drawn = -1;
                wait = interval;
                mob.method_7105(target, 1f);
            }
        } else if (--wait <= 0 && sees) {
            drawn = 0;
        }
    }
}
