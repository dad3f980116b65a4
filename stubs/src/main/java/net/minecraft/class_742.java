// Stand-in for Minecraft's AbstractClientPlayer (intermediary class_742): a player as the client
// shows it, with the skin from the tab list (or the default for its id).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 level, GameProfile profile) {
        super(level, class_2338.field_10980, 0.0F, profile);
    }

    public class_2960 method_3117() {
        class_634 connection = class_310.method_1551().method_1562();
        class_640 info = connection == null ? null : connection.method_2871(method_5667());
        return info == null ? class_1068.method_4648(method_5667()) : info.method_2968();
    }
}
