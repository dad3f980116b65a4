// Stand-in for Fabric API's ClientPlayNetworking: the client's half of the loopback. Payloads the
// server queued for the local player reach these receivers on the client's next tick (see
// class_634); send puts a copy in the server's queue.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.impl.networking.ServerNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new LinkedHashMap<>();

    private ClientPlayNetworking() {
    }

    /** Registers the handler of a channel; false when the channel already has one. */
    public static boolean registerGlobalReceiver(class_2960 channelName, PlayChannelHandler channelHandler) {
        if (RECEIVERS.putIfAbsent(channelName, channelHandler) != null) return false;
        ServerNetworking.registerClientChannel(channelName);
        return true;
    }

    public static PlayChannelHandler receiver(class_2960 channelName) {
        return RECEIVERS.get(channelName);
    }

    /** Sends a copy of the buffer to the server on the channel, as the local player. */
    public static void send(class_2960 channelName, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) throw new IllegalStateException("Cannot send packets when not in game!");
        ServerNetworking.sendToServer(client.field_1724.method_5667(), channelName, buf);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        /** Runs when the client gets a packet on the channel (use client.execute for game state). */
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
