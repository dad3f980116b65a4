// Stand-in for Minecraft's ChestRenderer (intermediary class_826): a chest's bottom, lid and lock,
// turned to the block's facing, in the material Sheets picks (Christmas ones around Christmas).
// Chests here never open their lid.
package net.minecraft;

import java.time.MonthDay;

/**
 * Draws every chest as a single chest: it bakes only the single chest's parts and always asks for
 * the single-chest material, while Minecraft also models and textures the left and right halves of
 * a double chest.
 */
public class class_826<T extends class_2586> implements class_827<T> {
    private final class_630 bottom, lid, lock;
    private final boolean christmas;

    public class_826(class_5614.class_5615 context) {
        class_630 root = context.bakeLayer(class_5602.CHEST);
        bottom = root.method_32086("bottom");
        lid = root.method_32086("lid");
        lock = root.method_32086("lock");
        MonthDay today = MonthDay.now();
        christmas = today.getMonthValue() == 12 && today.getDayOfMonth() >= 24 && today.getDayOfMonth() <= 26;
    }

    static class_5609 createMesh() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        root.method_32117("bottom", class_5606.method_32108().method_32101(0, 19).method_32097(1, 0, 1, 14, 10, 14), class_5603.field_27701);
        root.method_32117("lid", class_5606.method_32108().method_32101(0, 0).method_32097(1, 0, 0, 14, 5, 14), class_5603.method_32091(0, 9, 1, 0, 0, 0));
        root.method_32117("lock", class_5606.method_32108().method_32101(0, 0).method_32097(7, -1, 15, 2, 4, 1), class_5603.method_32091(0, 8, 0, 0, 0, 0));
        return mesh;
    }

    @Override
    public void method_3569(T chest, float partialTick, class_4587 pose, class_4597 buffers, int light, int overlay) {
        class_2680 state = chest.method_11010();
        pose.method_22903();
        pose.method_22904(0.5, 0.5, 0.5);
        if (state.method_28498(class_2281.field_10768)) {
            pose.method_22907(class_7833.field_40716.rotationDegrees(-state.method_11654(class_2281.field_10768).method_10144()));
        }
        pose.method_22904(-0.5, -0.5, -0.5);
        class_4588 consumer = class_4722.method_24062(chest, class_2745.field_12569, christmas).method_24145(buffers, class_1921::method_23578);
        lid.method_22698(pose, consumer, light, overlay);
        lock.method_22698(pose, consumer, light, overlay);
        bottom.method_22698(pose, consumer, light, overlay);
        pose.method_22909();
    }
}
