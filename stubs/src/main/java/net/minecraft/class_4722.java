// Stand-in for Minecraft's Sheets (intermediary class_4722): the atlases of block-entity textures and
// the materials in them; here the chests'.
package net.minecraft;

public class class_4722 {
    public static final class_2960 field_21709 = new class_2960("textures/atlas/chest.png");
    /** The atlas of block and item textures. */
    static final class_2960 BLOCK_ATLAS = new class_2960("textures/atlas/blocks.png");

    /** A chest's texture: normal or Christmas, whole or the half its type says. */
    public static class_4730 method_24062(class_2586 blockEntity, class_2745 type, boolean christmas) {
        String half = switch (type) {
            case field_12574 -> "_left";
            case field_12571 -> "_right";
            default -> "";
        };
        return new class_4730(field_21709, new class_2960("entity/chest/" + (christmas ? "christmas" : "normal") + half));
    }
}
