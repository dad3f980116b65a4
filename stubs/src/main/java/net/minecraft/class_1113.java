// Stand-in for Minecraft's SoundInstance (intermediary class_1113): one playing of a sound, with how it fades with distance.
package net.minecraft;

public interface class_1113 {
    enum class_1114 {
        field_5478, field_5476
    }
}
