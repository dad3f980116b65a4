// Stand-in for Minecraft's StructurePieceSerializationContext (intermediary class_6625): what saving and
// loading pieces may draw on; the stand-in's pieces need nothing from it.
package net.minecraft;

public record class_6625() {
}
