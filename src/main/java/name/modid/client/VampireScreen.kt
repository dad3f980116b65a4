/*
 * Defines a shared base for the menu's tab screens and the first page built on it. The base
 * re-centres a fixed 280×232 panel on each init and adds a Done button that goes back to the
 * inventory. It then draws the panel, a scaled and shadowed title, the subclass's contents, the
 * widgets, and finally the tab column, and it offers clicks to the tabs first. VampireScreen reads
 * everything it shows from ClientVampire. Each eye change it makes (toggles, reset or a click on a
 * cell of the 8×8 face) writes ClientVampire first and then sends all three eye settings in one
 * packet.
 */
package name.modid.client

import kotlin.math.roundToInt

import name.modid.vampire.VampireData
import name.modid.vampire.VampireStats
import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437
import net.minecraft.class_490
import net.minecraft.class_5244

/**
 * What the tab screens written alike share: a centred panel in their tab's colours with its title
 * on top, a Done button, the tab column, and the way back to the inventory.
 */
@Environment(EnvType.CLIENT)
abstract class VampireTabScreen(key: String, private val tab: Int) : class_437(class_2561.method_43471(key)) {
    /**
     * Zero until method_25426 runs; all drawing and hit tests are offsets from these two.
     */
    protected var left = 0
    protected var top = 0
    protected val theme = VampireTabs.themeOf(tab)
    /**
     * The time read at construction, which seconds subtracts from the current time.
     */
    private val openedAt = class_156.method_658()

    /** Seconds since the screen opened, for whatever moves. */
    protected val seconds: Float get() = (class_156.method_658() - openedAt) / 1000f

    /** Runs again on every resize, so the panel is re-centred each time. */
    override fun method_25426() {
        // Integer division; a 481-wide screen gives left = (481 − 280) / 2 = 100.
        left = (field_22789 - PANEL_WIDTH) / 2
        top = (field_22790 - PANEL_HEIGHT) / 2
        // Spans the panel less 16 on each side and sits 24 above its bottom; pressing it does the
        // same as closing the screen.
        method_37063(VampireUi.VampireButton(
            left + 16, top + PANEL_HEIGHT - 24, PANEL_WIDTH - 32, 16, class_5244.field_24334, theme,
        ) { method_25419() })
    }

    /** Panel, title and contents first, then the widgets, and the tabs over everything. */
    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
        method_25420(graphics)
        VampireUi.panel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, theme)
        val pose = graphics.method_51448()
        // Push and pop keep the title's translate and 1.5× scale from reaching the contents drawn
        // after it.
        pose.method_22903()
        pose.method_46416((left + PANEL_WIDTH / 2).toFloat(), (top + 8).toFloat(), 0f)
        pose.method_22905(1.5f, 1.5f, 1f)
        // Int.MIN_VALUE is 0x80000000, a half-transparent black, drawn one unit down-right as the
        // title's shadow.
        graphics.method_27534(field_22793, field_22785, 1, 1, Int.MIN_VALUE)
        graphics.method_27534(field_22793, field_22785, 0, 0, theme.rimHover)
        pose.method_22909()
        drawContents(graphics, mouseX, mouseY)
        // The widgets are drawn after the contents, so the buttons cover the cards.
        super.method_25394(graphics, mouseX, mouseY, partialTick)
        VampireTabs.render(graphics, left, top, tab, mouseX, mouseY)
    }

    protected abstract fun drawContents(graphics: class_332, mouseX: Int, mouseY: Int)

    /**
     * A click the tab column takes never reaches the widgets.
     */
    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean =
        VampireTabs.click(mouseX, mouseY, left, top, tab) || super.method_25402(mouseX, mouseY, button)

    /** Back to the inventory the menu was opened from, or to no screen without a player. */
    override fun method_25419() {
        val player = field_22787?.field_1724
        field_22787?.method_1507(if (player != null) class_490(player) else null)
    }

    override fun method_25421(): Boolean = false

    /** A label and its value on one row of a card. */
    protected fun row(graphics: class_332, x: Int, width: Int, y: Int, label: class_2561, value: class_2561, valueColour: Int = theme.rimHover) =
        VampireUi.drawLabelAndValue(graphics, label, value, x, x + width, y, LABEL, valueColour)

    @Environment(EnvType.CLIENT)
    companion object {
        const val PANEL_WIDTH = 280
        const val PANEL_HEIGHT = 232
        const val LABEL = 0xFFB0A6AC.toInt()
        const val DIM = 0xFF6A5E62.toInt()
    }
}

/**
 * The vampire menu's first page: where the vampire stands (level, age, sire, blood), and its
 * eyes: whether they glow, which pixels of the face glow, and in which style. Eye changes go to
 * the server at once, which shows them to everyone.
 */
