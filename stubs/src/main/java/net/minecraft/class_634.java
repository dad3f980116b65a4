// Stand-in for Minecraft's ClientPacketListener (intermediary class_634): the client's end of the
// loopback. Each client tick it takes what the server sent the local player since the last one:
// game messages (chat and action bar), opened menus with their offers and particles from the
// player's connection, then the payloads waiting in Fabric's client-bound queue, each handed to its
// ClientPlayNetworking receiver. What it sends reaches the player's end on the server at once.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.impl.networking.ServerNetworking;
import net.minecraft.server.MinecraftServer;

public class class_634 {
    private final class_310 minecraft;
    private final MinecraftServer server;
    private final UUID player;
    private final class_2535 connection;
    private final Map<UUID, class_640> playerInfo = new HashMap<>();
    private int handled;
    private final Random random = new Random();

    private final PacketSender sender = new PacketSender() {
        @Override
        public void sendPacket(class_2596<?> packet) {
            throw new UnsupportedOperationException("The stand-in's client sends payloads only");
        }

        @Override
        public void sendPacket(class_2960 channelName, class_2540 buf) {
            ServerNetworking.sendToServer(player, channelName, buf);
        }
    };

    public class_634(class_310 minecraft, MinecraftServer server, UUID player, class_2535 connection) {
        this.minecraft = minecraft;
        this.server = server;
        this.player = player;
        this.connection = connection;
    }

    /**
     * Particles the server sent, into the client's level: none counted is one particle moving by the
     * spread times the speed; otherwise each lies around the point by a normal spread of that width on
     * each axis and moves at a normal speed of that size.
     */
    private void particles(class_2675 packet) {
        class_2394 options = packet.options();
        if (packet.count() == 0) {
            minecraft.field_1687.method_8406(options, packet.x(), packet.y(), packet.z(),
                    packet.xDist() * packet.speed(), packet.yDist() * packet.speed(), packet.zDist() * packet.speed());
        }
        for (int i = 0; i < packet.count(); i++) {
            minecraft.field_1687.method_8406(options, packet.x() + random.nextGaussian() * packet.xDist(),
                    packet.y() + random.nextGaussian() * packet.yDist(), packet.z() + random.nextGaussian() * packet.zDist(),
                    random.nextGaussian() * packet.speed(), random.nextGaussian() * packet.speed(), random.nextGaussian() * packet.speed());
        }
    }

    /** A player on the server, as the tab list shows them. */
    public class_640 method_2871(UUID id) {
        class_3222 online = server.method_3760().method_14602(id);
        if (online == null) return null;
        GameProfile profile = online.method_7334();
        class_640 info = playerInfo.computeIfAbsent(id, k -> new class_640(profile, minecraft.method_1582()));
        // The tab list follows the player's game mode, as the server's player info updates would.
        info.gameMode = online.gameType();
        return info;
    }

    /** The server opened a menu: its screen opens. */
    public void method_17587(class_3944 packet) {
        class_3929.method_17541(packet.type(), minecraft, packet.containerId(), packet.title());
    }

    /** The offers of the trading menu that is open. */
    public void method_17586(class_3943 packet) {
        if (minecraft.field_1724.field_7512 instanceof class_1728 menu && menu.field_7763 == packet.containerId()) {
            menu.method_17437(packet.offers());
        }
    }

    /**
     * Sends a packet to the server, whose end handles it at once (the integrated server runs what
     * arrives between its ticks). The client sees the server's own blocks, and its entities are
     * copies of the server's, so what a right click did there is the client's answer too; other
     * packets give null.
     */
    public class_1269 send(class_2596<?> packet) {
        class_3222 online = server.method_3760().method_14602(player);
        return online == null ? null : online.field_13987.handle(packet);
    }

    public void tick() {
        List<class_2596<?>> sent = connection.sentPackets();
        for (int i = handled; i < sent.size(); i++) {
            if (sent.get(i) instanceof class_7439 message) {
                minecraft.field_1705.show(message.content(), message.overlay());
            } else if (sent.get(i) instanceof class_3944 open) {
                method_17587(open);
            } else if (sent.get(i) instanceof class_3943 offers) {
                method_17586(offers);
            } else if (sent.get(i) instanceof class_2675 particles) {
                particles(particles);
            }
        }
        handled = sent.size();
        for (ServerNetworking.Payload payload : ServerNetworking.takeClientBound(player)) {
            ClientPlayNetworking.PlayChannelHandler receiver = ClientPlayNetworking.receiver(payload.channel());
            if (receiver != null) receiver.receive(minecraft, this, payload.buf(), sender);
        }
    }
}
