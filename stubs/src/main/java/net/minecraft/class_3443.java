// Stand-in for Minecraft's StructurePiece (intermediary class_3443): one part of a structure, with the
// box it fills; it writes its blocks chunk by chunk in postProcess and saves itself to a tag.
package net.minecraft;

public abstract class class_3443 {
    protected final class_3773 field_16712;
    protected class_3341 field_15315;
    protected int field_15316;

    protected class_3443(class_3773 type, int genDepth, class_3341 box) {
        this.field_16712 = type;
        this.field_15316 = genDepth;
        this.field_15315 = box;
    }

    /** Reads the box ("BB") and generation depth ("GD") a saved piece was written with. */
    protected class_3443(class_3773 type, class_2487 tag) {
        this(type, tag.method_10550("GD"), box(tag.method_10561("BB")));
    }

    private static class_3341 box(int[] bb) {
        return new class_3341(bb[0], bb[1], bb[2], bb[3], bb[4], bb[5]);
    }

    /** The piece saved: its box and depth, then what the piece itself adds. */
    public final class_2487 method_14946(class_6625 context) {
        class_2487 tag = new class_2487();
        tag.method_10539("BB", field_15315.toArray());
        tag.method_10569("GD", field_15316);
        method_14943(context, tag);
        return tag;
    }

    protected abstract void method_14943(class_6625 context, class_2487 tag);

    /** Writes the piece's blocks that fall inside box (one chunk's worth) into the level. */
    public abstract void method_14931(class_5281 level, class_5138 structureManager, class_2794 generator,
                                      class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pivot);

    public class_3341 method_14935() {
        return field_15315;
    }

    public class_3773 method_16653() {
        return field_16712;
    }
}
