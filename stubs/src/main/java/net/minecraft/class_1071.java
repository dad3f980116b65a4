// Stand-in for Minecraft's SkinManager (intermediary class_1071): reads the skin textures named in
// a profile's "textures" property, and names the texture each would be loaded as (nothing is downloaded).
package net.minecraft;

import com.google.common.hash.Hashing;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.properties.Property;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_1071 {
    /** The textures in the property's base64 JSON ({"textures": {"SKIN": {"url", "metadata"}}}); none when it is missing or unreadable. */
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> method_4654(GameProfile profile) {
        Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> found = new EnumMap<>(MinecraftProfileTexture.Type.class);
        Property property = profile.getProperties().get("textures").stream().findFirst().orElse(null);
        if (property == null) return found;
        try {
            String json = new String(Base64.getDecoder().decode(property.getValue()), StandardCharsets.UTF_8);
            JsonObject textures = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("textures");
            for (MinecraftProfileTexture.Type type : MinecraftProfileTexture.Type.values()) {
                JsonObject texture = textures.getAsJsonObject(type.name());
                if (texture == null) continue;
                Map<String, String> metadata = new HashMap<>();
                if (texture.has("metadata")) texture.getAsJsonObject("metadata").entrySet().forEach(e -> metadata.put(e.getKey(), e.getValue().getAsString()));
                found.put(type, new MinecraftProfileTexture(texture.get("url").getAsString(), metadata));
            }
        } catch (RuntimeException unreadable) {
            found.clear();
        }
        return found;
    }

    public class_2960 method_4656(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
        String folder = switch (type) {
            case SKIN -> "skins/";
            case CAPE -> "capes/";
            case ELYTRA -> "elytra/";
        };
        return new class_2960(folder + Hashing.sha1().hashUnencodedChars(texture.getHash()));
    }
}
