// Stand-in for Minecraft's ServerGamePacketListenerImpl (intermediary class_3244): the server's end of
// a player's connection. Its tick runs the player's own tick; disconnecting it takes the player out of
// the game.
package net.minecraft;

import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    public final class_2535 field_14127;
    public class_3222 field_14140;
    private boolean gone;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
        this.server = server;
        this.field_14127 = connection;
        this.field_14140 = player;
        player.field_13987 = this;
        connection.method_10763(this);
    }

    /** The player's own tick, which runs from here rather than from the level. */
    public void method_18784() {
        field_14140.method_14226();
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
