// Stand-in for Minecraft's UseAnim (intermediary class_1839): how a held item is shown while used.
package net.minecraft;

public enum class_1839 {
    field_8952,
    field_8950,
    field_8946,
    field_8949,
    field_8953,
    field_8951,
    field_8947,
    field_27079,
    field_39058,
    field_42717;

    @Override
    public String toString() {
        return switch (this) {
            case field_8952 -> "none";
            case field_8950 -> "eat";
            case field_8946 -> "drink";
            case field_8949 -> "block";
            case field_8953 -> "bow";
            case field_8951 -> "spear";
            case field_8947 -> "crossbow";
            case field_27079 -> "spyglass";
            case field_39058 -> "toot_horn";
            case field_42717 -> "brush";
        };
    }
}
