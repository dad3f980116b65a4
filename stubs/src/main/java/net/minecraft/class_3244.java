// Stand-in for Minecraft's ServerGamePacketListenerImpl (intermediary class_3244): the server's end of
// a player's connection. Its tick handles what the client sent (a chosen trade, a closed screen), then
// runs the player's own tick; the client's moves of its player come in here; disconnecting it takes the
// player out of the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    public final class_2535 field_14127;
    public class_3222 field_14140;
    private boolean gone;
    private final List<class_2596<?>> received = new ArrayList<>();
    /** Whether the client moves the player (it has sent a move); then the server doesn't travel it. */
    boolean clientMoves;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
        this.server = server;
        this.field_14127 = connection;
        this.field_14140 = player;
        player.field_13987 = this;
        connection.method_10763(this);
    }

    /** A packet the player's client sent, handled on the server's next tick. */
    public void receive(class_2596<?> packet) {
        received.add(packet);
    }

    /** The packets the client sent since the last tick, then the player's own tick, which runs from here rather than from the level. */
    public void method_18784() {
        List<class_2596<?>> packets = List.copyOf(received);
        received.clear();
        for (class_2596<?> packet : packets) {
            if (packet instanceof class_2863 select) method_12080(select);
            else if (packet instanceof class_2815 close) method_12054(close);
        }
        field_14140.method_14226();
    }

    /** A trade chosen in the trading screen. */
    public void method_12080(class_2863 packet) {
        if (field_14140.field_7512 instanceof class_1728 menu) menu.method_20215(packet.item());
    }

    public void method_12054(class_2815 packet) {
        field_14140.method_14247();
    }

    public void method_14364(class_2596<?> packet) {
        field_14127.method_10743(packet);
    }

    /**
     * Moves the player; each coordinate or angle named in the set is added to the player's own
     * instead of replacing it.
     */
    public void method_14360(double x, double y, double z, float yaw, float pitch, Set<class_2709> relative) {
        double toX = relative.contains(class_2709.field_12400) ? field_14140.method_23317() + x : x;
        double toY = relative.contains(class_2709.field_12398) ? field_14140.method_23318() + y : y;
        double toZ = relative.contains(class_2709.field_12403) ? field_14140.method_23321() + z : z;
        float toYaw = relative.contains(class_2709.field_12401) ? field_14140.method_36454() + yaw : yaw;
        float toPitch = relative.contains(class_2709.field_12397) ? field_14140.method_36455() + pitch : pitch;
        field_14140.method_5808(toX, toY, toZ, toYaw, toPitch);
    }

    /**
     * Where the client moved its player (the movement and sprint packets): the player starts or stops
     * sprinting, jumps when it left the ground upwards, takes the place, motion and footing, counts
     * the fall (landing hurts it here) and the distance moved.
     */
    public void handleMove(double x, double y, double z, class_243 motion, boolean onGround, boolean sprinting) {
        class_3222 player = field_14140;
        clientMoves = true;
        if (player.method_5624() != sprinting) player.method_5728(sprinting);
        double dx = x - player.method_23317();
        double dy = y - player.method_23318();
        double dz = z - player.method_23321();
        if (player.method_24828() && !onGround && dy > 0.0) player.method_6043();
        player.method_5814(x, y, z);
        player.method_18799(motion);
        player.method_24830(onGround);
        class_2338 below = class_2338.method_49637(x, y - 0.2, z);
        player.method_5623(dy, onGround, player.method_37908().method_8320(below), below);
        player.method_7282(dx, dy, dz);
    }

    /**
     * Ends the connection with the reason: the disconnect events fire and the player is saved and
     * taken off the player list and out of their level.
     */
    public void method_10839(class_2561 reason) {
        if (gone) return;
        gone = true;
        field_14127.method_10747(reason);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, server);
        server.method_3760().remove(field_14140);
    }
}
