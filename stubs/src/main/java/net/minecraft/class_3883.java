// Stand-in for Minecraft's RenderLayerParent (intermediary class_3883): a renderer whose model its
// layers draw on.
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    M method_4038();
}
