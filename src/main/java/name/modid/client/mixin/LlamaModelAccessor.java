/*
 * Mixin accessor interface that exposes a private model field to other client code through a
 * generated getter.
 */
package name.modid.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_578;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Opens the llama model's head part. */
@Environment(EnvType.CLIENT)
@Mixin(class_578.class)
public interface LlamaModelAccessor {

    /**
     * Mixin builds the getter body; the string must match the target field's mapped name.
     */
    @Accessor("field_27443")
    class_630 tvd$getHead();
}
