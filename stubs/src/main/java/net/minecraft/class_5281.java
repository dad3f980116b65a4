// Stand-in for Minecraft's WorldGenLevel (intermediary class_5281): the level structure pieces are
// placed into.
package net.minecraft;

public interface class_5281 extends class_5425 {
}
