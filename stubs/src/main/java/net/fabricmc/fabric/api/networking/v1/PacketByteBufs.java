// Stand-in for Fabric API's PacketByteBufs: makes the FriendlyByteBufs packets are written to.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.class_2540;

public final class PacketByteBufs {
    private static final class_2540 EMPTY = new class_2540(Unpooled.EMPTY_BUFFER);

    private PacketByteBufs() {
    }

    public static class_2540 empty() {
        return EMPTY;
    }

    public static class_2540 create() {
        return new class_2540(Unpooled.buffer());
    }

    /** A new buffer holding a copy of the readable bytes of the given one. */
    public static class_2540 copy(ByteBuf buf) {
        return new class_2540(Unpooled.copiedBuffer(buf));
    }

    /** A buffer sharing the given one's bytes, with its own reader and writer indexes. */
    public static class_2540 duplicate(ByteBuf buf) {
        return new class_2540(Unpooled.wrappedBuffer(buf.duplicate()));
    }
}
