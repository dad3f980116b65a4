package name.modid.item

import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_5819

/**
 * A wooden stake, plain or of white oak. Driving it into a vampire is handled by VampireStakes
 * and VampireNpc; only a white oak stake kills an original.
 */
class StakeItem(properties: class_1792.class_1793) : class_1792(properties) {

    companion object {
        /** Read by the stake renderer, which shapes each stake from it. */
        private const val SEED = "Seed"

        /** Whether [stack] is a stake of either kind. */
        fun isStake(stack: class_1799): Boolean = stack.method_7909() is StakeItem

        fun isWhiteOak(stack: class_1799): Boolean = stack.method_31574(ModItems.WHITE_OAK_STAKE)

        /**
         * A new plain stake, for when one is needed and none was held. Its seed comes from
         * [random], and the OR keeps it odd, so never zero, as with the stakes the client seeds.
         */
        fun fresh(random: class_5819): class_1799 =
            class_1799(ModItems.STAKE).also { it.method_7948().method_10544(SEED, random.method_43055() or 1) }
    }
}
