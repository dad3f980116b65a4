// Stand-in for Minecraft's SimpleSoundInstance (intermediary class_1109): a sound played once,
// either at a place in the world or in the player's ears (the GUI's sounds).
package net.minecraft;

import java.util.Locale;

public class class_1109 implements class_1113 {
    private final class_2960 location;
    private final class_3419 source;
    private final float volume;
    private final float pitch;
    private final boolean relative;
    private final double x, y, z;

    /**
     * The random source, looping flag, delay and attenuation are dropped in this stub, whereas
     * Minecraft's SimpleSoundInstance keeps each of them.
     */
    public class_1109(class_2960 location, class_3419 source, float volume, float pitch, class_5819 random, boolean looping,
                      int delay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.relative = relative;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_1109(class_3414 sound, class_3419 source, float volume, float pitch, class_5819 random, double x, double y, double z) {
        this(sound.method_14833(), source, volume, pitch, random, false, 0, class_1113.class_1114.field_5476, x, y, z, false);
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.method_14833(), class_3419.field_15250, volume, pitch, class_5819.method_43047(), false, 0,
                class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return method_4757(sound, pitch, 0.25F);
    }

    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return method_4758(sound.comp_349(), pitch);
    }

    /** What the start prints for it, as for the sounds the server plays. */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "Sound %s (%s)%s, volume %.2f, pitch %.2f", location, source.method_14840(),
                relative ? "" : String.format(Locale.ROOT, " at %.1f %.1f %.1f", x, y, z), volume, pitch);
    }
}
