/*
 * Overrides the texture lookup for chest block entities so that the two custom chest block
 * entities get their own textures. Six texture identifiers are built once when the class loads,
 * all sharing the atlas field field_21709. The head injection returns one of them before the
 * vanilla code runs. Any other block entity sets no return value and falls through to the
 * unchanged vanilla lookup.
 */
package name.modid.client.mixin;

import name.modid.TvdVampires;
import name.modid.block.CryptChestBlockEntity;
import name.modid.block.WhiteOakChestBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2586;
import net.minecraft.class_2745;
import net.minecraft.class_4722;
import net.minecraft.class_4730;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Chest textures for the crypt and white-oak chests: single, left and right
 * halves, picked by chest type.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4722.class)
public abstract class SheetsMixin {

    /**
     * Each texture pairs the shared atlas field with a path made by the mod's id helper under
     * entity/chest. The plain, left and right paths line up with the three branches of the
     * switches below.
     */
    @Unique
    private static final class_4730 tvd$CRYPT = new class_4730(class_4722.field_21709,
            TvdVampires.INSTANCE.id("entity/chest/crypt"));
    @Unique
    private static final class_4730 tvd$CRYPT_LEFT = new class_4730(class_4722.field_21709,
            TvdVampires.INSTANCE.id("entity/chest/crypt_left"));
    @Unique
    private static final class_4730 tvd$CRYPT_RIGHT = new class_4730(class_4722.field_21709,
            TvdVampires.INSTANCE.id("entity/chest/crypt_right"));
    @Unique
    private static final class_4730 tvd$WHITE_OAK = new class_4730(class_4722.field_21709,
            TvdVampires.INSTANCE.id("entity/chest/white_oak"));
    @Unique
    private static final class_4730 tvd$WHITE_OAK_LEFT = new class_4730(class_4722.field_21709,
            TvdVampires.INSTANCE.id("entity/chest/white_oak_left"));
    @Unique
    private static final class_4730 tvd$WHITE_OAK_RIGHT = new class_4730(class_4722.field_21709,
            TvdVampires.INSTANCE.id("entity/chest/white_oak_right"));

    /**
     * With a HEAD injection marked cancellable, setReturnValue skips the vanilla body. The
     * christmas flag is never read, so these chests keep the same textures whatever its value.
     */
    @Inject(method = "method_24062(Lnet/minecraft/class_2586;Lnet/minecraft/class_2745;Z)Lnet/minecraft/class_4730;",
            at = @At("HEAD"), cancellable = true)
    private static void tvd$cryptChest(class_2586 blockEntity, class_2745 type, boolean christmas,
                                       CallbackInfoReturnable<class_4730> cir) {
        if (blockEntity instanceof CryptChestBlockEntity) {
            cir.setReturnValue(switch (type) {
                case field_12574 -> tvd$CRYPT_LEFT;
                case field_12571 -> tvd$CRYPT_RIGHT;
                // Default covers every chest type other than the two named halves, so a lone crypt
                // chest gets tvd$CRYPT.
                default -> tvd$CRYPT;
            });
        } else if (blockEntity instanceof WhiteOakChestBlockEntity) {
            // This test is reached only when the block entity is not a crypt chest. It uses the
            // same type-to-texture mapping as the crypt branch.
            cir.setReturnValue(switch (type) {
                case field_12574 -> tvd$WHITE_OAK_LEFT;
                case field_12571 -> tvd$WHITE_OAK_RIGHT;
                default -> tvd$WHITE_OAK;
            });
        }
    }
}
