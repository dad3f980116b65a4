// Stand-in for Minecraft's ClientboundHurtAnimationPacket (intermediary class_8043): tells a client
// to play an entity's hurt flash. Only the entity id is carried: the direction the game tilts the
// camera by is a rendering detail the stand-in does not keep.
package net.minecraft;

public class class_8043 implements class_2596<class_2602> {
    private final int id;

    public class_8043(int id) {
        this.id = id;
    }

    public class_8043(class_1309 entity) {
        this(entity.method_5628());
    }

    public int id() {
        return id;
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(id);
    }

    @Override
    public String toString() {
        return "HurtAnimation{id=" + id + "}";
    }
}
