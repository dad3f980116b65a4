package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310
import net.minecraft.class_3419

/**
 * The world going quiet for a player compelled to stop breathing. The server repeats the
 * suffocating packet each second; the muffling eases in while it keeps coming and eases out once
 * it stops, through the master volume the sound engine plays at. The volume option itself is
 * never changed.
 */
@Environment(EnvType.CLIENT)
object SoundMuffling {
    /** Just over the packet's one-second repeat, so one late packet does not let the sound back. */
    private const val HOLD_TICKS = 30
    /** What is left of the volume at the deepest. */
    private const val DEPTH = 0.25f
    private const val STEP = 0.05f

    private var heldFor = 0
    private var muffle = 0f

    fun onSuffocating(id: Int) {
        if (id == class_310.method_1551().field_1724?.method_5628()) heldFor = HOLD_TICKS
    }

    fun tick(client: class_310) {
        if (heldFor > 0) heldFor--
        val target = if (heldFor > 0 && client.field_1724?.method_5805() == true) 1f else 0f
        if (muffle == target) return
        muffle = if (target > muffle) (muffle + STEP).coerceAtMost(1f) else (muffle - STEP).coerceAtLeast(0f)
        apply(client)
    }

    fun clear() {
        heldFor = 0
        if (muffle == 0f) return
        muffle = 0f
        apply(class_310.method_1551())
    }

    private fun apply(client: class_310) {
        val master = client.field_1690.method_1630(class_3419.field_15250)
        client.method_1483().method_4865(class_3419.field_15250, master * (1f - (1f - DEPTH) * muffle))
    }
}
