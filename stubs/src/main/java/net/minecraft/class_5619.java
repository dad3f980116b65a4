// Stand-in for Minecraft's EntityRenderers (intermediary class_5619): the renderer provider of each
// entity type; here the game's own for villagers, zombies, skeletons and dropped items, and those
// mods register.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5619 {
    /**
     * Holds only these types here; the game registers a provider for each of its entity types.
     */
    private static final Map<class_1299<?>, class_5617<?>> PROVIDERS = new LinkedHashMap<>();

    static {
        method_32173(class_1299.field_6077, context -> new class_927<class_1646, class_620<class_1646>>(
                context, new class_620<>(context.method_32167(class_5602.VILLAGER)), 0.5f) {
            @Override
            public class_2960 method_3931(class_1646 entity) {
                return new class_2960("textures/entity/villager/villager.png");
            }
        });
        for (class_1299<class_1642> type : java.util.List.of(class_1299.field_6051, class_1299.field_6071, class_1299.field_6123)) {
            String name = class_7923.field_41177.method_10221(type).method_12832();
            method_32173(type, context -> new class_909<class_1642, class_572<class_1642>>(
                    context, new class_572<>(context.method_32167(class_5602.ZOMBIE)), 0.5f) {
                @Override
                public class_2960 method_3931(class_1642 entity) {
                    return new class_2960("textures/entity/zombie/" + name + ".png");
                }
            });
        }
        // Dropped items: their stack as on the ground, built-in renderers included.
        method_32173(class_1299.field_6052, context -> new class_897<class_1542>(context) {
            @Override
            public void method_3936(class_1542 entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
                pose.method_22903();
                // Drawn once at a fixed lift; the game's renderer bobs and spins the item and
                // draws more copies for larger stacks.
                pose.method_22904(0.0, 0.25, 0.0);
                class_310.method_1551().method_1480().method_23177(null, entity.method_6983(), class_811.field_4318, false, pose, buffers,
                        entity.method_37908(), light, class_4608.field_21444, entity.method_5628());
                pose.method_22909();
                super.method_3936(entity, yaw, partialTick, pose, buffers, light);
            }

            @Override
            public class_2960 method_3931(class_1542 entity) {
                return class_4722.BLOCK_ATLAS;
            }
        });
        method_32173(class_1299.field_6137, context -> new class_946(context, "skeleton"));
        method_32173(class_1299.field_6098, context -> new class_946(context, "stray"));
        method_32173(class_1299.field_6076, context -> new class_946(context, "wither_skeleton"));
    }

    public static <T extends class_1297> void method_32173(class_1299<? extends T> type, class_5617<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * A failing provider's exception passes straight through; the game rethrows it as an
     * IllegalStateException.
     */
    static Map<class_1299<?>, class_897<?>> createEntityRenderers(class_5617.class_5618 context) {
        Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }
}
