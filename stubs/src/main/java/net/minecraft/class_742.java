// Stand-in for Minecraft's AbstractClientPlayer (intermediary class_742): a player as the client
// shows it, with the skin and game mode from the tab list (or the default skin for its id).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 level, GameProfile profile) {
        super(level, class_2338.field_10980, 0.0F, profile);
    }

    /** Spectator or creative: the game mode the tab list shows. */
    @Override
    public boolean method_7325() {
        class_640 info = method_3123();
        return info != null && info.method_2958() == class_1934.field_9219;
    }

    @Override
    public boolean method_7337() {
        class_640 info = method_3123();
        return info != null && info.method_2958() == class_1934.field_9220;
    }

    protected class_640 method_3123() {
        class_634 connection = class_310.method_1551().method_1562();
        return connection == null ? null : connection.method_2871(method_5667());
    }

    public class_2960 method_3117() {
        class_640 info = method_3123();
        return info == null ? class_1068.method_4648(method_5667()) : info.method_2968();
    }
}
