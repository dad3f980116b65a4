// Stand-in for Minecraft's DustParticleOptions (intermediary class_2390): a coloured dust particle of a size.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import org.joml.Vector3f;

/**
 * Holds a dust particle's colour and size, read from command text or a packet and written back as
 * the same four floats, with the size clamped to 0.01–4 when built.
 */
public class class_2390 implements class_2394 {
    public static final class_2394.class_2395<class_2390> field_11180 = new class_2394.class_2395<>() {
        @Override
        public class_2390 method_10296(class_2396<class_2390> type, StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            float r = reader.readFloat();
            reader.expect(' ');
            float g = reader.readFloat();
            reader.expect(' ');
            float b = reader.readFloat();
            reader.expect(' ');
            return new class_2390(new Vector3f(r, g, b), reader.readFloat());
        }

        @Override
        public class_2390 method_10297(class_2396<class_2390> type, class_2540 buf) {
            return new class_2390(new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat()), buf.readFloat());
        }
    };

    private final Vector3f color;
    private final float scale;

    /** The colour in 0-1 parts, the size between 0.01 and 4. */
    public class_2390(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = Math.max(0.01f, Math.min(4.0f, scale));
    }

    public Vector3f method_33698() {
        return color;
    }

    public float method_10283() {
        return scale;
    }

    @Override
    public class_2396<class_2390> method_10295() {
        return class_2398.field_11212;
    }

    @Override
    public void method_10294(class_2540 buf) {
        buf.writeFloat(color.x());
        buf.writeFloat(color.y());
        buf.writeFloat(color.z());
        buf.writeFloat(scale);
    }

    @Override
    public String method_10293() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", class_2398.field_11212.id(), color.x(), color.y(), color.z(), scale);
    }
}