@Environment(EnvType.CLIENT)
class VampireScreen : VampireTabScreen("screen.tvd-vampires.vampire_title", VampireTabs.VAMPIRE) {
    /**
     * Read once at construction, so a change in vampire status shows only after the screen is
     * reopened.
     */
    private val alive = ClientVampire.localIsVampire()

    override fun method_25426() {
        super.method_25426()
        // The eyes card's left edge plus a 4-pixel inset, shared by all three eye widgets.
        val x = left + PANEL_WIDTH - 12 - CARD + 4
        // The mirror is flipped before sendEyes, so the packet carries the new value.
        method_37063(VampireUi.VampireToggle(x, top + CARD_TOP + 17, CARD - 8, 16,
            class_2561.method_43471("screen.tvd-vampires.vampire.glowing_eyes"), theme, { ClientVampire.glowingEyes },
        ) { ClientVampire.glowingEyes = !ClientVampire.glowingEyes; sendEyes() }).field_22763 = alive
        method_37063(VampireUi.VampireToggle(x, top + GRID_TOP + 8 * CELL + 4, CARD - 8, 16,
            class_2561.method_43471("screen.tvd-vampires.vampire.new_eyes"), theme, { ClientVampire.eyeStyle == VampireData.EYES_NEW },
        ) {
            // Any style other than EYES_NEW, classic included, becomes EYES_NEW.
            ClientVampire.eyeStyle = if (ClientVampire.eyeStyle == VampireData.EYES_NEW) VampireData.EYES_CLASSIC else VampireData.EYES_NEW
            sendEyes()
        }).field_22763 = alive
        // Puts back only the mask; the glow toggle and style stay as they are.
        method_37063(VampireUi.VampireButton(x, top + GRID_TOP + 8 * CELL + 24, CARD - 8, 16,
            class_2561.method_43471("screen.tvd-vampires.vampire.eyes_reset"), theme,
        ) { ClientVampire.eyeMask = VampireData.DEFAULT_EYES; sendEyes() }).field_22763 = alive
    }

