// Stand-in for Minecraft's LiteralContents (intermediary class_2585): text shown as it is.
package net.minecraft;

public record class_2585(String comp_737) implements class_7417 {
}
