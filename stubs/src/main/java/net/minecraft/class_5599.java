// Stand-in for Minecraft's EntityModelSet (intermediary class_5599): the layer definition of each model
// layer, baked into model parts on request.
package net.minecraft;

import java.util.Map;

public class class_5599 {
    /**
     * Only eight layers here, where the game's set has every model layer; any other layer throws,
     * as in the game.
     */
    private final Map<class_5601, class_5607> roots = Map.of(
            class_5602.field_27577, class_5607.method_32110(class_591.createMesh(false), 64, 64),
            class_5602.field_27581, class_5607.method_32110(class_591.createMesh(true), 64, 64),
            class_5602.field_27579, class_5607.method_32110(class_572.createMesh(0.5f), 64, 32),
            class_5602.field_27580, class_5607.method_32110(class_572.createMesh(1.0f), 64, 32),
            class_5602.VILLAGER, class_5607.method_32110(class_620.createMesh(), 64, 64),
            class_5602.ZOMBIE, class_5607.method_32110(class_572.createMesh(0), 64, 64),
            class_5602.SKELETON, class_5607.method_32110(class_606.createMesh(), 64, 32),
            class_5602.CHEST, class_5607.method_32110(class_826.createMesh(), 64, 64));

    public class_630 bakeLayer(class_5601 layer) {
        class_5607 definition = roots.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.method_32109();
    }
}
