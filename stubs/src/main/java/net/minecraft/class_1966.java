// Stand-in for Minecraft's BiomeSource (intermediary class_1966): which biome is where; the stand-in's
// source is a single biome everywhere, as in the flat world.
package net.minecraft;

public class class_1966 {
    private final class_6880<class_1959> biome;

    public class_1966(class_6880<class_1959> biome) {
        this.biome = biome;
    }

    /** The biome at a spot given in quarter blocks (block coordinates shifted right by 2). */
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler) {
        return biome;
    }

    public class_1959 biomeAt(int x, int y, int z) {
        return biome.comp_349();
    }
}
