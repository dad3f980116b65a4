// Stand-in for Minecraft's StructurePlacementType (intermediary class_6875): a kind of structure
// placement, known by its codec.
package net.minecraft;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface class_6875<SP extends class_6874> {
    Codec<SP> codec();
}
