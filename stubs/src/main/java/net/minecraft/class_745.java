// Stand-in for Minecraft's RemotePlayer (intermediary class_745): another player as this client sees
// it, a copy the client level keeps of its player on the integrated server and brings up to date each
// client tick, as the server's entity packets would: position and turns, synched data (flags, health,
// pose, sleeping) and what it wears and holds.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import dev.emi.trinkets.api.TrinketsApi;

public class class_745 extends class_742 {
    public class_745(class_638 level, GameProfile profile) {
        super(level, profile);
    }

    /** Takes the server copy's state; frames are drawn on whole ticks, so the last turns are the current ones. */
    public void mirror(class_3222 server) {
        method_5838(server.method_5628());
        field_6012 = server.field_6012;
        method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(), server.method_36455());
        field_6259 = field_6241 = server.field_6241;
        field_6220 = field_6283 = server.field_6283;
        field_6011.method_12779(server.field_6011.method_46360());
        method_31548().method_7377(server.method_31548());
        TrinketsApi.sync(server, this);
    }
}
