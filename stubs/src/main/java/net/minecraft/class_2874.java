// Stand-in for Minecraft's DimensionType (intermediary class_2874): only the parts of a dimension's
// type the mod and the level read. comp_642 hasSkyLight, comp_645 natural, comp_651 minY, comp_652 height.
package net.minecraft;

public record class_2874(boolean comp_642, boolean comp_645, int comp_651, int comp_652) {
    /** The overworld's type: sky light, natural, blocks from y -64 up to 319. */
    public static final class_2874 OVERWORLD = new class_2874(true, true, -64, 384);
}
