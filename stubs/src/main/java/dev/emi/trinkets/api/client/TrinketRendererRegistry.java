// Stand-in for Trinkets' TrinketRendererRegistry: the renderer of each trinket item. As Trinkets' client
// does, a layer on every living entity's renderer draws its worn trinkets through them.
package dev.emi.trinkets.api.client;

import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_922;

public final class TrinketRendererRegistry {
    private static final Map<class_1792, TrinketRenderer> RENDERERS = new HashMap<>();

    static {
        // The layer is hooked only once this class is first loaded, so entity renderers built
        // before then get no trinket layer; Trinkets registers its feature renderer from its
        // client initializer.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, context) -> helper.register(layer(renderer)));
    }

    private TrinketRendererRegistry() {
    }

    public static void registerRenderer(class_1792 item, TrinketRenderer renderer) {
        RENDERERS.put(item, renderer);
    }

    public static Optional<TrinketRenderer> getRenderer(class_1792 item) {
        return Optional.ofNullable(RENDERERS.get(item));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_3887<class_1309, class_583<class_1309>> layer(class_922<?, ?> renderer) {
        return new class_3887<class_1309, class_583<class_1309>>((class_3883<class_1309, class_583<class_1309>>) (class_3883) renderer) {
            @Override
            public void method_4199(class_4587 pose, class_4597 buffers, int light, class_1309 entity, float limbSwing, float limbSwingAmount,
                                    float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                TrinketsApi.getTrinketComponent(entity).ifPresent(component -> {
                    for (Map<String, TrinketInventory> group : component.getInventory().values()) {
                        for (TrinketInventory inventory : group.values()) {
                            for (int i = 0; i < inventory.method_5439(); i++) {
                                class_1799 stack = inventory.method_5438(i);
                                int index = i;
                                getRenderer(stack.method_7909()).ifPresent(trinket -> trinket.render(stack, new SlotReference(inventory, index),
                                        method_17165(), pose, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch));
                            }
                        }
                    }
                });
            }
        };
    }
}
