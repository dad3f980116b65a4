// Stand-in for Minecraft's MobEffectInstance (intermediary class_1293): an effect with its remaining duration (-1 for endless) and amplifier, ticking down on the entity that has it.
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    public static final int field_40616 = -1;

    private final class_1291 effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public class_1293(class_1291 effect) {
        this(effect, 0, 0);
    }

    public class_1293(class_1291 effect, int duration) {
        this(effect, duration, 0);
    }

    public class_1293(class_1291 effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public class_1293(class_1293 other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public class_1291 method_5579() {
        return effect;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_5591() {
        return ambient;
    }

    public boolean method_5581() {
        return visible;
    }

    public boolean method_5592() {
        return showIcon;
    }

    public boolean method_48559() {
        return duration == field_40616;
    }

    /** Whether the effect ends within the given number of ticks. */
    public boolean method_48557(int ticks) {
        return !method_48559() && duration <= ticks;
    }

    /**
     * Takes over a new application of the same effect: a higher amplifier replaces this one, an
     * equal one only lengthens it. True when anything changed.
     */
    public boolean method_5590(class_1293 other) {
        boolean changed = false;
        // The weaker of two applications is lost here; Minecraft's MobEffectInstance keeps it as a
        // hidden effect that takes over once the stronger one runs out.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && longerThan(other.duration, duration)) {
            duration = other.duration;
            changed = true;
        }
        if (!other.ambient && ambient || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private static boolean longerThan(int a, int b) {
        if (a == field_40616) return b != field_40616;
        return b != field_40616 && a > b;
    }

    /** One tick on the entity: works when due and counts down; false once it has run out. */
    public boolean method_5585(class_1309 entity, Runnable onUpdate) {
        // onUpdate is never run here; Minecraft runs it when a hidden effect takes over.
        if (duration == 0) return false;
        int tick = method_48559() ? entity.field_6012 : duration;
        if (effect.method_5552(tick, amplifier)) effect.method_5572(entity, amplifier);
        if (!method_48559()) duration--;
        return duration != 0;
    }

    public String method_5586() {
        return effect.method_5567();
    }

    public class_2487 method_5582(class_2487 tag) {
        tag.method_10582("Id", String.valueOf(class_7923.field_41174.method_10221(effect)));
        tag.method_10569("Amplifier", amplifier);
        tag.method_10569("Duration", duration);
        tag.method_10556("Ambient", ambient);
        tag.method_10556("ShowParticles", visible);
        tag.method_10556("ShowIcon", showIcon);
        return tag;
    }

    /** The instance method_5582 saved, or null when its effect is unknown. */
    public static class_1293 method_5583(class_2487 tag) {
        class_2960 id = class_2960.method_12829(tag.method_10558("Id"));
        class_1291 effect = id == null ? null : class_7923.field_41174.method_10223(id);
        if (effect == null) return null;
        return new class_1293(effect, tag.method_10550("Duration"), tag.method_10550("Amplifier"),
                tag.method_10577("Ambient"), tag.method_10577("ShowParticles"), tag.method_10577("ShowIcon"));
    }

    @Override
    public int compareTo(class_1293 other) {
        // Orders by duration alone, longest first and endless last; Minecraft's MobEffectInstance
        // first puts non-ambient, then finite instances first, then shorter durations, then
        // compares effect colours.
        return Integer.compare(other.duration, duration);
    }

    @Override
    public String toString() {
        return effect.method_5567() + " x " + (amplifier + 1) + ", Duration: " + (method_48559() ? "infinite" : duration);
    }
}
