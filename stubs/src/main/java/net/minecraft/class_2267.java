// Stand-in for Minecraft's Coordinates (intermediary class_2267): a parsed position that becomes
// absolute against a command source.
package net.minecraft;

public interface class_2267 {
    class_243 method_9302(class_2168 source);

    default class_2338 method_9704(class_2168 source) {
        class_243 position = method_9302(source);
        return class_2338.method_49637(position.field_1352, position.field_1351, position.field_1350);
    }
}
