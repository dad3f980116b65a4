// Stand-in for Minecraft's ItemDisplayContext (intermediary class_811): where an item is being shown.
package net.minecraft;

public enum class_811 {
    /** Held in the first-person left and right hands. */
    field_4321,
    field_4322,
    /** Lying on the ground. */
    field_4318,
    /** Fixed in place, as in an item frame. */
    field_4319
}
