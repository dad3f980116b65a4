package name.modid.vampire

import net.fabricmc.fabric.api.event.player.UseItemCallback
import net.minecraft.class_1271
import net.minecraft.class_1657
import net.minecraft.class_2561

/**
 * Mortal food and vampires. A vampire's food bar is blood, so bread fills nothing. Only a
 * trickster (an age tier that has the gift) can still eat, to pass for a mortal at the table; the
 * food is swallowed and gives him nothing.
 */
object VampireFood {
    fun register() {
        // A vampire who cannot eat is told why rather than the food just not going down. The use
        // itself goes on to vanilla, which refuses it.
        UseItemCallback.EVENT.register { player, world, hand ->
            val stack = player.method_5998(hand)
            if (!world.field_9236 && stack.method_19267() && Vampirism.isVampire(player) && !isTrickster(player)) {
                player.method_7353(class_2561.method_43471("message.tvd-vampires.cannot_eat"), true)
            }
            class_1271.method_22430(stack)
        }
    }

    /** A vampire old enough to eat mortal food. */
    @JvmStatic
    fun isTrickster(player: class_1657): Boolean = Vampirism.isVampire(player) && Vampirism.tier(player).trickster

    /**
     * Called as [player] finishes eating mortal food; true lets the food feed him as usual. For a
     * vampire it is only for show.
     */
    @JvmStatic
    fun onMortalFood(player: class_1657): Boolean {
        if (!Vampirism.isVampire(player)) return true
        if (!player.method_37908().field_9236) {
            player.method_7353(class_2561.method_43471("message.tvd-vampires.mortal_food"), true)
        }
        return false
    }
}
