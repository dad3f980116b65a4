package name.modid.item

import dev.emi.trinkets.api.TrinketItem
import dev.emi.trinkets.api.TrinketsApi

import net.minecraft.class_1657
import net.minecraft.class_1792

/**
 * The daylight ring. A vampire wearing it does not burn in the sun. It is worn in a Trinkets ring
 * slot, which a right click with it fills (TrinketItem); VampireSettings.ringHand only picks the
 * hand it is drawn on. Vampire NPCs wear theirs as a flag instead (VampireNpc.wearsRing).
 */
class DaylightRingItem(properties: class_1792.class_1793) : TrinketItem(properties) {

    companion object {
        /** Whether [player] has the ring in a trinket slot; one held in a hand does not count. */
        fun isWorn(player: class_1657): Boolean =
            TrinketsApi.getTrinketComponent(player).map { it.isEquipped(ModItems.DAYLIGHT_RING) }.orElse(false)
    }
}
