/*
 * Makes a chest-style block whose block entity type is fetched lazily through a Supplier, and
 * which creates a CryptChestBlockEntity for every placed block.
 */
package name.modid.block

import java.util.function.Supplier

import net.minecraft.class_2281
import net.minecraft.class_2338
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_4970

class CryptChestBlock(properties: class_4970.class_2251) :
    class_2281(properties, Supplier { ModBlocks.CRYPT_CHEST_ENTITY }) {

    // Each call builds a fresh entity for the given position and state.
    override fun method_10123(pos: class_2338, state: class_2680): class_2586 = CryptChestBlockEntity(pos, state)
}
