package name.modid.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Opens the private cube list of a model part. */
@Environment(EnvType.CLIENT)
@Mixin(class_630.class)
public interface ModelPartAccessor {

    /**
     * The returned list is the part's own field, not a copy, so edits to it change the part.
     */
    @Accessor("field_3663")
    List<class_630.class_628> tvd$getCubes();
}
