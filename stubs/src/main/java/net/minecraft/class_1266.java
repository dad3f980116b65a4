// Stand-in for Minecraft's DifficultyInstance (intermediary class_1266): the local difficulty at a
// place, rising with the difficulty setting and with how long the world has run.
package net.minecraft;

public class class_1266 {
    private final float effective;

    public class_1266(class_1267 base, long levelTime) {
        // From 0.75 of the setting at the start to the full setting after about 21 hours of play.
        float ramp = Math.max(0f, Math.min(1f, (levelTime - 72000f) / 1440000f));
        this.effective = base.method_5461() * (0.75f + 0.25f * ramp);
    }

    public float method_5457() {
        return effective;
    }

    /** 0 below an effective difficulty of 2, 1 above 4, linear in between. */
    public float method_5458() {
        if (effective < 2f) return 0f;
        if (effective > 4f) return 1f;
        return (effective - 2f) / 2f;
    }
}
