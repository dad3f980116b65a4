package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332

/**
 * The bloodline below the vampire: its own sire on top, then everyone it sired or who descends
 * from them, as [ClientVampire.sired] has them from the server, with where the ones online are.
 */
@Environment(EnvType.CLIENT)
class SiredScreen : VampireTabScreen("screen.tvd-vampires.sired_title", VampireTabs.SIRED) {
    override fun drawContents(graphics: class_332, mouseX: Int, mouseY: Int) {
        val x = left + 14
        val width = PANEL_WIDTH - 28
        val sire = if (ClientVampire.sireName.isEmpty()) class_2561.method_43471("screen.tvd-vampires.vampire.no_sire")
            else class_2561.method_43470(ClientVampire.sireName)
        row(graphics, x, width, top + 28, class_2561.method_43471("screen.tvd-vampires.sired.your_sire"), sire,
            if (ClientVampire.siredByOriginal) 0xFFF0D080.toInt() else theme.rimHover)

        val list = ClientVampire.sired.orEmpty()
        VampireArt.card(graphics, x, top + 42, width, LIST_HEIGHT, theme,
            class_2561.method_43469("screen.tvd-vampires.sired.count", list.size))
        var y = top + 61
        if (list.isEmpty()) graphics.method_27534(field_22793, class_2561.method_43471("screen.tvd-vampires.sired.none"),
            left + PANEL_WIDTH / 2, y + 40, DIM)
        // Whoever does not fit is counted at the bottom.
        val shown = if (list.size > ROWS) ROWS - 1 else list.size
        for (s in list.take(shown)) {
            // Own progeny brightest, each generation further down a little dimmer.
            val colour = VampireArt.lerp(theme.rimHover, DIM, ((s.generation - 1) / 4f).coerceAtMost(1f))
            graphics.method_51439(field_22793, class_2561.method_43470(s.name), x + 6, y, colour, false)
            graphics.method_51439(field_22793, class_2561.method_43469("screen.tvd-vampires.sired.line", s.generation, s.sireName),
                x + 100, y, LABEL, false)
            val where = if (s.online) class_2561.method_43469("screen.tvd-vampires.sired.where",
                s.dimension, s.x, s.y, s.z, s.level, s.days)
                else class_2561.method_43471("screen.tvd-vampires.sired.offline")
            graphics.method_51439(field_22793, where, x + 10, y + 10, if (s.online) theme.text else DIM, false)
            y += 22
        }
        if (list.size > shown) graphics.method_51439(field_22793,
            class_2561.method_43469("screen.tvd-vampires.sired.more", list.size - shown), x + 6, y, DIM, false)
    }

    @Environment(EnvType.CLIENT)
    companion object {
        private const val LIST_HEIGHT = 156
        private const val ROWS = 6
    }
}
