// Stand-in for Minecraft's StructurePieceAccessor (intermediary class_6130): where a structure puts its
// pieces.
package net.minecraft;

public interface class_6130 {
    void method_35462(class_3443 piece);
}
