/*
 * Chest block entity bound to ModBlocks.WHITE_OAK_CHEST_ENTITY that replaces the inherited
 * container name with the translation key container.tvd-vampires.white_oak_chest.
 */
package name.modid.block

import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_2595
import net.minecraft.class_2680

/**
 * 白橡箱方块实体：容器名称使用自定义翻译键。
 */
class WhiteOakChestBlockEntity(pos: class_2338, state: class_2680) :
    class_2595(ModBlocks.WHITE_OAK_CHEST_ENTITY, pos, state) {

    override fun method_17823(): class_2561 =
        class_2561.method_43471("container.tvd-vampires.white_oak_chest")
}
