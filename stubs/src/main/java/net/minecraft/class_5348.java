// Stand-in for Minecraft's FormattedText (intermediary class_5348): text that a font can measure and split.
package net.minecraft;

public interface class_5348 {
    String getString();
}
