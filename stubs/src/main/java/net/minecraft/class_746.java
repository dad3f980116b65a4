// Stand-in for Minecraft's LocalPlayer (intermediary class_746): the player at this client, a
// mirror of its copy on the integrated server. Each client tick, what the client turned or
// selected goes to the server first (as the movement and hotbar packets would), then the server's
// state comes back: position, rotation, health, food, air, inventory, effects, attributes, tags,
// sneaking, sleeping, game mode, and motion when the server changed it (a hit, a push). Then the
// client moves its player by the held movement keys (walking, sprinting, jumping, falling) and
// tells the server where it went (class_3244.handleMove). Closing its menu tells the
// server. Dead, it asks the server for its respawn.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import dev.emi.trinkets.api.TrinketsApi;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class class_746 extends class_742 {
    /** Ticks left in which a second tap of forward starts sprinting. */
    protected int field_3935;
    private class_1934 gameType = class_1934.field_9215;
    private float sentYRot;
    private float sentXRot;
    private int sentSelected = -1;
    private class_3222 serverCopy;
    private final List<String> shown = new ArrayList<>();

    public class_746(class_638 level, GameProfile profile) {
        super(level, profile);
    }

    /** Sends the client's own turns and hotbar choice, then takes the server copy's state. */
    public void mirror(class_3222 server) {
        if (sentSelected >= 0) {
            if (method_36454() != sentYRot || method_36455() != sentXRot) {
                server.method_36456(method_36454());
                server.method_36457(method_36455());
                server.field_6241 = field_6241;
            }
            if (method_31548().field_7545 != sentSelected) server.method_31548().field_7545 = method_31548().field_7545;
        }
        method_5838(server.method_5628());
        method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(), server.method_36455());
        if (server != serverCopy || server.field_6037) method_18799(server.method_18798());
        server.field_6037 = false;
        serverCopy = server;
        field_6241 = server.field_6241;
        field_6283 = server.field_6283;
        method_6127().method_26846(server.method_6127());
        method_6033(server.method_6032());
        method_5855(server.method_5669());
        field_7493.method_7580(server.method_7344().method_7586());
        field_7493.method_7581(server.method_7344().method_7589());
        field_7493.method_35218(server.method_7344().method_35219());
        method_31548().method_7377(server.method_31548());
        if (server.method_6115() != method_6115()) {
            if (server.method_6115()) method_6019(server.method_6058());
            else method_6021();
        }
        method_6088().clear();
        method_6088().putAll(server.method_6088());
        Set<String> tags = method_5752();
        tags.clear();
        tags.addAll(server.method_5752());
        method_5660(server.method_5715());
        server.method_18398().ifPresentOrElse(this::method_18402, this::method_18399);
        gameType = server.gameType();
        TrinketsApi.sync(server, this);
        sentYRot = method_36454();
        sentXRot = method_36455();
        sentSelected = method_31548().field_7545;
    }

    /** A message the client shows itself: on the action bar (overlay) or in the chat. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().field_1705.show(message, overlay);
        shown.add((overlay ? "Action bar: " : "Chat: ") + message.getString());
    }

    /** The lines the client showed itself since the last call, for the start to print. */
    public List<String> takeShown() {
        List<String> lines = List.copyOf(shown);
        shown.clear();
        return lines;
    }

    /** Tells the server the open menu closed, then closes it here. */
    @Override
    public void method_7346() {
        class_310.method_1551().method_1562().send(new class_2815(field_7512.field_7763));
        method_3137();
    }

    public void method_3137() {
        super.method_7346();
        class_310.method_1551().method_1507(null);
    }

    /** The client's tick of its player: its own timers and moving, then the server copy follows. */
    @Override
    public void method_5773() {
        field_6012++;
        method_6007();
        if (serverCopy != null && serverCopy.field_13987 != null) {
            serverCopy.field_13987.handleMove(method_23317(), method_23318(), method_23321(), method_18798(), method_24828(), method_5624());
        }
    }

    /**
     * The held movement keys set the move input and jumping; the sprint key, or a second tap of
     * forward within 7 ticks, starts a sprint, which ends without forward, with 6 food or less,
     * using an item, blind, or against a wall. Then the player jumps and travels (class_1309).
     */
    @Override
    public void method_6007() {
        if (field_3935 > 0) field_3935--;
        class_315 keys = class_310.method_1551().field_1690;
        boolean wasForward = field_6250 >= 0.8F;
        field_6250 = (keys.field_1894.method_1434() ? 1.0F : 0.0F) - (keys.field_1881.method_1434() ? 1.0F : 0.0F);
        field_6212 = (keys.field_1913.method_1434() ? 1.0F : 0.0F) - (keys.field_1849.method_1434() ? 1.0F : 0.0F);
        field_6282 = keys.field_1903.method_1434();
        boolean forward = field_6250 >= 0.8F;
        boolean canSprint = forward && (field_7493.method_7586() > 6 || method_31549().field_7478) && !method_6115() && !method_6059(class_1294.field_5919);
        if (!method_5624() && canSprint && (keys.field_1867.method_1434() || !wasForward && field_3935 > 0)) method_5728(true);
        else if (forward && !wasForward) field_3935 = 7;
        if (method_5624() && (!canSprint || field_5976)) method_5728(false);
        super.method_6007();
    }

    /** The client moves its own player. */
    @Override
    public boolean method_5787() {
        return true;
    }

    /** The death screen's respawn: the client command packet. */
    public void method_7331() {
        class_310.method_1551().method_1562().send(new class_2799());
    }

    /** The player's own sounds are heard only here. */
    @Override
    public void method_5783(class_3414 sound, float volume, float pitch) {
        method_37908().method_8486(method_23317(), method_23318(), method_23321(), sound, method_5634(), volume, pitch, false);
    }

    @Override
    public boolean method_7325() {
        return gameType == class_1934.field_9219;
    }

    @Override
    public boolean method_7337() {
        return gameType == class_1934.field_9220;
    }

    @Override
    public class_2596<class_2602> method_18002() {
        throw new IllegalStateException("The local player is never sent to a client");
    }
}
