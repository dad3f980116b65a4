// Stand-in for Minecraft's EntityRenderDispatcher (intermediary class_898): the renderer of each entity
// type, and a wide and a slim one for players. They are made the first time one is asked for (as the
// game does on loading its resources, after the mods' client entrypoints), each living one offered
// to Fabric's layer registration.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_898 {
    private Map<class_1299<?>, class_897<?>> renderers;
    private final Map<String, class_1007> playerRenderers = new LinkedHashMap<>();
    /** The entity the camera is at for the frame being drawn. */
    public class_1297 cameraEntity;

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        if (renderers == null) reload();
        if (entity instanceof class_742 player) return (class_897<? super T>) playerRenderers.get(class_1068.method_4647(player.method_5667()));
        return (class_897<? super T>) renderers.get(entity.method_5864());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void reload() {
        class_5617.class_5618 context = new class_5617.class_5618(this, new class_5599(), new class_1092());
        renderers = class_5619.createEntityRenderers(context);
        playerRenderers.put("default", new class_1007(context, false));
        playerRenderers.put("slim", new class_1007(context, true));
        renderers.forEach((type, renderer) -> {
            if (renderer instanceof class_922 living) addLayers((class_1299) type, living, context);
        });
        playerRenderers.values().forEach(renderer -> addLayers(class_1299.field_6097, renderer, context));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addLayers(class_1299<? extends class_1309> type, class_922 renderer, class_5617.class_5618 context) {
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(type, renderer,
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> layer) {
                        renderer.method_4046(layer);
                    }
                }, context);
    }
}
