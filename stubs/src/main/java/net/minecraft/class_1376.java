// Stand-in for Minecraft's RandomLookAroundGoal (intermediary class_1376): now and then looks in a
// random direction for a second or two.
package net.minecraft;

import java.util.EnumSet;

/**
 * With a 2% chance per check, the mob looks toward a random horizontal direction for 20 to 39
 * ticks, holding the move and look flags.
 */
public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private double relX;
    private double relZ;
    private int lookTime;

    public class_1376(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        return mob.method_6051().method_43057() < 0.02f;
    }

    @Override
    public boolean method_6266() {
        return lookTime >= 0;
    }

    @Override
    public void method_6269() {
        double angle = Math.PI * 2 * mob.method_6051().method_43058();
        relX = Math.cos(angle);
        relZ = Math.sin(angle);
        lookTime = 20 + mob.method_6051().method_43048(20);
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        lookTime--;
        mob.field_6206.lookAt(mob.method_23317() + relX, mob.method_23320(), mob.method_23321() + relZ, 10f, 40f);
    }
}
