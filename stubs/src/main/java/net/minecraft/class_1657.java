// Stand-in for Minecraft's Player (intermediary class_1657): only the members the mod calls or its
// mixins target.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    /** Ticks spent asleep. */
    protected int field_7487;
}
