package name.modid.mixin;

import name.modid.vampire.VampireData;
import name.modid.vampire.VampireHolder;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every player carries one VampireData, saved and loaded with the player as
 * "tvd-vampires:Vampire".
 */
@Mixin(class_1657.class)
public abstract class PlayerDataMixin implements VampireHolder {

    /** Made with the player, so client and server players both have one from the start. */
    @Unique private VampireData tvd$data = new VampireData();

    @Override
    public VampireData tvdVampireData() {
        return this.tvd$data;
    }

    /** Written on every save, mortal or not, so a cure or banked age survives too. */
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void tvd$saveVampire(class_2487 tag, CallbackInfo ci) {
        tag.method_10566("tvd-vampires:Vampire", this.tvd$data.save());
    }

    /**
     * Without the key the data keeps its current values, so a player saved before the mod keeps
     * the defaults.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void tvd$loadVampire(class_2487 tag, CallbackInfo ci) {
        if (tag.method_10545("tvd-vampires:Vampire")) {
            this.tvd$data.load(tag.method_10562("tvd-vampires:Vampire"));
        }
    }
}
