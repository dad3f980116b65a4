// Stand-in for Minecraft's Pose (intermediary class_4050): the poses an entity can take.
package net.minecraft;

public enum class_4050 {
    field_18076,
    field_18077,
    field_18078,
    field_18079,
    field_18080,
    field_18081,
    field_19843
}
