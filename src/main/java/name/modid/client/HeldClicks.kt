package name.modid.client

import name.modid.TvdVampires
import name.modid.vampire.DaggeredBody
import name.modid.vampire.VampireNpc
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.player.UseEntityCallback
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1297
import net.minecraft.class_1657

/**
 * Swallows held right-clicks on players, vampire NPCs and daggered bodies:
 * after the first main-hand use on such an entity, further uses on it fail
 * until the use key is released.
 */
@Environment(EnvType.CLIENT)
object HeldClicks {

    /**
     * -1 means no entity is held.
     */
    private var heldOn = -1

    fun register() {
        // an early phase, so this runs before the default-phase handlers
        val early = TvdVampires.id("held_clicks")
        // This ordering must be in place for the early phase to run before default-phase handlers.
        UseEntityCallback.EVENT.addPhaseOrdering(early, Event.DEFAULT_PHASE)
        UseEntityCallback.EVENT.register(early) { player, world, hand, entity, _ ->
            if (world.field_9236 && guarded(entity)) {
                when {
                    // This is checked before the hand, so while held, uses from either hand on
                    // this entity get field_5814.
                    heldOn == entity.method_5628() -> class_1269.field_5814
                    // Only field_5808 arms the guard. The use that arms it still returns
                    // field_5811.
                    hand == class_1268.field_5808 -> {
                        heldOn = entity.method_5628()
                        class_1269.field_5811
                    }
                    else -> class_1269.field_5811
                }
            } else class_1269.field_5811
        }
        // One tick with the key up clears the guard. Holding onto a different entity re-arms it
        // for that entity.
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            if (!client.field_1690.field_1904.method_1434()) heldOn = -1
        }
    }

    private fun guarded(entity: class_1297): Boolean = when {
        entity is class_1657 -> true
        entity is VampireNpc -> true
        entity is DaggeredBody -> true
        else -> false
    }
}
