package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_2588
import net.minecraft.class_310
import net.minecraft.class_332

/**
 * The mod's own action-bar messages, drawn on a small blood-red plate in place of the vanilla
 * overlay line. GuiMixin hands over every overlay message that [claims] says is ours, and any
 * other message clears this one.
 */
@Environment(EnvType.CLIENT)
object VampireActionBar {
    /** As long as the vanilla overlay stays up, with the same fade over its last second. */
    private const val TICKS = 60f
    private const val FADE = 20f

    private var text: class_2561? = null
    private var shownAt = 0f

    /** Ours: the translated messages under the mod's message keys. */
    @JvmStatic
    fun claims(text: class_2561): Boolean =
        (text.method_10851() as? class_2588)?.method_11022()?.startsWith("message.tvd-vampires.") == true

    @JvmStatic
    fun show(text: class_2561) {
        this.text = text
        shownAt = FeedAnimations.now()
    }

    @JvmStatic
    fun clear() {
        text = null
    }

    fun render(g: class_332) {
        val text = text ?: return
        val mc = class_310.method_1551()
        if (mc.field_1690.field_1842) return
        val age = FeedAnimations.now() - shownAt
        if (age >= TICKS) {
            this.text = null
            return
        }
        val alpha = (255 * ((TICKS - age) / FADE).coerceAtMost(1f)).toInt()
        // Text this faint would be drawn opaque, as fonts treat a near-zero alpha as none at all.
        if (alpha <= 8) return
        val font = mc.field_1772
        val w = font.method_27525(text)
        // Where the vanilla overlay sits: 68 above the bottom, centred.
        val x = (g.method_51421() - w) / 2
        val y = g.method_51443() - 68
        g.method_25294(x - 6, y - 3, x + w + 6, y + 11, VampireArt.argb(alpha * 0xB0 / 255, 0x140204))
        g.method_49601(x - 6, y - 3, w + 12, 14, VampireArt.argb(alpha, 0x7A0F18))
        VampireArt.drop(g, x - 6, y + 12, 1, VampireArt.argb(alpha, 0xB01020), 0)
        g.method_51439(font, text, x, y, VampireArt.argb(alpha, 0xEAD8C8), true)
    }
}
