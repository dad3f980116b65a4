package name.modid.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4592;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the head parts of an ageable list model. */
@Environment(EnvType.CLIENT)
@Mixin(class_4592.class)
public interface AgeableListModelAccessor {
    /**
     * The tvd$ prefix keeps this invoker name apart from other mixins' members on the same class.
     */
    @Invoker("method_22946")
    Iterable<class_630> tvd$headParts();
}
