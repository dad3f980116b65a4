// Stand-in for Minecraft's DyeColor (intermediary class_1767): the sixteen dye colours, by id and name.
package net.minecraft;

public enum class_1767 {
    field_7952(0, "white"),
    field_7946(1, "orange"),
    field_7958(2, "magenta"),
    field_7951(3, "light_blue"),
    field_7947(4, "yellow"),
    field_7961(5, "lime"),
    field_7954(6, "pink"),
    field_7944(7, "gray"),
    field_7967(8, "light_gray"),
    field_7955(9, "cyan"),
    field_7945(10, "purple"),
    field_7966(11, "blue"),
    field_7957(12, "brown"),
    field_7942(13, "green"),
    field_7964(14, "red"),
    field_7963(15, "black");

    private final int id;
    private final String name;

    class_1767(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int method_7789() {
        return id;
    }

    public String method_7792() {
        return name;
    }

    /** The dye's colour as red, green and blue from 0 to 1, by id. */
    public float[] method_7787() {
        int rgb = new int[] {0xF9FFFE, 0xF9801D, 0xC74EBD, 0x3AB3DA, 0xFED83D, 0x80C71F, 0xF38BAA, 0x474F52,
                0x9D9D97, 0x169C9C, 0x8932B8, 0x3C44AA, 0x835432, 0x5E7C16, 0xB02E26, 0x1D1D21}[id];
        return new float[] {(rgb >> 16 & 255) / 255.0f, (rgb >> 8 & 255) / 255.0f, (rgb & 255) / 255.0f};
    }

    /** The colour of that id; ids out of range give white. */
    public static class_1767 method_7791(int id) {
        return id >= 0 && id < values().length ? values()[id] : field_7952;
    }

    /** The colour of that name, or the fallback. */
    public static class_1767 method_7793(String name, class_1767 fallback) {
        for (class_1767 color : values()) {
            if (color.name.equals(name)) return color;
        }
        return fallback;
    }

    @Override
    public String toString() {
        return name;
    }
}
