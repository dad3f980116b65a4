// Stand-in for Minecraft's ClientboundLevelParticlesPacket (intermediary class_2675): particles for a
// client to show: their options as the network carries them (written out, read back by their type),
// the point, the spread on each axis, the speed and how many.
package net.minecraft;

import io.netty.buffer.Unpooled;

public record class_2675(class_2396<?> type, class_2540 data, double x, double y, double z,
                         double xDist, double yDist, double zDist, double speed, int count) implements class_2596<class_2602> {
    public class_2675(class_2394 options, double x, double y, double z, double xDist, double yDist, double zDist, double speed, int count) {
        this(options.method_10295(), new class_2540(Unpooled.buffer()), x, y, z, xDist, yDist, zDist, speed, count);
        options.method_10294(data);
    }

    /** The options as the client reads them back. */
    public class_2394 options() {
        return read(type, new class_2540(data.copy()));
    }

    private static <T extends class_2394> T read(class_2396<T> type, class_2540 buf) {
        return type.method_10298().method_10297(type, buf);
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(class_7923.field_41180.method_10206(type));
        buf.writeDouble(x).writeDouble(y).writeDouble(z).writeDouble(xDist).writeDouble(yDist).writeDouble(zDist).writeDouble(speed);
        buf.writeInt(count);
        buf.writeBytes(data.copy());
    }
}
