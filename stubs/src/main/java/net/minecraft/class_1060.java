// Stand-in for Minecraft's TextureManager (intermediary class_1060): the textures registered under a
// name, such as ones made in code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> byPath = new HashMap<>();

    public void method_4616(class_2960 path, class_1044 texture) {
        byPath.put(path, texture);
    }
}
