// Stand-in for Minecraft's LightLayer (intermediary class_1944): light from the sky, or from blocks.
package net.minecraft;

public enum class_1944 {
    field_9284, field_9282
}
