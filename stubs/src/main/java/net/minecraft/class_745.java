// Stand-in for Minecraft's RemotePlayer (intermediary class_745): another player as this client sees
// it, a copy the client level keeps of its player on the integrated server and brings up to date each
// client tick, as the server's entity packets would: what every entity copy takes (class_638), and
// its whole inventory and worn trinkets.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import dev.emi.trinkets.api.TrinketsApi;

public class class_745 extends class_742 {
    public class_745(class_638 level, GameProfile profile) {
        super(level, profile);
    }

    /** Takes the server copy's state. */
    public void mirror(class_3222 server) {
        class_638.mirror(this, server);
        method_31548().method_7377(server.method_31548());
        TrinketsApi.sync(server, this);
    }
}
