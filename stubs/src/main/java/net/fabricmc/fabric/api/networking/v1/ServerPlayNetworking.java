// Stand-in for Fabric API's ServerPlayNetworking: custom payload channels between the server and
// each player's client. Sending copies the buffer into that player's client-bound queue; packets a
// client sends reach the global receivers on the server's next tick (see ServerNetworking).
package net.fabricmc.fabric.api.networking.v1;

import java.util.Set;
import net.fabricmc.fabric.impl.networking.ServerNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /** Registers the handler of a channel for every player; false when the channel already has one. */
    public static boolean registerGlobalReceiver(class_2960 channelName, PlayChannelHandler channelHandler) {
        return ServerNetworking.registerReceiver(channelName, channelHandler);
    }

    /** Removes a channel's handler and gives it, or null. */
    public static PlayChannelHandler unregisterGlobalReceiver(class_2960 channelName) {
        return ServerNetworking.unregisterReceiver(channelName);
    }

    public static Set<class_2960> getGlobalReceivers() {
        return ServerNetworking.receiverChannels();
    }

    /** Whether the player's client listens on the channel. */
    public static boolean canSend(class_3222 player, class_2960 channelName) {
        return ServerNetworking.clientListens(channelName);
    }

    public static boolean canSend(class_3244 handler, class_2960 channelName) {
        return canSend(handler.field_14140, channelName);
    }

    public static Set<class_2960> getSendable(class_3222 player) {
        return ServerNetworking.clientChannels();
    }

    public static PacketSender getSender(class_3222 player) {
        return ServerNetworking.senderFor(player);
    }

    public static PacketSender getSender(class_3244 handler) {
        return ServerNetworking.senderFor(handler.field_14140);
    }

    /** Sends a copy of the buffer to the player's client on the channel. */
    public static void send(class_3222 player, class_2960 channelName, class_2540 buf) {
        ServerNetworking.sendToClient(player, channelName, buf);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        /** Runs when the server gets a packet on the channel (use server.execute for game state). */
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
