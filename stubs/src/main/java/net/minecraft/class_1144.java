// Stand-in for Minecraft's SoundManager (intermediary class_1144): no sound engine; what is played
// is kept in order, with the master volume it was played at, until the start prints it.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class class_1144 {
    private final List<String> played = new ArrayList<>();
    private final Map<class_3419, Float> volumes = new EnumMap<>(class_3419.class);

    public void method_4873(class_1113 sound) {
        float master = volumes.getOrDefault(class_3419.field_15250, 1.0F);
        played.add(sound + (master == 1.0F ? "" : String.format(Locale.ROOT, " (master volume %.2f)", master)));
    }

    /** The engine's volume for a category (the options keep the player's own setting). */
    public void method_4865(class_3419 source, float volume) {
        volumes.put(source, volume);
    }

    /** What was played since the last call. */
    public List<String> takePlayed() {
        List<String> taken = List.copyOf(played);
        played.clear();
        return taken;
    }
}
