// Stand-in for Minecraft's ChunkGenerator (intermediary class_2794): the terrain heights structures are
// placed by, its biome source, and the mobs that may spawn at a spot.
package net.minecraft;

public abstract class class_2794 {
    protected final class_1966 field_12761;

    protected class_2794(class_1966 biomeSource) {
        this.field_12761 = biomeSource;
    }

    public class_1966 method_12098() {
        return field_12761;
    }

    /** The generated terrain's height (first free block) of the column, as the heightmap type sees it. */
    public abstract int method_16397(int x, int z, class_2902.class_2903 type, class_5539 heightAccessor,
                                     class_7138 randomState);

    /** The spawns of the biome at the spot (the given biome's, or the biome source's there). */
    public class_6012<class_5483.class_1964> method_12113(class_6880<class_1959> biome, class_5138 structureManager,
                                                          class_1311 category, class_2338 pos) {
        return field_12761.biomeAt(pos.method_10263(), pos.method_10264(), pos.method_10260()).method_30966().method_31004(category);
    }
}
