package name.modid.mixin;

import java.util.Set;

import net.minecraft.class_1453;
import net.minecraft.class_1792;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Opens the items that tame a parrot, so VampireMobs can tell a taming offer.
 */
@Mixin(class_1453.class)
public interface ParrotAccessor {

    /**
     * A static accessor: Mixin replaces the body, so the throw only runs if the mixin did not
     * apply.
     */
    @Accessor("field_6825")
    static Set<class_1792> tvd$getTameFood() {
        throw new AssertionError();
    }
}
