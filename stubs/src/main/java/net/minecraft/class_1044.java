// Stand-in for Minecraft's AbstractTexture (intermediary class_1044): a texture the game draws with.
package net.minecraft;

public abstract class class_1044 {
}
