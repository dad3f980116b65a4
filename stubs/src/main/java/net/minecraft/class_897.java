// Stand-in for Minecraft's EntityRenderer (intermediary class_897): draws one kind of entity; the base
// draws its name tag (recorded as a label) when the name shows.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
        this.field_4676 = context.dispatcher;
    }

    public abstract class_2960 method_3931(T entity);

    public void method_3936(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        if (method_3921(entity) && buffers instanceof class_4597.class_4598 source) {
            source.labels.add(entity.method_5476().getString());
        }
    }

    protected boolean method_3921(T entity) {
        return entity.method_16914();
    }
}
