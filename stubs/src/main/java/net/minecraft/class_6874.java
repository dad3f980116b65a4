// Stand-in for Minecraft's StructurePlacement (intermediary class_6874): decides in which chunks a
// structure set starts, thinned out by a frequency.
package net.minecraft;

import java.util.Optional;

public abstract class class_6874 {
    private final class_2382 locateOffset;
    private final class_7154 frequencyReductionMethod;
    private final float frequency;
    private final int salt;
    private final Optional<class_7152> exclusionZone;

    protected class_6874(class_2382 locateOffset, class_7154 frequencyReductionMethod, float frequency, int salt,
                         Optional<class_7152> exclusionZone) {
        this.locateOffset = locateOffset;
        this.frequencyReductionMethod = frequencyReductionMethod;
        this.frequency = frequency;
        this.salt = salt;
        this.exclusionZone = exclusionZone;
    }

    /** Whether a structure of the set starts in the chunk: the placement's own test, then the frequency. */
    public boolean method_41638(class_7869 state, int chunkX, int chunkZ) {
        if (!method_40168(state, chunkX, chunkZ)) return false;
        if (frequency >= 1.0f) return true;
        long seed = state.method_46714() ^ (chunkX * 341873128712L + chunkZ * 132897987541L) ^ salt;
        return class_5819.method_43049(seed).method_43057() < frequency;
    }

    protected abstract boolean method_40168(class_7869 state, int chunkX, int chunkZ);

    public abstract class_6875<?> method_40166();

    public class_2382 locateOffset() {
        return locateOffset;
    }

    public class_7154 frequencyReductionMethod() {
        return frequencyReductionMethod;
    }

    public Optional<class_7152> exclusionZone() {
        return exclusionZone;
    }

    /** How the frequency thins placements out; the stand-in rolls one seeded chance per chunk. */
    public enum class_7154 {
        field_37782 // DEFAULT
    }

    /** Keeps a set away from chunks where another set starts. */
    public record class_7152(class_6880<class_7059> otherSet, int chunkCount) {
    }
}
