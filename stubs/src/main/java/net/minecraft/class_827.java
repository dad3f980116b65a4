// Stand-in for Minecraft's BlockEntityRenderer (intermediary class_827): draws one kind of block entity,
// in its block's space.
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T blockEntity, float partialTick, class_4587 pose, class_4597 buffers, int light, int overlay);

    /** Whether it is drawn even when its block is out of view. */
    default boolean method_3563(T blockEntity) {
        return false;
    }
}
