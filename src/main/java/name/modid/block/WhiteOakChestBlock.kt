/*
 * Chest block that gets its block entity type from ModBlocks through a lambda and creates a
 * WhiteOakChestBlockEntity at the given position and state.
 */
package name.modid.block

import net.minecraft.class_2281
import net.minecraft.class_2338
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_4970

/**
 * 白橡箱方块：使用白橡箱方块实体的箱子。
 */
class WhiteOakChestBlock(properties: class_4970.class_2251) : class_2281(properties, { ModBlocks.WHITE_OAK_CHEST_ENTITY }) {

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        WhiteOakChestBlockEntity(pos, state)
}
