/*
 * Post-processes the weighted list of spawn candidates that the natural spawner builds for a
 * category and position. The list is passed through VampireNpcs.withVampires so vampire NPC
 * entries can join it. Because the hook works on the finished result, the vanilla biome and
 * structure lookups still run first.
 */
package name.modid.mixin;

import name.modid.vampire.VampireNpcs;

import net.minecraft.class_1311;
import net.minecraft.class_1948;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_3218;
import net.minecraft.class_5138;
import net.minecraft.class_5483;
import net.minecraft.class_6012;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets vampire NPCs join the list of mobs that may spawn naturally.
 */
@Mixin(class_1948.class)
public abstract class NaturalSpawnerMixin {

    /**
     * This handler is static because the target method is static. structureManager, generator, pos
     * and biome are taken only to match the signature.
     */
    @Inject(method = "method_29950", at = @At("RETURN"), cancellable = true)
    private static void tvd$vampires(class_3218 level, class_5138 structureManager,
                                     class_2794 generator, class_1311 category, class_2338 pos,
                                     @Nullable class_6880<class_1959> biome,
                                     CallbackInfoReturnable<class_6012<class_5483.class_1964>> cir) {
        // The list that withVampires returns replaces the vanilla one outright, so any entry it
        // leaves out can no longer spawn naturally here.
        cir.setReturnValue(VampireNpcs.withVampires(level, category, cir.getReturnValue()));
    }
}
