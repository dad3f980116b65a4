// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): only the members the mod calls.
package net.minecraft;

public class class_3222 extends class_1657 {
}
