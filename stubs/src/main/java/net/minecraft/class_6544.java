// Stand-in for Minecraft's Climate (intermediary class_6544): its Sampler (class_6552), what biome
// lookups sample; the flat world's single biome needs only the seed it was made from.
package net.minecraft;

public final class class_6544 {
    private class_6544() {
    }

    public record class_6552(long seed) {
    }
}
