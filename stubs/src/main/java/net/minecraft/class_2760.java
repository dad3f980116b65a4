// Stand-in for Minecraft's Half (intermediary class_2760): whether stairs or a trapdoor sit at the top or the bottom of their block.
package net.minecraft;

public enum class_2760 {
    field_12619("top"),
    field_12617("bottom");

    private final String name;

    class_2760(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
