// Stand-in for Minecraft's MobCategory (intermediary class_1311): the spawn categories and their caps.
package net.minecraft;

public enum class_1311 {
    field_6302("monster", 70, false, false),
    field_6294("creature", 10, true, true),
    field_6303("ambient", 15, true, false),
    field_34447("axolotls", 5, true, false),
    field_30092("underground_water_creature", 5, true, false),
    field_6300("water_creature", 5, true, false),
    field_24460("water_ambient", 20, true, false),
    field_17715("misc", -1, true, true);

    private final String name;
    private final int max;
    private final boolean friendly;
    private final boolean persistent;

    class_1311(String name, int max, boolean friendly, boolean persistent) {
        this.name = name;
        this.max = max;
        this.friendly = friendly;
        this.persistent = persistent;
    }

    public String method_6133() {
        return name;
    }

    /** How many of this category a chunk may hold before natural spawning stops. */
    public int method_6134() {
        return max;
    }

    public boolean method_6135() {
        return friendly;
    }

    public boolean method_6136() {
        return persistent;
    }
}
