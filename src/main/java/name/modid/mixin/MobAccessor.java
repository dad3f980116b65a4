package name.modid.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Opens a mob's goal and target selectors, so VampireMobs can add its goals to vanilla mobs as
 * they load.
 */
@Mixin(class_1308.class)
public interface MobAccessor {

    /**
     * Both getters return the mob's own selectors, not copies, so goals added to them take effect.
     */
    @Accessor("field_6201")
    class_1355 tvd$getGoalSelector();

    @Accessor("field_6185")
    class_1355 tvd$getTargetSelector();
}
