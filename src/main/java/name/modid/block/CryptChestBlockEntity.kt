/*
 * Container block entity for the crypt chest that keeps the parent's storage behaviour and
 * replaces only its default name.
 */
package name.modid.block

import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_2595
import net.minecraft.class_2680

class CryptChestBlockEntity(pos: class_2338, state: class_2680) :
    class_2595(ModBlocks.CRYPT_CHEST_ENTITY, pos, state) {

    /**
     * The title is built from a translation key.
     */
    override fun method_17823(): class_2561 = class_2561.method_43471("container.tvd-vampires.crypt_chest")
}
