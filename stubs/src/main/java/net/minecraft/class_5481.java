// Stand-in for Minecraft's FormattedCharSequence (intermediary class_5481): text laid out for
// drawing; here the characters, without their styles.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    String text();
}
