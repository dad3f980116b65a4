// Stand-in for Minecraft's MobRenderer (intermediary class_927): the living-entity renderer for mobs.
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Override
    public void method_4054(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        method_4072(entity, yaw, partialTick, pose, buffers, light);
    }

    /** A mob is drawn as any living entity is; its leash is not drawn here. */
    public void method_4072(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        super.method_4054(entity, yaw, partialTick, pose, buffers, light);
    }
}
