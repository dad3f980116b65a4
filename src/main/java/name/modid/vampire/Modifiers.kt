package name.modid.vampire

import java.util.UUID

import net.minecraft.class_1320
import net.minecraft.class_1322
import net.minecraft.class_1657

/**
 * Attribute modifiers kept under fixed ids, so each one is replaced in place rather than stacked.
 */
object Modifiers {
    /**
     * Puts the modifier [id] on [player]'s [attribute] at [amount], replacing any modifier with
     * that id; an amount of 0 just removes it. A [remember]ed modifier is saved with the player,
     * the others last until the player is reloaded.
     */
    fun set(
        player: class_1657,
        attribute: class_1320,
        id: UUID,
        name: String,
        amount: Double,
        operation: class_1322.class_1323,
        remember: Boolean = false,
    ) {
        val instance = player.method_5996(attribute) ?: return
        // Callers refresh their modifiers often; an unchanged one is left alone rather than
        // removed and sent to the clients again.
        if (instance.method_6199(id)?.method_6186() == amount) return
        instance.method_6200(id)
        if (amount == 0.0) return
        val modifier = class_1322(id, name, amount, operation)
        if (remember) instance.method_26837(modifier) else instance.method_26835(modifier)
    }
}
