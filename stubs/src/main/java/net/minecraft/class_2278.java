// Stand-in for Minecraft's WorldCoordinate (intermediary class_2278): one coordinate, absolute or
// relative ("~", "~2") to the source.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * Unlike Minecraft's WorldCoordinate, this stub overrides neither equals nor hashCode, so two
 * coordinates read from the same text compare unequal.
 */
public class class_2278 {
    static final SimpleCommandExceptionType EXPECTED_DOUBLE = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos.missing.double"));
    static final SimpleCommandExceptionType EXPECTED_INT = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos.missing.int"));

    private final boolean relative;
    private final double value;

    public class_2278(boolean relative, double value) {
        this.relative = relative;
        this.value = value;
    }

    /** The coordinate against the source's one. */
    public double method_9740(double sourceValue) {
        return relative ? value + sourceValue : value;
    }

    public boolean method_9741() {
        return relative;
    }

    /** Reads a double coordinate; an absolute whole number gets +0.5 when centerCorrect. */
    public static class_2278 method_9739(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') throw class_2265.MIXED.createWithContext(reader);
        if (!reader.canRead()) throw EXPECTED_DOUBLE.createWithContext(reader);
        boolean relative = isRelative(reader);
        int start = reader.getCursor();
        double value = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
        String number = reader.getString().substring(start, reader.getCursor());
        if (relative && number.isEmpty()) return new class_2278(true, 0.0);
        if (!number.contains(".") && !relative && centerCorrect) value += 0.5;
        return new class_2278(relative, value);
    }

    /** Reads a whole-number coordinate. */
    public static class_2278 method_9743(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') throw class_2265.MIXED.createWithContext(reader);
        if (!reader.canRead()) throw EXPECTED_INT.createWithContext(reader);
        boolean relative = isRelative(reader);
        double value = relative ? (reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0) : reader.readInt();
        return new class_2278(relative, value);
    }

    private static boolean isRelative(StringReader reader) {
        if (reader.peek() == '~') {
            reader.skip();
            return true;
        }
        return false;
    }
}
