package name.modid.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_596;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Opens the private parts of the rabbit model: the head, both ears and the
 * nose.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_596.class)
public interface RabbitModelAccessor {

    /**
     * All four field names must match the target model exactly, or the mixin fails to apply.
     */
    @Accessor("field_27486")
    class_630 tvd$getHead();

    @Accessor("field_27487")
    class_630 tvd$getRightEar();

    @Accessor("field_27488")
    class_630 tvd$getLeftEar();

    @Accessor("field_3530")
    class_630 tvd$getNose();
}