    override fun drawContents(graphics: class_332, mouseX: Int, mouseY: Int) {
        val x = left + 12
        VampireArt.card(graphics, x, top + CARD_TOP, CARD, CARD_HEIGHT, theme,
            class_2561.method_43471("screen.tvd-vampires.vampire.standing"))
        var y = top + CARD_TOP + 19
        val w = CARD - 8
        if (!alive) {
            val key = if (ClientVampire.cured) "cured" else "human"
            // Wrapped to the card's inner width, with one line every 10 pixels.
            for ((i, line) in field_22793.method_1728(class_2561.method_43471("screen.tvd-vampires.vampire.$key"), w).withIndex())
                graphics.method_51430(field_22793, line, x + 4, y + i * 10, LABEL, false)
        } else {
            val level = ClientVampire.level
            row(graphics, x + 4, w, y, class_2561.method_43471("screen.tvd-vampires.vampire.level"),
                class_2561.method_43470("$level / ${VampireStats.MAX_LEVEL}"))
            y += 11
            // Experience toward the next level, full at the top level.
            val next = VampireStats.xpToNextLevel(level)
            // For example, xp 30 of 120 needed gives 0.25, which on a 116-wide bar lights 29
            // pixels.
            val fill = if (level >= VampireStats.MAX_LEVEL) 1f else (ClientVampire.xp / next).coerceIn(0f, 1f)
            // The dark track is drawn at full width first, and the fill covers it from the left.
            graphics.method_25294(x + 4, y, x + 4 + w, y + 3, 0xFF200408.toInt())
            graphics.method_25294(x + 4, y, x + 4 + (w * fill).roundToInt(), y + 3, theme.accent)
            y += 7
            row(graphics, x + 4, w, y, class_2561.method_43471("screen.tvd-vampires.vampire.age"),
                class_2561.method_43469("screen.tvd-vampires.age.day_short", ClientVampire.ageDays),
                AgeScreen.tierColor(ClientVampire.tier))
            y += 11
            row(graphics, x + 4, w, y, class_2561.method_43471("screen.tvd-vampires.vampire.tier"),
                ClientVampire.tier.displayName, AgeScreen.tierColor(ClientVampire.tier))
            y += 11
            // An empty sire name shows the no_sire text instead of a blank.
            val sire = if (ClientVampire.sireName.isEmpty()) class_2561.method_43471("screen.tvd-vampires.vampire.no_sire")
                else class_2561.method_43470(ClientVampire.sireName)
            row(graphics, x + 4, w, y, class_2561.method_43471("screen.tvd-vampires.vampire.sire"), sire,
                if (ClientVampire.siredByOriginal) 0xFFF0D080.toInt() else theme.rimHover)
            y += 11
            val player = field_22787?.field_1724
            // Without a player the count is 0.
            val blood = player?.method_7344()?.method_7586() ?: 0
            row(graphics, x + 4, w, y, class_2561.method_43471("screen.tvd-vampires.vampire.blood"),
                class_2561.method_43470("$blood / ${VampireStats.maxBloodPoints(level, ClientVampire.original)}"))
            y += 11
            val rank = ClientVampire.qualityRank
            row(graphics, x + 4, w, y, class_2561.method_43471("screen.tvd-vampires.vampire.quality"),
                class_2561.method_43471("screen.tvd-vampires.quality.${rank.key}"), rank.colour)
            y += 11
            if (ClientVampire.original) graphics.method_51439(field_22793,
                class_2561.method_43471("screen.tvd-vampires.vampire.original"), x + 4, y + 2, 0xFFF0D080.toInt(), false)
        }

        // Mirrors the standing card: 12 in from the right edge, leaving 280 − 2 × 12 − 2 × 124 = 8
        // pixels between the cards.
        val ex = left + PANEL_WIDTH - 12 - CARD
        VampireArt.card(graphics, ex, top + CARD_TOP, CARD, CARD_HEIGHT, theme,
            class_2561.method_43471("screen.tvd-vampires.vampire.eyes"))
        // The face, as the eye mask reads it: bit y * 8 + x is the pixel at (x, y).
        val gx = gridLeft()
        val mask = ClientVampire.eyeMask
        for (cy in 0 until 8) for (cx in 0 until 8) {
            // Infix and binds tighter than !=, so this tests the one bit; cell (2, 4) is bit 34.
            val lit = mask and (1L shl (cy * 8 + cx)) != 0L
            val px = gx + cx * CELL
            val py = top + GRID_TOP + cy * CELL
            val colour = when {
                !alive -> if (lit) 0xFF4A3E42.toInt() else 0xFF1A1416.toInt()
                lit -> if (ClientVampire.glowingEyes) theme.accent else 0xFF8A4048.toInt()
                else -> 0xFF2A1E1A.toInt()
            }
            // Filled one pixel short each way, leaving a 1-pixel gap between cells.
            graphics.method_25294(px, py, px + CELL - 1, py + CELL - 1, colour)
            // The hover outline shows only while cells can be clicked.
            if (alive && mouseX in px until px + CELL && mouseY in py until py + CELL)
                graphics.method_49601(px - 1, py - 1, CELL + 1, CELL + 1, theme.rimHover)
        }
    }

    /**
     * Centres the 64-pixel grid in the card: (124 − 64) / 2 = 30.
     */
    private fun gridLeft() = left + PANEL_WIDTH - 12 - CARD + (CARD - 8 * CELL) / 2

    /** A click on a cell of the face lights it or puts it out. */
    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // floorDiv makes a click 3 pixels left of the grid −1, where plain division would give 0
        // and wrongly hit column 0.
        val cx = Math.floorDiv(mouseX.toInt() - gridLeft(), CELL)
        val cy = Math.floorDiv(mouseY.toInt() - top - GRID_TOP, CELL)
        // Clicks outside the grid, or any click by a non-vampire, go on to the tabs and widgets.
        if (alive && cx in 0 until 8 && cy in 0 until 8) {
            // xor flips just this pixel, so a second click undoes the first.
            ClientVampire.eyeMask = ClientVampire.eyeMask xor (1L shl (cy * 8 + cx))
            sendEyes()
            return true
        }
        return super.method_25402(mouseX, mouseY, button)
    }

    /** The mirror changes at once; the server's sync then confirms it. */
    private fun sendEyes() {
        // The buffer holds the glow flag, then the mask, then the style, in that order.
        val buf = PacketByteBufs.create()
        buf.writeBoolean(ClientVampire.glowingEyes)
        buf.writeLong(ClientVampire.eyeMask)
        buf.method_10804(ClientVampire.eyeStyle)
        ClientPlayNetworking.send(Vampirism.EYE_SETTINGS_PACKET, buf)
    }

    @Environment(EnvType.CLIENT)
    companion object {
        private const val CARD = 124
        private const val CARD_TOP = 28
        private const val CARD_HEIGHT = 150
        /**
         * 66 from the top: the 64-pixel grid ends at 130, the style toggle sits at 134, the reset
         * at 154, and the card itself ends at 28 + 150 = 178, above the Done button at 208.
         */
        private const val GRID_TOP = CARD_TOP + 38
        private const val CELL = 8
    }
}
