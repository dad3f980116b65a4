package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_2960
import net.minecraft.class_4668

/** The mod's own render types for overlays drawn on top of a model part. */
@Environment(EnvType.CLIENT)
object TvdRenderTypes {
    private val decals = HashMap<class_2960, class_1921>()

    /**
     * A translucent overlay on the same model part: vertex alpha is honoured, and the view offset
     * lifts it off the part so the two never z-fight.
     */
    fun decal(texture: class_2960): class_1921 = decals.getOrPut(texture) { Shards.decal(texture) }

    /** Full-bright, whatever light it is drawn with. */
    fun eyes(texture: class_2960): class_1921 = class_1921.method_23026(texture)

    /** Only here to reach the protected render type factory and its shards. */
    @Environment(EnvType.CLIENT)
    private object Shards : class_1921(
        "tvd-vampires:shards", class_290.field_1580, class_293.class_5596.field_27382, 256, false, false, {}, {},
    ) {
        fun decal(texture: class_2960): class_1921 = method_24049(
            "tvd-vampires:decal", class_290.field_1580, class_293.class_5596.field_27382, 256, true, true,
            class_1921.class_4688.method_23598()
                .method_34578(field_29407)
                .method_34577(class_4668.class_4683(texture, false, false))
                .method_23615(field_21370)
                .method_23603(field_21345)
                .method_23608(field_21383)
                .method_23611(field_21385)
                .method_23607(field_22241)
                .method_23617(false),
        )
    }
}
