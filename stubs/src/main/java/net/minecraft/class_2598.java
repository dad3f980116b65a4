// Stand-in for Minecraft's PacketFlow (intermediary class_2598): which way packets go.
package net.minecraft;

public enum class_2598 {
    field_11941,
    field_11942
}
