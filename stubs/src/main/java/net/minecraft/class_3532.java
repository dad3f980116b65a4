// Stand-in for Minecraft's Mth (intermediary class_3532): the small maths helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** The angle brought into -180..180 degrees. */
    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
