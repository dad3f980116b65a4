// Stand-in for Minecraft's ParticleOptions (intermediary class_2394), with its Deserializer (class_2395): a particle type with the data it carries.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface class_2394 {
    class_2396<?> method_10295();

    void method_10294(class_2540 buf);

    /** The particle as a command would write it, e.g. "minecraft:block minecraft:stone". */
    String method_10293();

    /** Stand-in for ParticleOptions.Deserializer: reads the data back from a command or a packet. */
    interface class_2395<T extends class_2394> {
        T method_10296(class_2396<T> type, StringReader reader) throws CommandSyntaxException;

        T method_10297(class_2396<T> type, class_2540 buf);
    }
}
