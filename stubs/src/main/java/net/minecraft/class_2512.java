// Stand-in for Minecraft's NbtUtils (intermediary class_2512): UUIDs as four-int arrays and game
// profiles as compound tags.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import java.util.UUID;

/**
 * Turns UUIDs into four-int array tags and back, splitting each 64-bit half into a high and a low
 * int, and writes or reads a game profile as a compound of Name, Id and per-name lists of property
 * Value and Signature.
 */
public final class class_2512 {
    private class_2512() {
    }

    public static class_2495 method_25929(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new class_2495(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** The UUID of a four-int array tag; anything else is refused. */
    public static UUID method_25930(class_2520 tag) {
        if (!(tag instanceof class_2495 array) || array.method_10588().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type int array with 4 ints, but found " + tag);
        }
        int[] ints = array.method_10588();
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    /** Writes a profile's name, id and properties into the tag, and gives the tag. */
    public static class_2487 method_10684(class_2487 tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) tag.method_10582("Name", profile.getName());
        if (profile.getId() != null) tag.method_25927("Id", profile.getId());
        if (!profile.getProperties().isEmpty()) {
            class_2487 properties = new class_2487();
            for (String name : profile.getProperties().keySet()) {
                class_2499 list = new class_2499();
                for (Property property : profile.getProperties().get(name)) {
                    class_2487 entry = new class_2487();
                    entry.method_10582("Value", property.getValue());
                    if (property.hasSignature()) entry.method_10582("Signature", property.getSignature());
                    list.add(entry);
                }
                properties.method_10566(name, list);
            }
            tag.method_10566("Properties", properties);
        }
        return tag;
    }

    /** The profile a tag written by method_10684 holds, or null without a name or id. */
    public static GameProfile method_10683(class_2487 tag) {
        String name = tag.method_10573("Name", 8) ? tag.method_10558("Name") : null;
        UUID id = tag.method_25928("Id") ? tag.method_25926("Id") : null;
        if (name == null && id == null) return null;
        GameProfile profile = new GameProfile(id, name);
        class_2487 properties = tag.method_10562("Properties");
        for (String key : properties.method_10541()) {
            class_2499 list = properties.method_10554(key, 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 entry = list.method_10602(i);
                String value = entry.method_10558("Value");
                profile.getProperties().put(key, entry.method_10573("Signature", 8)
                        ? new Property(key, value, entry.method_10558("Signature")) : new Property(key, value));
            }
        }
        return profile;
    }
}
