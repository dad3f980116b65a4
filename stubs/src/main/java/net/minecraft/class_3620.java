// Stand-in for Minecraft's MapColor (intermediary class_3620): the colour a block shows on maps; only the colours the mod names, and none.
package net.minecraft;

public final class class_3620 {
    /** No colour (air). */
    public static final class_3620 NONE = new class_3620(0, 0x000000);
    /** Sand: pale yellow. */
    public static final class_3620 field_15986 = new class_3620(2, 0xF7E9A3);
    /** Plants: green. */
    public static final class_3620 field_15999 = new class_3620(7, 0x007C00);
    /** Stone: grey. */
    public static final class_3620 field_15977 = new class_3620(11, 0x707070);
    /** Quartz: off-white. */
    public static final class_3620 field_16025 = new class_3620(14, 0xFFFCF5);

    public final int id;
    public final int col;

    private class_3620(int id, int col) {
        this.id = id;
        this.col = col;
    }

    @Override
    public String toString() {
        return "MapColor[" + id + ", #" + String.format("%06X", col) + "]";
    }
}
