// Stand-in for Minecraft's AbstractSkeleton (intermediary class_1547): skeletons; spawned, they hold a
// bow and shoot; with no bow in hand they fight in melee, as vanilla's do.
package net.minecraft;

public abstract class class_1547 extends class_1588 {
    private final class_1380 bowGoal = new class_1380(this, 1.0, 15f);
    private final class_1366 meleeGoal = new class_1366(this, 1.2, false);

    protected class_1547(class_1299<? extends class_1547> type, class_1937 level) {
        super(type, level);
        method_6997();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.25);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1384(this));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8f));
        field_6201.method_6277(6, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
        field_6185.method_6277(3, new class_1400<>(this, class_1439.class, true));
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 spawnData,
                                  class_2487 dataTag) {
        // Wither skeletons fight in melee.
        if (method_5864() != class_1299.field_6076) method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        method_6997();
        return super.method_5943(level, difficulty, reason, spawnData, dataTag);
    }

    /** The bow goal while it holds a bow (shooting every second on hard, every two otherwise), else melee. */
    public void method_6997() {
        if (method_37908() == null || method_37908().field_9236) return;
        field_6201.method_6280(bowGoal);
        field_6201.method_6280(meleeGoal);
        bowGoal.interval = method_37908().method_8407() == class_1267.field_5807 ? 20 : 40;
        field_6201.method_6277(4, method_6047().method_31574(class_1802.field_8102) ? bowGoal : meleeGoal);
    }

    /** An arrow at the target's lower third, aimed higher with the distance, off by less on harder difficulties. */
    public void method_7105(class_1309 target, float power) {
        class_1667 arrow = new class_1667(method_37908(), this);
        arrow.method_7438(power * 2.0);
        double dx = target.method_23317() - method_23317();
        double dy = target.method_23323(1.0 / 3.0) - arrow.method_23318();
        double dz = target.method_23321() - method_23321();
        arrow.method_7485(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6f,
                14 - method_37908().method_8407().method_5461() * 4);
        method_37908().method_8649(arrow);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        method_6997();
    }

    @Override
    public class_1310 method_6046() {
        return class_1310.field_6289;
    }
}
