// Stand-in for Minecraft's Weight (intermediary class_6010): a spawn or pick weight.
package net.minecraft;

public record class_6010(int value) {
    public static class_6010 method_34977(int value) {
        return new class_6010(value);
    }

    public int method_34976() {
        return value;
    }
}
