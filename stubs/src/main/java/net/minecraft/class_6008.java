// Stand-in for Minecraft's WeightedEntry (intermediary class_6008): something picked by weight.
package net.minecraft;

public interface class_6008 {
    class_6010 method_34979();
}
