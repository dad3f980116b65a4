package name.modid.client

import name.modid.TvdVampires

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2960

/**
 * The vampire NPC's 12 skins: each one's texture, whether it is drawn on the slim model, and
 * where its eyes sit on the 8×8 face.
 */
@Environment(EnvType.CLIENT)
object VampireNpcSkins {
    private val TEXTURES = List(12) { TvdVampires.id("textures/entity/vampire/skin_$it.png") }

    private val SLIM = setOf(2, 5, 8, 11)

    /**
     * Eye masks in the layout [EyeTextures.isLit] reads: bit y × 8 + x. Each skin gives the eye
     * row and the left eye's columns; the right eye mirrors them.
     */
    private val EYES = listOf(
        4 to intArrayOf(1, 2), 4 to intArrayOf(2), 3 to intArrayOf(1, 2), 4 to intArrayOf(1, 2),
        3 to intArrayOf(2), 4 to intArrayOf(1), 4 to intArrayOf(1, 2), 3 to intArrayOf(1, 2),
        4 to intArrayOf(2, 3), 4 to intArrayOf(1, 2), 3 to intArrayOf(1), 4 to intArrayOf(2),
    ).map { (row, left) -> left.fold(0L) { m, x -> m or (1L shl (row * 8 + x)) or (1L shl (row * 8 + 7 - x)) } }

    fun slim(skin: Int): Boolean = skin in SLIM

    fun texture(skin: Int): class_2960 = TEXTURES[skin]

    /** The 8×8 eye mask of [skin]. */
    fun eyes(skin: Int): Long = EYES[skin]
}
