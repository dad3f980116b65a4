package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/** What is known about players' skin hat layers; nothing of it outlives a session. */
@Environment(EnvType.CLIENT)
object SkinHat {
    fun clear() {}
}
