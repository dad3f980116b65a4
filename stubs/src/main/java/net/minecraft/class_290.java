// Stand-in for Minecraft's DefaultVertexFormat (intermediary class_290): the vertex formats the game uses.
package net.minecraft;

public class class_290 {
    /** Position, colour, texture, overlay, light and normal: what entity models draw with. */
    public static final class_293 field_1580 = new class_293("new_entity");
}
