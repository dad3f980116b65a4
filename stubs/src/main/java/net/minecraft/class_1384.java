// Stand-in for Minecraft's RestrictSunGoal (intermediary class_1384): by day a mob with nothing on
// its head keeps out of the sun while walking.
package net.minecraft;

public class class_1384 extends class_1352 {
    private final class_1314 mob;

    public class_1384(class_1314 mob) {
        this.mob = mob;
    }

    @Override
    public boolean method_6264() {
        return mob.method_37908().method_8530() && mob.method_6118(class_1304.field_6169).method_7960();
    }

    @Override
    public void method_6269() {
        mob.method_5942().setAvoidSun(true);
    }

    @Override
    public void method_6270() {
        mob.method_5942().setAvoidSun(false);
    }
}
