// Stand-in for Minecraft's StructureType (intermediary class_7151): a kind of structure, registered in
// the structure type registry, known by the codec its structures are made with.
package net.minecraft;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface class_7151<S extends class_3195> {
    Codec<S> codec();
}
