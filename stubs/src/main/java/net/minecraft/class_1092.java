// Stand-in for Minecraft's ModelManager (intermediary class_1092): the baked block and item models and
// their atlases. Nothing here is baked: items and blocks draw with their own textures.
package net.minecraft;

public class class_1092 {
}
