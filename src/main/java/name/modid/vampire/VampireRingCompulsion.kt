package name.modid.vampire

import dev.emi.trinkets.api.TrinketsApi

import name.modid.item.ModItems

import net.minecraft.class_1306
import net.minecraft.class_1799
import net.minecraft.class_3222

/**
 * Keeps a worn daylight ring where the player is bound to have it. Compelled to go without
 * ([VampireData.ringForbidden]), they have it taken off into the inventory; otherwise the ring is
 * kept on the hand their ring setting ([VampireSettings.ringHand]) names.
 */
object VampireRingCompulsion {
    /** Trinkets' slot groups: the main hand's, and the other hand's. */
    private const val MAIN_HAND = "hand"
    private const val OFF_HAND = "offhand"

    fun enforce(player: class_3222) {
        val trinkets = TrinketsApi.getTrinketComponent(player).orElse(null) ?: return
        val worn = trinkets.getEquipped(ModItems.DAYLIGHT_RING)
        if (worn.isEmpty()) return

        if (Vampirism.data(player).ringForbidden) {
            for (pair in worn) {
                val slot = pair.method_15442()
                slot.inventory().method_5447(slot.index(), class_1799.field_8037)
                // A full inventory drops the ring at the player's feet.
                val ring = pair.method_15441()
                if (!player.method_31548().method_7394(ring)) player.method_7328(ring, false)
            }
            VampireAbilities.message(player, "ring_forbidden")
            return
        }

        // Right or left is the main or the other hand depending on the player's main arm.
        val rightHanded = player.method_6068() == class_1306.field_6183
        val onRight = Vampirism.data(player).settings.ringHand == VampireSettings.RING_RIGHT
        val group = if (rightHanded == onRight) MAIN_HAND else OFF_HAND
        for (pair in worn) {
            val from = pair.method_15442()
            val type = from.inventory().slotType
            if (type.group == group) continue
            // Moved into the same kind of slot on the other hand, when one is free there.
            val into = trinkets.inventory[group]?.get(type.name) ?: continue
            val free = (0 until into.method_5439()).firstOrNull { into.method_5438(it).method_7960() } ?: continue
            into.method_5447(free, pair.method_15441())
            from.inventory().method_5447(from.index(), class_1799.field_8037)
        }
    }
}
