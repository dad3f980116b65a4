// Stand-in for Minecraft's WorldCoordinates (intermediary class_2265): three coordinates, each
// absolute or relative to the source ("~ ~1 ~").
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * Unlike Minecraft's WorldCoordinates, this stub has no equals or hashCode, so two positions
 * parsed from the same text compare by identity and are unequal.
 */
public class class_2265 implements class_2267 {
    static final SimpleCommandExceptionType INCOMPLETE = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos3d.incomplete"));
    static final SimpleCommandExceptionType MIXED = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos.mixed"));

    private final class_2278 x;
    private final class_2278 y;
    private final class_2278 z;

    public class_2265(class_2278 x, class_2278 y, class_2278 z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public class_243 method_9302(class_2168 source) {
        class_243 from = source.method_9222();
        return new class_243(x.method_9740(from.field_1352), y.method_9740(from.field_1351), z.method_9740(from.field_1350));
    }

    /** Three whole-number coordinates. */
    public static class_2265 method_9750(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2278 x = class_2278.method_9743(reader);
        expectSpace(reader, start);
        class_2278 y = class_2278.method_9743(reader);
        expectSpace(reader, start);
        class_2278 z = class_2278.method_9743(reader);
        return new class_2265(x, y, z);
    }

    /** Three coordinates; absolute whole x and z get +0.5 when centerCorrect. */
    public static class_2265 method_9749(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2278 x = class_2278.method_9739(reader, centerCorrect);
        expectSpace(reader, start);
        class_2278 y = class_2278.method_9739(reader, false);
        expectSpace(reader, start);
        class_2278 z = class_2278.method_9739(reader, centerCorrect);
        return new class_2265(x, y, z);
    }

    private static void expectSpace(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw INCOMPLETE.createWithContext(reader);
        }
        reader.skip();
    }
}
