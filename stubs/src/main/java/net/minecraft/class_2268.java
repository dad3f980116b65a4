// Stand-in for Minecraft's LocalCoordinates (intermediary class_2268): "^left ^up ^forwards",
// measured from the source along the way it faces.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2268 implements class_2267 {
    private final double left;
    private final double up;
    private final double forwards;

    public class_2268(double left, double up, double forwards) {
        this.left = left;
        this.up = up;
        this.forwards = forwards;
    }

    @Override
    public class_243 method_9302(class_2168 source) {
        class_241 rotation = source.method_9210();
        // This stub measures the offsets from method_9222 of the source, whereas Minecraft
        // measures from the source's anchor, which can be the eyes rather than the feet.
        class_243 from = source.method_9222();
        double yaw = Math.toRadians(rotation.field_1342 + 90.0f);
        double pitch = Math.toRadians(-rotation.field_1343);
        double pitchUp = Math.toRadians(-rotation.field_1343 + 90.0f);
        // The facing (forwards), the direction above it (up), and left = up x forwards.
        double fx = Math.cos(yaw) * Math.cos(pitch), fy = Math.sin(pitch), fz = Math.sin(yaw) * Math.cos(pitch);
        double ux = Math.cos(yaw) * Math.cos(pitchUp), uy = Math.sin(pitchUp), uz = Math.sin(yaw) * Math.cos(pitchUp);
        double lx = -(fy * uz - fz * uy), ly = -(fz * ux - fx * uz), lz = -(fx * uy - fy * ux);
        return new class_243(
                from.field_1352 + fx * forwards + ux * up + lx * left,
                from.field_1351 + fy * forwards + uy * up + ly * left,
                from.field_1350 + fz * forwards + uz * up + lz * left);
    }

    public static class_2268 method_9745(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double left = readLocal(reader, start);
        expectSpace(reader, start);
        double up = readLocal(reader, start);
        expectSpace(reader, start);
        double forwards = readLocal(reader, start);
        return new class_2268(left, up, forwards);
    }

    private static void expectSpace(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw class_2265.INCOMPLETE.createWithContext(reader);
        }
        reader.skip();
    }

    private static double readLocal(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead()) throw class_2278.EXPECTED_DOUBLE.createWithContext(reader);
        if (reader.peek() != '^') {
            reader.setCursor(start);
            throw class_2265.MIXED.createWithContext(reader);
        }
        reader.skip();
        return reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
    }
}
