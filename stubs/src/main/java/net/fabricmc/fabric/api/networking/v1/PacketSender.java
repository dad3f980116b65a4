// Stand-in for Fabric API's PacketSender: sends packets to the other side of one connection.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2960;

public interface PacketSender {
    /** Sends a game packet. */
    void sendPacket(class_2596<?> packet);

    /** Sends a custom payload on the channel (the buffer is copied as it is sent). */
    void sendPacket(class_2960 channelName, class_2540 buf);
}
