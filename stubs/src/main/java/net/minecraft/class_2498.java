// Stand-in for Minecraft's SoundType (intermediary class_2498): the sounds of a kind of block (break, step, place, hit, fall), with volume and pitch.
package net.minecraft;

public class class_2498 {
    public static final class_2498 STONE = of("stone");
    public static final class_2498 field_11547 = of("wood");
    public static final class_2498 GRASS = of("grass");
    public static final class_2498 GRAVEL = of("gravel");
    /**
     * Minecraft gives metal sounds pitch 1.5; here, as for every constant, it is 1.0.
     */
    public static final class_2498 METAL = of("metal");
    public static final class_2498 GLASS = of("glass");
    public static final class_2498 WOOL = of("wool");
    public static final class_2498 SLIME_BLOCK = of("slime_block");
    public static final class_2498 MOSS = of("moss");
    public static final class_2498 LANTERN = of("lantern");
    public static final class_2498 CHAIN = of("chain");
    public static final class_2498 CANDLE = of("candle");
    public static final class_2498 field_22149 = of("bone_block");

    private final float volume;
    private final float pitch;
    private final class_3414 breakSound;
    private final class_3414 stepSound;
    private final class_3414 placeSound;
    private final class_3414 hitSound;
    private final class_3414 fallSound;

    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound,
                      class_3414 hitSound, class_3414 fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    /** The five sounds block.<material>.break/step/place/hit/fall, at full volume and pitch. */
    private static class_2498 of(String material) {
        return new class_2498(1.0f, 1.0f, sound(material, "break"), sound(material, "step"), sound(material, "place"),
                sound(material, "hit"), sound(material, "fall"));
    }

    private static class_3414 sound(String material, String what) {
        return class_3414.vanilla("block." + material + "." + what);
    }

    public float method_10597() {
        return volume;
    }

    public float method_10599() {
        return pitch;
    }

    public class_3414 method_10595() {
        return breakSound;
    }

    public class_3414 method_10594() {
        return stepSound;
    }

    public class_3414 method_10598() {
        return placeSound;
    }

    public class_3414 method_10596() {
        return hitSound;
    }

    public class_3414 method_10593() {
        return fallSound;
    }
}
