// Stand-in for Minecraft's SoundSource (intermediary class_3419): the sound categories the mod uses.
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15245("block"),
    field_15251("hostile"),
    field_15254("neutral"),
    field_15248("player");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String method_14840() {
        return name;
    }
}
