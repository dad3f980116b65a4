package name.modid.client

import name.modid.TvdVampires

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1011
import net.minecraft.class_1043
import net.minecraft.class_2960
import net.minecraft.class_310

/**
 * Eye textures made from an 8×8 eye mask (bit y × 8 + x is lit), laid out like a 64×64 skin so
 * they can be drawn over the head part: the face sits at (8, 8).
 */
@Environment(EnvType.CLIENT)
object EyeTextures {
    /** The new style's two textures: dark veins around the eyes, and the lit core. */
    @Environment(EnvType.CLIENT)
    class NewStyle(val veins: class_2960, val core: class_2960)

    /** Made once per mask and kept, since the textures stay registered. */
    private val made = HashMap<Long, NewStyle>()

    fun isLit(mask: Long, x: Int, y: Int): Boolean = (mask ushr (y * 8 + x)) and 1L != 0L

    fun newStyle(mask: Long): NewStyle = made.getOrPut(mask) {
        NewStyle(
            // Veins spread to the unlit pixels beside and below each lit one.
            make("veins", mask) { x, y ->
                if (isLit(mask, x, y)) 0
                else if (near(mask, x, y)) VEIN
                else if (y >= 2 && isLit(mask, x, y - 2)) FAINT_VEIN
                else 0
            },
            make("core", mask) { x, y -> if (isLit(mask, x, y)) CORE else 0 },
        )
    }

    private fun near(mask: Long, x: Int, y: Int): Boolean =
        (-1..1).any { dy -> (-1..1).any { dx -> x + dx in 0..7 && y + dy in 0..7 && isLit(mask, x + dx, y + dy) } }

    /** Colours are ABGR, as the image stores them. */
    private const val CORE = 0xFF3434FF.toInt()
    private const val VEIN = 0xD014087A.toInt()
    private const val FAINT_VEIN = 0x700C0660

    private fun make(kind: String, mask: Long, colour: (Int, Int) -> Int): class_2960 {
        val image = class_1011(64, 64, true)
        for (y in 0 until 8) for (x in 0 until 8) image.method_4305(8 + x, 8 + y, colour(x, y))
        val id = TvdVampires.id("eyes/${kind}_${java.lang.Long.toHexString(mask)}")
        class_310.method_1551().method_1531().method_4616(id, class_1043(image))
        return id
    }
}
