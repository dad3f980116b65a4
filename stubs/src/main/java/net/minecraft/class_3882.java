// Stand-in for Minecraft's HeadedModel (intermediary class_3882): a model with a head part.
package net.minecraft;

public interface class_3882 {
    class_630 method_2838();
}
