// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (intermediary class_1394): strolls, never to
// a spot in water.
package net.minecraft;

public class class_1394 extends class_1379 {
    public class_1394(class_1314 mob, double speed) {
        super(mob, speed);
    }

    @Override
    protected class_243 method_6302() {
        class_243 spot = super.method_6302();
        if (spot == null) return null;
        class_2338 pos = class_2338.method_49637(spot.field_1352, spot.field_1351, spot.field_1350);
        return field_6566.method_37908().method_8316(pos).method_15769() ? spot : null;
    }
}
