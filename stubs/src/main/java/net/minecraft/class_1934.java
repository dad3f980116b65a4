// Stand-in for Minecraft's GameType (intermediary class_1934): survival, creative, adventure and spectator, and the abilities each gives.
package net.minecraft;

public enum class_1934 {
    field_9215(0, "survival"),
    field_9220(1, "creative"),
    field_9216(2, "adventure"),
    field_9219(3, "spectator");

    private final int id;
    private final String name;

    class_1934(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int method_8379() {
        return id;
    }

    public String method_8381() {
        return name;
    }

    public boolean method_8386() {
        return this == field_9220;
    }

    public boolean method_8388() {
        return this == field_9215 || this == field_9216;
    }

    /** Sets the abilities this mode gives; flying stops where flight isn't allowed. */
    public void method_8382(class_1656 abilities) {
        if (this == field_9220) {
            abilities.field_7478 = true;
            abilities.field_7477 = true;
            abilities.field_7480 = true;
        } else if (this == field_9219) {
            abilities.field_7478 = true;
            abilities.field_7477 = false;
            abilities.field_7480 = true;
            abilities.field_7479 = true;
        } else {
            abilities.field_7478 = false;
            abilities.field_7477 = false;
            abilities.field_7480 = false;
            abilities.field_7479 = false;
        }
        abilities.field_7476 = this != field_9216 && this != field_9219;
    }

    /** The mode with the given name ("survival", "creative"...), or null. */
    public static class_1934 method_8385(String name) {
        for (class_1934 type : values()) {
            if (type.name.equals(name)) return type;
        }
        return null;
    }

    public static class_1934 method_8384(int id) {
        for (class_1934 type : values()) {
            if (type.id == id) return type;
        }
        return field_9215;
    }
}
