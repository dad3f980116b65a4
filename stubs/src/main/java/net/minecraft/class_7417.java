// Stand-in for Minecraft's ComponentContents (intermediary class_7417): what a text holds itself,
// literal text (class_2585) or a translation (class_2588).
package net.minecraft;

public interface class_7417 {
}
