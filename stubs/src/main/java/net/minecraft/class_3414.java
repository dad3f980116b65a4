// Stand-in for Minecraft's SoundEvent (intermediary class_3414): a sound, named by its id.
package net.minecraft;

public class class_3414 {
    private final class_2960 location;
    private final float range;
    private final boolean fixedRange;

    private class_3414(class_2960 location, float range, boolean fixedRange) {
        this.location = location;
        this.range = range;
        this.fixedRange = fixedRange;
    }

    /** A sound heard farther the louder it is played (16 blocks per unit of volume). */
    public static class_3414 method_47908(class_2960 location) {
        return new class_3414(location, 16.0f, false);
    }

    /** A sound heard up to a fixed distance. */
    public static class_3414 method_47909(class_2960 location, float range) {
        return new class_3414(location, range, true);
    }

    /** The vanilla sound of that id, registered in the sound registry the first time it is asked for. */
    public static class_3414 vanilla(String name) {
        class_2960 id = new class_2960(name);
        class_3414 known = class_7923.field_41172.method_10223(id);
        return known != null ? known : class_2378.method_10230(class_7923.field_41172, id, method_47908(id));
    }

    public class_2960 method_14833() {
        return location;
    }

    /** How far the sound carries at the volume. */
    public float method_43044(float volume) {
        if (fixedRange) return range;
        return volume > 1.0f ? 16.0f * volume : 16.0f;
    }

    @Override
    public String toString() {
        return String.valueOf(location);
    }
}
