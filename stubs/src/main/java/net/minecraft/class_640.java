// Stand-in for Minecraft's PlayerInfo (intermediary class_640): a player in the tab list, with the
// skin shown for them (the one their profile names, else the default for their id) and their game mode.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

public class class_640 {
    private final class_2960 skin;
    private final String model;
    /** Its game mode, kept up by the client's connection. */
    class_1934 gameMode = class_1934.field_9215;

    public class_640(GameProfile profile, class_1071 skins) {
        MinecraftProfileTexture texture = skins.method_4654(profile).get(MinecraftProfileTexture.Type.SKIN);
        if (texture != null) {
            this.skin = skins.method_4656(texture, MinecraftProfileTexture.Type.SKIN);
            this.model = "slim".equals(texture.getMetadata("model")) ? "slim" : "default";
        } else {
            this.skin = class_1068.method_4648(profile.getId());
            this.model = class_1068.method_4647(profile.getId());
        }
    }

    public class_2960 method_2968() {
        return skin;
    }

    public String method_2977() {
        return model;
    }

    public class_1934 method_2958() {
        return gameMode;
    }
}
