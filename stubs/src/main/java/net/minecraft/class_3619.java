// Stand-in for Minecraft's PushReaction (intermediary class_3619): what a piston does to a block.
package net.minecraft;

public enum class_3619 {
    field_15974,
    field_15971,
    field_15972,
    field_15975,
    field_15970;

    @Override
    public String toString() {
        return switch (this) {
            case field_15974 -> "normal";
            case field_15971 -> "destroy";
            case field_15972 -> "block";
            case field_15975 -> "ignore";
            case field_15970 -> "push_only";
        };
    }
}
