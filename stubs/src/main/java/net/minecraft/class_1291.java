// Stand-in for Minecraft's MobEffect (intermediary class_1291): what an effect does each tick and the attribute modifiers it holds while active.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final Map<class_1320, class_1322> attributeModifiers = new LinkedHashMap<>();

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    /** The effect's work on one of its ticks, at the given amplifier. */
    public void method_5572(class_1309 entity, int amplifier) {
        if (this == class_1294.field_5924) {
            if (entity.method_6032() < entity.method_6063()) entity.method_6025(1.0F);
        } else if (this == class_1294.field_5899) {
            if (entity.method_6032() > 1.0F) entity.method_5643(entity.method_48923().magic(), 1.0F);
        } else if (this == class_1294.field_5920) {
            entity.method_5643(entity.method_48923().wither(), 1.0F);
        } else if (this == class_1294.field_5903 && entity instanceof class_1657 player) {
            player.method_7322(0.005F * (amplifier + 1));
        } else if (this == class_1294.field_5922 && entity instanceof class_1657 player) {
            if (!entity.method_37908().field_9236) player.method_7344().method_7585(amplifier + 1, 1.0F);
        } else if (this == class_1294.field_5915 && !entity.method_5999() || this == class_1294.field_5921 && entity.method_5999()) {
            entity.method_6025(Math.max(4 << amplifier, 0));
        } else if (this == class_1294.field_5921 && !entity.method_5999() || this == class_1294.field_5915 && entity.method_5999()) {
            entity.method_5643(entity.method_48923().magic(), (float) (6 << amplifier));
        }
    }

    /** An instant effect applied once, at the given strength share (splash distance). */
    public void method_5564(class_1297 source, class_1297 indirect, class_1309 entity, int amplifier, double health) {
        // This stub ignores the source, the indirect entity and the share, and runs one ordinary
        // tick; Minecraft's MobEffect scales instant healing and harm by the share, rounding to
        // whole points, and deals indirect magic damage when a source is given.
        method_5572(entity, amplifier);
    }

    /** Whether this duration tick is one the effect works on. */
    public boolean method_5552(int duration, int amplifier) {
        int interval;
        if (this == class_1294.field_5924) {
            interval = 50 >> amplifier;
        } else if (this == class_1294.field_5899) {
            interval = 25 >> amplifier;
        } else if (this == class_1294.field_5920) {
            interval = 40 >> amplifier;
        } else {
            return this == class_1294.field_5903 || this == class_1294.field_5922 || method_5561() && duration >= 1;
        }
        return interval <= 0 || duration % interval == 0;
    }

    public boolean method_5561() {
        return this == class_1294.field_5915 || this == class_1294.field_5921;
    }

    /** "effect.<namespace>.<path>", from the id the effect is registered under. */
    public String method_5567() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        // An effect with no registered id gets "effect.unregistered" here; Minecraft's description
        // id uses "unregistered_sadface" in that place.
        return "effect." + (id == null ? "unregistered" : id.toString().replace(':', '.'));
    }

    public class_2561 method_5560() {
        return class_2561.method_43471(method_5567());
    }

    public class_4081 method_18792() {
        return category;
    }

    public boolean method_5573() {
        return category == class_4081.field_18271;
    }

    public int method_5556() {
        return color;
    }

    /** Adds a modifier the effect applies while active; its amount grows with the amplifier. */
    public class_1291 method_5566(class_1320 attribute, String uuid, double amount, class_1322.class_1323 operation) {
        attributeModifiers.put(attribute, new class_1322(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    public Map<class_1320, class_1322> method_5565() {
        return Collections.unmodifiableMap(attributeModifiers);
    }

    public double method_5563(int amplifier, class_1322 modifier) {
        return modifier.method_6186() * (amplifier + 1);
    }

    /** Takes the effect's modifiers off when it ends. */
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
        for (Map.Entry<class_1320, class_1322> e : attributeModifiers.entrySet()) {
            class_1324 instance = attributes.method_26842(e.getKey());
            if (instance != null) instance.method_6202(e.getValue());
        }
        if (this == class_1294.field_5898) {
            entity.method_6073(Math.max(entity.method_6067() - 4 * (amplifier + 1), 0.0F));
        }
    }

    /** Puts the effect's modifiers on when it starts, scaled by the amplifier. */
    public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) {
        for (Map.Entry<class_1320, class_1322> e : attributeModifiers.entrySet()) {
            class_1324 instance = attributes.method_26842(e.getKey());
            if (instance == null) continue;
            class_1322 m = e.getValue();
            instance.method_6202(m);
            instance.method_26837(new class_1322(m.method_6189(), method_5567() + " " + amplifier,
                    method_5563(amplifier, m), m.method_6182()));
        }
        if (this == class_1294.field_5898) {
            entity.method_6073(entity.method_6067() + 4 * (amplifier + 1));
        }
    }
}
