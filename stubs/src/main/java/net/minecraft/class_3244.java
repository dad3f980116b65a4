// Stand-in for Minecraft's ServerGamePacketListenerImpl (intermediary class_3244): the server's end of
// a player's connection. Its tick runs the player's own tick; what the client sends (a right click, a
// use let go, a respawn, a chosen trade, a closed screen) is handled as it comes, and the client's
// moves of its player come in here; disconnecting it takes the player out of the game.
package net.minecraft;

import java.util.Set;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    public final class_2535 field_14127;
    public class_3222 field_14140;
    private boolean gone;
    /** Whether the client moves the player (it has sent a move); then the server doesn't travel it. */
    boolean clientMoves;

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

    /**
     * A packet from the player's client, handled as it comes (the integrated server runs what arrives
     * between its ticks). A right click gives back the server's answer, anything else null.
     */
    public class_1269 handle(class_2596<?> packet) {
        if (packet instanceof class_2824 interact) return interact(interact);
        if (packet instanceof class_2885 useOn) return useItemOn(useOn);
        if (packet instanceof class_2886 use) return useItem(use);
        if (packet instanceof class_2846 action) playerAction(action);
        if (packet instanceof class_2799 && field_14140.method_29504()) field_14140.respawn(false);
        if (packet instanceof class_2863 select) method_12080(select);
        if (packet instanceof class_2815 close) method_12054(close);
        return null;
    }

    /** A right click on an entity: at a point, Fabric's UseEntityCallback (hooked there); plainly, the entity's own interaction. */
    private class_1269 interact(class_2824 packet) {
        class_1297 target = field_14140.method_51469().method_8469(packet.entityId());
        if (target == null) return class_1269.field_5811;
        if (packet.location() == null) return target.method_5688(field_14140, packet.hand());
        return UseEntityCallback.EVENT.invoker().interact(field_14140, field_14140.method_51469(), packet.hand(),
                target, new class_3966(target, packet.location()));
    }

    /**
     * A right click on a block: Fabric's UseBlockCallback, then on a pass the block's own use (unless
     * the player sneaks with something in hand), then the item's use on the block.
     */
    private class_1269 useItemOn(class_2885 packet) {
        class_3222 player = field_14140;
        class_3218 level = player.method_51469();
        class_1268 hand = packet.hand();
        class_3965 hit = packet.hit();
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (result != class_1269.field_5811) return result;
        boolean holding = !player.method_5998(class_1268.field_5808).method_7960() || !player.method_5998(class_1268.field_5810).method_7960();
        if (!(player.method_5715() && holding)) {
            class_2680 state = level.method_8320(hit.method_17777());
            result = state.method_26204().method_9534(state, level, hit.method_17777(), player, hand, hit);
            if (result.method_23665()) return result;
        }
        class_1799 stack = player.method_5998(hand);
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7884(new class_1838(player, hand, hit));
    }

    /** A right click with the held item: Fabric's UseItemCallback, then on a pass the item's use. */
    private class_1269 useItem(class_2886 packet) {
        class_1268 hand = packet.hand();
        class_1271<class_1799> held = UseItemCallback.EVENT.invoker().interact(field_14140, field_14140.method_51469(), hand);
        if (held.method_5467() == class_1269.field_5811) held = field_14140.method_5998(hand).method_7913(field_14140.method_51469(), field_14140, hand);
        if (held.method_5466() != field_14140.method_5998(hand)) field_14140.method_6122(hand, held.method_5466());
        return held.method_5467();
    }

    /** Breaking a block starts or stops (the player's game mode takes it), or the item in use is let go. */
    private void playerAction(class_2846 packet) {
        switch (packet.action()) {
            case START_DESTROY_BLOCK -> field_14140.field_13974.startDestroy(packet.pos(), packet.direction());
            case STOP_DESTROY_BLOCK -> field_14140.field_13974.stopDestroy(packet.pos());
            case RELEASE_USE_ITEM -> field_14140.method_6075();
        }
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
     * instead of replacing it. As the client takes the position packet, motion is kept only along
     * the relative coordinates.
     */
    public void method_14360(double x, double y, double z, float yaw, float pitch, Set<class_2709> relative) {
        double toX = relative.contains(class_2709.field_12400) ? field_14140.method_23317() + x : x;
        double toY = relative.contains(class_2709.field_12398) ? field_14140.method_23318() + y : y;
        double toZ = relative.contains(class_2709.field_12403) ? field_14140.method_23321() + z : z;
        float toYaw = relative.contains(class_2709.field_12401) ? field_14140.method_36454() + yaw : yaw;
        float toPitch = relative.contains(class_2709.field_12397) ? field_14140.method_36455() + pitch : pitch;
        field_14140.method_5808(toX, toY, toZ, toYaw, toPitch);
        class_243 motion = field_14140.method_18798();
        field_14140.method_18800(relative.contains(class_2709.field_12400) ? motion.field_1352 : 0.0,
                relative.contains(class_2709.field_12398) ? motion.field_1351 : 0.0, relative.contains(class_2709.field_12403) ? motion.field_1350 : 0.0);
        field_14140.field_6037 = true;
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
