// Stand-in for Minecraft's MoverType (intermediary class_1313): what moved an entity.
package net.minecraft;

public enum class_1313 {
    field_6308,
    field_6305,
    field_6306,
    field_6307,
    field_6309
}
