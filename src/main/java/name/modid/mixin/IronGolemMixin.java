/*
 * Records the golem's health before an interaction and compares it afterwards.
 * Reputation.mendedGolem is credited only when health rose, the player is a class_3222 and
 * Reputation reports a village nearby. Both hooks share tvd$healthBefore and rely on HEAD running
 * before RETURN within the same call.
 */
package name.modid.mixin;

import name.modid.vampire.Reputation;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1439;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Credits a server player with mending a golem near a village when the
 * interaction raised the golem's health.
 */
@Mixin(class_1439.class)
public abstract class IronGolemMixin {

    /**
     * Per-golem snapshot, written by the HEAD hook and read by the RETURN hook of the same
     * interaction.
     */
    @Unique private float tvd$healthBefore;

    @Inject(method = "method_5992", at = @At("HEAD"))
    private void tvd$beforeMending(class_1657 player, class_1268 hand,
                                   CallbackInfoReturnable<class_1269> cir) {
        this.tvd$healthBefore = ((class_1439) (Object) this).method_6032();
    }

    /**
     * Runs at every return of the interaction, whatever result it hands back.
     */
    @Inject(method = "method_5992", at = @At("RETURN"))
    private void tvd$mended(class_1657 player, class_1268 hand,
                            CallbackInfoReturnable<class_1269> cir) {
        class_1439 golem = (class_1439) (Object) this;
        if (!(player instanceof class_3222 mender)) return;
        // The comparison is strict: 80 health before and 80 after gives no credit, while 80 rising
        // to 95 does.
        if (golem.method_6032() <= this.tvd$healthBefore) return;
        if (!Reputation.INSTANCE.nearVillage(golem)) return;

        Reputation.mendedGolem(mender, golem);
    }
}
