// Stand-in for Minecraft's Rarity (intermediary class_1814): how rare an item is (the colour of its name).
package net.minecraft;

public enum class_1814 {
    field_8906,
    field_8907,
    field_8903,
    field_8904;

    @Override
    public String toString() {
        return switch (this) {
            case field_8906 -> "common";
            case field_8907 -> "uncommon";
            case field_8903 -> "rare";
            case field_8904 -> "epic";
        };
    }
}
