// Stand-in for Minecraft's TooltipComponent (intermediary class_5632): an image part of a tooltip.
package net.minecraft;

public interface class_5632 {
}
