// Stand-in for Fabric's networking implementation: the loopback between the server and the
// clients of this process in place of sockets. Server->client payloads are copied into a queue per
// player (the client side takes them from there; the channel ids stay recorded for tests);
// client->server payloads wait in a queue that the server's tick hands to the global receivers.
package net.fabricmc.fabric.impl.networking;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ServerNetworking {
    private static final Logger LOGGER = LoggerFactory.getLogger("fabric-networking");

    /** A payload on its way to a client: the channel and a copy of the bytes. */
    public record Payload(class_2960 channel, class_2540 buf) {
    }

    private record Incoming(UUID player, class_2960 channel, class_2540 buf) {
    }

    private static final Map<class_2960, ServerPlayNetworking.PlayChannelHandler> RECEIVERS = new LinkedHashMap<>();
    private static final Map<UUID, Deque<Payload>> CLIENT_BOUND = new LinkedHashMap<>();
    private static final Map<UUID, List<class_2960>> SENT = new LinkedHashMap<>();
    private static final Deque<Incoming> SERVER_BOUND = new ArrayDeque<>();
    private static final Set<class_2960> CLIENT_CHANNELS = new LinkedHashSet<>();

    private ServerNetworking() {
    }

    // ---------------------------------------------------------------------------- server receivers

    public static synchronized boolean registerReceiver(class_2960 channel, ServerPlayNetworking.PlayChannelHandler handler) {
        if (RECEIVERS.containsKey(channel)) return false;
        RECEIVERS.put(channel, handler);
        return true;
    }

    public static synchronized ServerPlayNetworking.PlayChannelHandler unregisterReceiver(class_2960 channel) {
        return RECEIVERS.remove(channel);
    }

    public static synchronized Set<class_2960> receiverChannels() {
        return Set.copyOf(RECEIVERS.keySet());
    }

    // ------------------------------------------------------------------------------ server->client

    /** Queues a copy of the buffer's readable bytes for the player's client. */
    public static synchronized void sendToClient(class_3222 player, class_2960 channel, class_2540 buf) {
        UUID id = player.method_5667();
        CLIENT_BOUND.computeIfAbsent(id, k -> new ArrayDeque<>()).add(new Payload(channel, PacketByteBufs.copy(buf)));
        SENT.computeIfAbsent(id, k -> new ArrayList<>()).add(channel);
    }

    /** Takes every payload waiting for the player's client, oldest first. */
    public static synchronized List<Payload> takeClientBound(UUID player) {
        Deque<Payload> queue = CLIENT_BOUND.remove(player);
        return queue == null ? List.of() : List.copyOf(queue);
    }

    /** The payloads waiting for the player's client, without taking them. */
    public static synchronized List<Payload> pendingClientBound(UUID player) {
        Deque<Payload> queue = CLIENT_BOUND.get(player);
        return queue == null ? List.of() : List.copyOf(queue);
    }

    /** Every channel the server sent the player something on, in order (kept after they are taken). */
    public static synchronized List<class_2960> sentChannels(UUID player) {
        return List.copyOf(SENT.getOrDefault(player, List.of()));
    }

    public static List<class_2960> sentChannels(class_3222 player) {
        return sentChannels(player.method_5667());
    }

    public static synchronized void clearSent(UUID player) {
        SENT.remove(player);
    }

    /** How the server answers one player: payloads into their queue, game packets through their connection. */
    public static PacketSender senderFor(class_3222 player) {
        return new PacketSender() {
            @Override
            public void sendPacket(class_2596<?> packet) {
                player.field_13987.method_14364(packet);
            }

            @Override
            public void sendPacket(class_2960 channelName, class_2540 buf) {
                sendToClient(player, channelName, buf);
            }
        };
    }

    // ------------------------------------------------------------------------------ client->server

    /** The client side of a player sends a payload: a copy waits for the server's next tick. */
    public static synchronized void sendToServer(UUID player, class_2960 channel, class_2540 buf) {
        SERVER_BOUND.add(new Incoming(player, channel, PacketByteBufs.copy(buf)));
    }

    /**
     * Hands every waiting client->server payload to its channel's receiver (called once per server
     * tick); payloads of players no longer on the server, or on channels nobody receives, are dropped.
     * Gives how many were handled.
     */
    public static int deliverQueued(MinecraftServer server) {
        List<Incoming> batch;
        synchronized (ServerNetworking.class) {
            batch = List.copyOf(SERVER_BOUND);
            SERVER_BOUND.clear();
        }
        int handled = 0;
        for (Incoming incoming : batch) {
            class_3222 player = server.method_3760().method_14602(incoming.player());
            ServerPlayNetworking.PlayChannelHandler handler;
            synchronized (ServerNetworking.class) {
                handler = RECEIVERS.get(incoming.channel());
            }
            if (player == null || handler == null) {
                LOGGER.debug("Dropped a packet on {} from {}", incoming.channel(), incoming.player());
                continue;
            }
            handler.receive(server, player, player.field_13987, incoming.buf(), senderFor(player));
            handled++;
        }
        return handled;
    }

    // ---------------------------------------------------------------------------- client channels

    /** The client side listens on a channel (what canSend reports). */
    public static synchronized void registerClientChannel(class_2960 channel) {
        CLIENT_CHANNELS.add(channel);
    }

    public static synchronized void unregisterClientChannel(class_2960 channel) {
        CLIENT_CHANNELS.remove(channel);
    }

    public static synchronized boolean clientListens(class_2960 channel) {
        return CLIENT_CHANNELS.contains(channel);
    }

    public static synchronized Set<class_2960> clientChannels() {
        return Set.copyOf(CLIENT_CHANNELS);
    }

    /** Forgets every queue (a new game in the same process). */
    public static synchronized void reset() {
        CLIENT_BOUND.clear();
        SENT.clear();
        SERVER_BOUND.clear();
    }
}
