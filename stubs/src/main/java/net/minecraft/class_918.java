// Stand-in for Minecraft's ItemRenderer (intermediary class_918): draws an item stack. An item with a
// built-in renderer (Fabric's registry) draws through it in its block space; any other is drawn flat,
// both sides, in its item (or block) texture, tinted by its colour provider.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;

public class class_918 {
    public void method_23177(class_1309 entity, class_1799 stack, class_811 context, boolean leftHand, class_4587 pose, class_4597 buffers,
                             class_1937 level, int light, int overlay, int seed) {
        if (stack.method_7960()) return;
        pose.method_22903();
        pose.method_22904(-0.5, -0.5, -0.5);
        BuiltinItemRendererRegistry.DynamicItemRenderer builtin = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (builtin != null) {
            builtin.render(stack, context, pose, buffers, light, overlay);
        } else {
            class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
            class_2960 texture = new class_2960(id.method_12836(), "textures/" + (stack.method_7909() instanceof class_1747 ? "block/" : "item/") + id.method_12832() + ".png");
            class_326 colour = ColorProviderRegistry.ITEM.get(stack.method_7909());
            int tint = colour == null ? -1 : colour.getColor(stack, 0);
            class_4588 consumer = buffers.getBuffer(class_1921.method_23578(texture));
            // Two quads a sixteenth apart: the front facing +z, the back (its corners reversed) facing -z.
            float[] xs = {0, 1, 1, 0}, ys = {0, 0, 1, 1};
            for (int side = 0; side < 2; side++) {
                for (int i = 0; i < 4; i++) {
                    int corner = side == 0 ? i : 3 - i;
                    consumer.method_22918(pose.method_23760().method_23761(), xs[corner], ys[corner], side == 0 ? 8.5f / 16 : 7.5f / 16)
                            .method_22915((tint >> 16 & 255) / 255.0f, (tint >> 8 & 255) / 255.0f, (tint & 255) / 255.0f, 1.0f)
                            .method_22913(xs[corner], 1 - ys[corner]).method_22922(overlay).method_22916(light)
                            .method_23763(pose.method_23760().method_23762(), 0, 0, side == 0 ? 1 : -1).method_1344();
                }
            }
        }
        pose.method_22909();
    }
}
