package name.modid.client

import name.modid.vampire.ModEffects

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1294
import net.minecraft.class_310

/**
 * A vampire's sight in the dark, the night vision setting: while it is on, the local vampire has
 * night vision on this side only, without particles or an icon. The server knows nothing of it.
 */
@Environment(EnvType.CLIENT)
object VampireVision {
    /** Renewed each tick, and kept above the 200 ticks under which night vision flickers. */
    private const val TICKS = 400

    /** Whether the effect the player has is ours, so that turning the setting off takes it away. */
    private var given = false

    fun tick(client: class_310) {
        val player = client.field_1724 ?: return
        if (ClientVampire.localIsVampire() && ClientVampire.settings.nightVision) {
            player.method_6092(ModEffects.quiet(class_1294.field_5925, TICKS))
            given = true
        } else if (given) {
            player.method_6016(class_1294.field_5925)
            given = false
        }
    }

    /** The player it was given to is gone with the world. */
    fun reset() {
        given = false
    }
}
