// Stand-in for Minecraft's Minecraft (intermediary class_310): the client. One per process; it
// joins the integrated server's world with a local player mirroring the server's, ticks after the
// server (the loopback's packets, the HUD and the screen, the key mappings, the player and the
// level, with Fabric's client tick events around them) and opens screens (the death screen while
// its player is dead). A right click asks the server as the game does. The GUI is 427×240.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();
    public static final boolean field_1703 = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
    /** How far the look reaches blocks and entities, in survival and in creative. */
    private static final double BLOCK_REACH = 4.5;
    private static final double ENTITY_REACH = 3.0;
    private static final double CREATIVE_REACH = 5.0;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    public final class_312 field_1729 = new class_312(this);
    public final class_329 field_1705 = new class_329(this);
    private final class_1144 soundManager = new class_1144();
    private final class_1071 skinManager = new class_1071();
    public final class_702 field_1713 = new class_702();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_824 blockEntityRenderDispatcher = new class_824();
    private final class_918 itemRenderer = new class_918();
    public final class_757 field_1773 = new class_757();
    public final class_761 field_1769 = new class_761();
    private final class_4599 renderBuffers = new class_4599();
    private final class_1060 textureManager = new class_1060();
    private final class_276 mainRenderTarget = new class_6367(window.method_4489(), window.method_4506(), true, field_1703);
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_1297 field_1719;
    /** What the player looks at: an entity, a block, or null for the air. */
    public class_239 field_1765;
    private MinecraftServer server;
    private class_634 connection;
    /** The start's record of the last right click: the hand and what took it (the item, else what the player faces), or no hand. */
    public record Use(class_1268 hand, boolean item, class_1269 result) {
    }

    private Use lastUse;
    /** Whether the start's use line began the use in progress: that runs out without the key held. */
    private boolean clickedUse;
    /** Ticks before holding use clicks again. */
    private int rightClickDelay;
    /** The block the held attack is breaking, and how far it has come (1 is broken). */
    private class_2338 destroyPos;
    private float destroyProgress;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Joins the server's world as its player; a world joined before is left first. */
    public void join(MinecraftServer server, class_3222 player) {
        if (connection != null) method_18099();
        this.server = server;
        this.connection = new class_634(this, server, player.method_5667(), player.field_13987.field_14127);
        this.field_1687 = new class_638(this, player.method_51469());
        this.field_1724 = new class_746(field_1687, player.method_7334());
        this.field_1719 = field_1724;
        field_1724.mirror(player);
    }

    /** Leaves the world: Fabric's DISCONNECT, then no level, player or screen. */
    public void method_18099() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        method_1507(null);
        connection = null;
        field_1687 = null;
        field_1724 = null;
        field_1719 = null;
        field_1765 = null;
        destroyPos = null;
    }

    /** One client tick, after the server's. */
    public void method_1574() {
        if (rightClickDelay > 0) rightClickDelay--;
        if (connection != null) connection.tick();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1724 != null) {
            class_3222 serverPlayer = server.method_3760().method_14602(field_1724.method_5667());
            if (serverPlayer != null) field_1724.mirror(serverPlayer);
            // A dead player without a screen gets the death screen; a respawn closes it.
            boolean dead = field_1724.method_29504();
            if (dead ? field_1755 == null : field_1755 instanceof class_418) method_1507(dead ? new class_418() : null);
        }
        field_1705.method_1742();
        method_3186();
        if (field_1755 != null) field_1755.method_25393();
        if (!method_1493()) field_1713.method_3057();
        if (field_1755 == null && field_1724 != null) method_1508();
        if (field_1687 != null) {
            ClientTickEvents.START_WORLD_TICK.invoker().onStartTick(field_1687);
            field_1687.method_8441();
            field_1687.method_18116();
            if (field_1724 != null) field_1724.method_5773();
            field_1687.method_18471();
            ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(field_1687);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** The game runs things for the client at once: everything here is on the client's thread. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** A screen that pauses the game stops the integrated server's ticks. */
    public boolean method_1493() {
        return field_1755 != null && field_1755.method_25421();
    }

    /** The part of a tick a frame is at: frames are drawn on whole ticks here. */
    public float method_1488() {
        return 0.0F;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1071 method_1582() {
        return skinManager;
    }

    public class_634 method_1562() {
        return connection;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_824 method_31975() {
        return blockEntityRenderDispatcher;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_4599 method_22940() {
        return renderBuffers;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_276 method_1522() {
        return mainRenderTarget;
    }

    // Input

    /** The key mappings pressed since the last tick: the hotbar slots, the inventory, the perspective, attack and use. */
    private void method_1508() {
        for (int i = 0; i < 9; i++) while (field_1690.field_1852[i].method_1436()) field_1724.method_31548().field_7545 = i;
        while (field_1690.field_1822.method_1436()) method_1507(new class_490(field_1724));
        while (field_1690.field_1824.method_1436()) field_1690.method_31043(field_1690.method_31044().method_31036());
        boolean attacked = false;
        boolean using = field_1724.method_6115();
        if (!using) clickedUse = false;
        // Letting go of use lets go of the item in use; while in use, use clicks do nothing.
        if (using && !clickedUse && !field_1690.field_1904.method_1434()) {
            connection.send(new class_2846(class_2846.class_2847.RELEASE_USE_ITEM, class_2338.field_10980, class_2350.field_11033));
            field_1724.method_6075();
        }
        while (field_1690.field_1886.method_1436()) attacked |= method_1536();
        while (field_1690.field_1904.method_1436()) if (!using) method_1583();
        // Held, use clicks again every 4 ticks while nothing is in use.
        if (field_1690.field_1904.method_1434() && rightClickDelay == 0 && !field_1724.method_6115()) method_1583();
        method_1590(!attacked && field_1690.field_1886.method_1434());
    }

    /** The start's left click: whether it goes ahead to the server. */
    public boolean attackClick() {
        method_3186();
        return method_1536();
    }

    /** The start's right click: what took it, or null when the click was taken before; a use it begins runs out. */
    public Use useClick() {
        method_3186();
        lastUse = null;
        method_1583();
        clickedUse = true;
        return lastUse;
    }

    private boolean method_1536() {
        return field_1724 != null;
    }

    /**
     * Holding the attack key on a block breaks it (MultiPlayerGameMode's part): each tick adds the
     * block's destroy progress for the local player, and the player action packets tell the server
     * when breaking starts and when the progress is full.
     */
    private void method_1590(boolean leftClick) {
        if (!leftClick || !(field_1765 instanceof class_3965 hit) || field_1687.method_8320(hit.method_17777()).method_26215()) {
            destroyPos = null;
            return;
        }
        class_2338 pos = hit.method_17777();
        if (!pos.equals(destroyPos)) {
            destroyPos = pos;
            destroyProgress = 0.0F;
            connection.send(new class_2846(class_2846.class_2847.START_DESTROY_BLOCK, pos, hit.method_17780()));
            return;
        }
        destroyProgress += field_1687.method_8320(pos).method_26165(field_1724, field_1687, pos);
        if (destroyProgress >= 1.0F) {
            connection.send(new class_2846(class_2846.class_2847.STOP_DESTROY_BLOCK, pos, hit.method_17780()));
            destroyPos = null;
        }
    }

    /**
     * A right click, hand by hand as the game does: on an entity Fabric's UseEntityCallback runs here,
     * then the server is asked (the interact-at packet, where its callback answers), then on a pass
     * the entity's own interaction (the interact packet); on a block the UseBlockCallback, then the
     * server's callback, the block's use and the item's on it; then the held item (UseItemCallback,
     * then the item's use). What takes the click ends it (a success swings the arm), as a fail does.
     */
    private void method_1583() {
        rightClickDelay = 4;
        lastUse = new Use(null, false, class_1269.field_5811);
        for (class_1268 hand : class_1268.values()) {
            class_1269 result = class_1269.field_5811;
            if (field_1765 instanceof class_3966 hit) {
                int id = hit.method_17782().method_5628();
                result = ask(UseEntityCallback.EVENT.invoker().interact(field_1724, field_1687, hand, hit.method_17782(), hit),
                        new class_2824(id, hand, hit.method_17784()));
                if (result == class_1269.field_5811) result = ask(result, new class_2824(id, hand, null));
            } else if (field_1765 instanceof class_3965 hit) {
                result = ask(UseBlockCallback.EVENT.invoker().interact(field_1724, field_1687, hand, hit), new class_2885(hand, hit));
            }
            boolean item = result == class_1269.field_5811 && !field_1724.method_5998(hand).method_7960();
            if (item) result = ask(UseItemCallback.EVENT.invoker().interact(field_1724, field_1687, hand).method_5467(), new class_2886(hand));
            if (result == class_1269.field_5811) continue;
            lastUse = new Use(hand, item, result);
            if (result.method_23666()) field_1724.method_6104(hand);
            return;
        }
    }

    /**
     * A callback's answer on the client, as Fabric means it: a fail ends the click unsent; a success
     * or a consume sends the packet and stands; a pass sends it and the server's answer stands.
     */
    private class_1269 ask(class_1269 callback, class_2596<?> packet) {
        if (callback == class_1269.field_5814) return callback;
        class_1269 answer = connection.send(packet);
        return callback == class_1269.field_5811 && answer != null ? answer : callback;
    }

    // What the player faces

    /** Works out what the player looks at (GameRenderer.pick): the nearest entity in reach, else the block face. */
    public void method_3186() {
        class_746 player = field_1724;
        if (player == null) {
            field_1765 = null;
            return;
        }
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        double blockReach = player.method_7337() ? CREATIVE_REACH : BLOCK_REACH;
        double entityReach = player.method_7337() ? CREATIVE_REACH : ENTITY_REACH;
        class_3965 block = field_1687.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(blockReach)),
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        boolean missed = block.method_17783() == class_239.class_240.field_1333;
        double blockDistance = missed ? Double.MAX_VALUE : Math.sqrt(block.method_17784().method_1025(eye));
        class_243 end = eye.method_1019(look.method_1021(entityReach));
        class_3966 best = null;
        double bestDistance = Math.min(entityReach, blockDistance);
        for (class_1297 entity : field_1687.method_27909()) {
            if (entity == player || !entity.method_5863() || entity instanceof class_1657 other && other.method_7325()) continue;
            Optional<class_243> at = entity.method_5829().method_992(eye, end);
            if (at.isEmpty()) continue;
            double d = Math.sqrt(at.get().method_1025(eye));
            if (d <= bestDistance) {
                best = new class_3966(entity, at.get());
                bestDistance = d;
            }
        }
        field_1765 = best != null ? best : missed ? null : block;
    }
}
