// Stand-in for Minecraft's LevelAccessor (intermediary class_1936): a level that can be read and
// written, with its server, difficulty and time.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public interface class_1936 extends class_4538, class_1945 {
    @Nullable
    MinecraftServer method_8503();

    class_1267 method_8407();

    class_1266 method_8404(class_2338 pos);
}
