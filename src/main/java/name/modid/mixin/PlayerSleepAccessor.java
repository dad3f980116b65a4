/*
 * Generates a setter for the player's sleep counter field, so other code can write that counter
 * directly.
 */
package name.modid.mixin;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Sets the player's sleep counter.
 */
@Mixin(class_1657.class)
public interface PlayerSleepAccessor {

    @Accessor("field_7487")
    void tvd$setSleepCounter(int counter);
}
