package name.modid.client

import com.mojang.authlib.GameProfile
import com.mojang.authlib.minecraft.MinecraftProfileTexture
import com.mojang.authlib.properties.Property

import java.util.UUID

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1068
import net.minecraft.class_2960
import net.minecraft.class_310

/**
 * Results are cached for the life of the process. They are never evicted or invalidated, so a
 * second call with other textures for a cached id returns the first result.
 */
@Environment(EnvType.CLIENT)
object SkinCache {
    @Environment(EnvType.CLIENT)
    class Skin(val texture: class_2960, val slim: Boolean)

    private val cache = HashMap<UUID, Skin>()

    /**
     * Skin for a player id+name, given whatever texture data is available. Prefers the live player
     * list entry; otherwise derives the skin from the given textures property, falling back to the
     * default skin for the id. Results not taken from the player list are cached per id.
     */
    fun skin(id: UUID, name: String, textures: String): Skin {
        val mc = class_310.method_1551()
        val entry = mc.method_1562()?.method_2871(id)
        /**
         * A live player list entry always wins and is never cached. Once the player appears in the
         * list, any cached value for the id is simply bypassed.
         */
        if (entry != null) return Skin(entry.method_2968(), entry.method_2977() == "slim")
        return cache.getOrPut(id) {
            var s = Skin(class_1068.method_4648(id), class_1068.method_4647(id) == "slim")
            if (textures.isNotEmpty()) {
                val profile = GameProfile(id, name)
                profile.properties.put("textures", Property("textures", textures))
                // An unreadable textures property gives null here, so the default skin for the id
                // is kept and cached.
                val info = runCatching {
                    mc.method_1582().method_4654(profile)[MinecraftProfileTexture.Type.SKIN]
                }.getOrNull()
                if (info != null) s = Skin(mc.method_1582().method_4656(info, MinecraftProfileTexture.Type.SKIN), info.getMetadata("model") == "slim")
            }
            s
        }
    }
}
