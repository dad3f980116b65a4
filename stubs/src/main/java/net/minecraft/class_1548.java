// Stand-in for Minecraft's Creeper (intermediary class_1548): closes in on its target and, after
// swelling for a second and a half within three blocks, bursts, hurting what stands near.
package net.minecraft;

public class class_1548 extends class_1588 {
    private static final int FUSE = 30;
    private static final double RADIUS = 3.0;
    private int swell;

    public class_1548(class_1299<? extends class_1548> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.25);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(3, new class_1338<>(this, class_1451.class, 6f, 1.0, 1.2));
        field_6201.method_6277(3, new class_1338<>(this, class_3701.class, 6f, 1.0, 1.2));
        field_6201.method_6277(4, new class_1366(this, 1.0, false));
        field_6201.method_6277(5, new class_1394(this, 0.8));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8f));
        field_6201.method_6277(6, new class_1376(this));
        field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
        field_6185.method_6277(2, new class_1399(this));
    }

    /** Ticks swelled so far, 0 when calm. */
    public int swell() {
        return swell;
    }

    @Override
    protected void method_6023() {
        super.method_6023();
        class_1309 target = method_5968();
        boolean close = target != null && target.method_5805() && method_5858(target) < RADIUS * RADIUS && method_6057(target);
        swell = close ? swell + 1 : Math.max(swell - 1, 0);
        if (swell >= FUSE) burst();
    }

    /** Hurts every living thing within the radius, more the nearer it is, then is gone. */
    private void burst() {
        class_1937 level = method_37908();
        for (class_1309 victim : level.method_8390(class_1309.class, method_5829().method_1014(RADIUS * 2), e -> e != this)) {
            double distance = Math.sqrt(victim.method_5858(this));
            if (distance > RADIUS * 2) continue;
            float damage = (float) (1.0 - distance / (RADIUS * 2)) * 22f + 1f;
            victim.method_5643(method_48923().method_48812(this), damage);
        }
        method_31472();
    }
}
