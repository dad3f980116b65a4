// Stand-in for Minecraft's IllagerModel (intermediary class_575): an illager's head, body and arms under
// one root.
package net.minecraft;

public abstract class class_575<T extends class_1297> extends class_5597<T> implements class_3882 {
}
