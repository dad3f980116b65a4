package name.modid.mixin;

import net.minecraft.class_1966;
import net.minecraft.class_7869;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the biome source held by the chunk generator structure state.
 */
@Mixin(class_7869.class)
public interface ChunkGeneratorStructureStateAccessor {
    /**
     * Mixin generates the getter body, so this interface needs no implementation.
     */
    @Accessor("field_40901")
    class_1966 tvd$getBiomeSource();
}
