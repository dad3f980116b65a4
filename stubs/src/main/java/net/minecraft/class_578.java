// Stand-in for Minecraft's LlamaModel (intermediary class_578): only its head part, which the mod opens.
package net.minecraft;

public abstract class class_578<T extends class_1297> extends class_583<T> {
    private final class_630 field_27443;

    protected class_578(class_630 root) {
        field_27443 = root.method_32086("head");
    }
}
