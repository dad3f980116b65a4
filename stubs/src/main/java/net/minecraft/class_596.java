// Stand-in for Minecraft's RabbitModel (intermediary class_596): only its head parts (head, ears and
// nose), which the mod opens.
package net.minecraft;

public abstract class class_596<T extends class_1297> extends class_583<T> {
    private final class_630 field_27486, field_27487, field_27488, field_3530;

    protected class_596(class_630 root) {
        field_27486 = root.method_32086("head");
        field_27487 = root.method_32086("right_ear");
        field_27488 = root.method_32086("left_ear");
        field_3530 = root.method_32086("nose");
    }
}
