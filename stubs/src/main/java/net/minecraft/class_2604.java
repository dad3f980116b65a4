// Stand-in for Minecraft's ClientboundAddEntityPacket (intermediary class_2604): tells a client an
// entity appeared: its id, UUID, type, position, yaw and motion.
package net.minecraft;

import java.util.UUID;

public class class_2604 implements class_2596<class_2602> {
    private final int id;
    private final UUID uuid;
    private final class_1299<?> type;
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final class_243 motion;

    public class_2604(class_1297 entity) {
        this.id = entity.method_5628();
        this.uuid = entity.method_5667();
        this.type = entity.method_5864();
        this.x = entity.method_23317();
        this.y = entity.method_23318();
        this.z = entity.method_23321();
        this.yRot = entity.method_36454();
        this.motion = entity.method_18798();
    }

    public int id() { return id; }
    public UUID uuid() { return uuid; }
    public class_1299<?> type() { return type; }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public float yRot() { return yRot; }
    public class_243 motion() { return motion; }

    /**
     * Sends no pitch or entity data value, unlike Minecraft's packet, which writes both before the
     * motion.
     */
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(id);
        buf.method_10797(uuid);
        buf.method_10804(class_7923.field_41177.method_10206(type));
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeByte((int) Math.floor(yRot * 256.0f / 360.0f));
        buf.writeShort((int) (Math.max(-3.9, Math.min(3.9, motion.field_1352)) * 8000.0));
        buf.writeShort((int) (Math.max(-3.9, Math.min(3.9, motion.field_1351)) * 8000.0));
        buf.writeShort((int) (Math.max(-3.9, Math.min(3.9, motion.field_1350)) * 8000.0));
    }

    @Override
    public String toString() {
        return "AddEntity{id=" + id + ", type=" + type + ", pos=" + x + "," + y + "," + z + "}";
    }
}
