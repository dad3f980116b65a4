// Stand-in for Minecraft's ChunkGeneratorStructureState (intermediary class_7869): what structure
// placement works from: the level's seed, the random state, the biome source and the structure sets
// that may be placed.
package net.minecraft;

import java.util.List;

public class class_7869 {
    private final class_7138 randomState;
    private final class_1966 field_40901;
    private final long levelSeed;
    private final List<class_6880<class_7059>> possibleStructureSets;

    public class_7869(class_7138 randomState, class_1966 biomeSource, long levelSeed, List<class_7059> structureSets) {
        this.randomState = randomState;
        this.field_40901 = biomeSource;
        this.levelSeed = levelSeed;
        this.possibleStructureSets = structureSets.stream().<class_6880<class_7059>>map(DirectHolder::new).toList();
    }

    public long method_46714() {
        return levelSeed;
    }

    public class_7138 method_46713() {
        return randomState;
    }

    public List<class_6880<class_7059>> method_46697() {
        return possibleStructureSets;
    }
}
