// Stand-in for Minecraft's BlockEntityRenderDispatcher (intermediary class_824): the renderer of each
// block-entity type, made the first time one is asked for (after the mods' client entrypoints).
package net.minecraft;

import java.util.Map;

public class class_824 {
    private Map<class_2591<?>, class_827<?>> renderers;

    @SuppressWarnings("unchecked")
    public <E extends class_2586> class_827<E> method_3550(E blockEntity) {
        if (renderers == null) renderers = class_5616.createEntityRenderers(new class_5614.class_5615(new class_5599()));
        return (class_827<E>) renderers.get(blockEntity.method_11017());
    }

    /** Draws a block entity as an item: in the item's space, on no tick's fraction; false without a renderer. */
    public <E extends class_2586> boolean method_23077(E blockEntity, class_4587 pose, class_4597 buffers, int light, int overlay) {
        class_827<E> renderer = method_3550(blockEntity);
        if (renderer == null) return false;
        renderer.method_3569(blockEntity, 0.0f, pose, buffers, light, overlay);
        return true;
    }
}
