package name.modid.client

import name.modid.TvdVampires
import name.modid.config.TvdConfig
import name.modid.vampire.Reputation
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437
import kotlin.math.sin

/**
 * A shared column of tabs down the left edge, linking the vampire screens
 * together.
 */
@Environment(EnvType.CLIENT)
object VampireTabs {

    const val VAMPIRE = 0
    const val QUALITY = 1
    const val TIMELINE = 2
    const val AGE = 3
    const val SIRED = 4
    const val SETTINGS = 5
    const val ORIGINALS = 6
    const val REPUTATION = 7

    private const val SIZE = 24

    /**
     * The tabs actually shown, in order. Settings always comes last; the
     * reputation tab appears only when it is switched on in the config, and
     * originals only for an original vampire.
     */
    private fun tabs(): List<Int> = buildList {
        addAll(listOf(VAMPIRE, QUALITY, TIMELINE, AGE, SIRED))
        if (TvdConfig.REPUTATION.value) add(REPUTATION)
        // Both must hold: the flag alone does not show the tab unless the local player is a
        // vampire.
        if (ClientVampire.original && ClientVampire.localIsVampire()) add(ORIGINALS)
        add(SETTINGS)
    }

    /**
     * Whether the world fears you - that answers which seal the tab wears.
     */
    private fun feared(): Boolean =
        class_310.method_1551().field_1724?.let { Reputation.hasFear(it) } ?: false

    private val DROPS: class_2960 = TvdVampires.id("textures/gui/blood_drops.png")

    /** The palette of the screen each tab leads to. */
    fun themeOf(tab: Int): VampireUi.Theme = when (tab) {
        QUALITY -> VampireUi.CRIMSON
        TIMELINE -> VampireUi.EMBER
        AGE -> VampireUi.NIGHT
        SIRED -> VampireUi.BLOODLINE
        SETTINGS -> VampireUi.IRON
        ORIGINALS -> VampireUi.ORIGINAL
        REPUTATION -> VampireUi.INFAMY
        else -> VampireUi.BLOOD
    }

    /**
     * The y comes from the tab's place in the visible list, not its constant, so hiding a tab
     * moves those below it up. A tab not shown gets -1, raised to 0, and lands on the first slot.
     * The third tab (index 2) sits at top + 8 + 2 * 28 = top + 64.
     */
    private fun tabY(top: Int, tab: Int): Int =
        top + 8 + tabs().indexOf(tab).coerceAtLeast(0) * (SIZE + 4)

    /** Draws the column, and the tooltip of the hovered tab. */
    fun render(graphics: class_332, left: Int, top: Int, active: Int, mouseX: Int, mouseY: Int) {
        // -1 means nothing is hovered. Every tab constant is 0 or more.
        var hovered = -1
        for (tab in tabs()) {
            val theme = themeOf(tab)
            val on = tab == active
            val hot = mouseX in (left - SIZE - 2) until left - 2 && mouseY in tabY(top, tab) until tabY(top, tab) + SIZE

            // The active tab sits out further to the left and is wider.
            val x = left - SIZE - 2 - if (on) 3 else 0
            val y = tabY(top, tab)
            val w = SIZE + if (on) 5 else 0

            // A one-pixel black frame drawn first, under the tab body.
            graphics.method_25294(x - 1, y - 1, x + w, y + SIZE + 1, 0xFF000000.toInt())
            if (on) {
                graphics.method_25296(x, y, x + w, y + SIZE, theme.top, theme.panelTop)
                graphics.method_49601(x, y, w, SIZE, theme.rimHover)
            } else {
                graphics.method_25296(x, y, x + w, y + SIZE, 0xFF100308.toInt(), 0xFF07020A.toInt())
                graphics.method_49601(x, y, w, SIZE, if (hot) theme.rimHover else theme.rim)
            }

            when (tab) {
                // Draws the middle 9×9 cell of the 27×9 sheet, taken from u = 9.
                VAMPIRE -> graphics.method_25290(DROPS, x + 7, y + 7, 9f, 0f, 9, 9, 27, 9)
                QUALITY -> graphics.method_51741 {
                    val c = ClientVampire.qualityRank.colour
                    // A blood drop in the colour of your quality rank.
                    VampireArt.drop(graphics, x + 12, y + 14, 4, if (on || hot) c else VampireArt.lerp(c, 0xFF000000.toInt(), 0.35f), 0xC0FFFFFF.toInt())
                    // A small glint beside it.
                    VampireArt.px(graphics, x + 18, y + 6, 0xFFFFE0A0.toInt())
                    VampireArt.px(graphics, x + 17, y + 5, 0x80FFE0A0.toInt())
                    VampireArt.px(graphics, x + 19, y + 7, 0x80FFE0A0.toInt())
                }
                TIMELINE -> graphics.method_51741 {
                    val rope = if (on || hot) 0xFFF0A050.toInt() else 0xFFA87040.toInt()
                    VampireArt.line(graphics, x + 5, y + 18, x + 12, y + 12, rope)
                    VampireArt.line(graphics, x + 12, y + 12, x + 19, y + 6, rope)
                    VampireArt.gem(graphics, x + 5, y + 18, 2, rope)
                    VampireArt.gem(graphics, x + 12, y + 12, 2, rope)
                    // The last point, in a brighter red.
                    VampireArt.gem(graphics, x + 19, y + 6, 2, 0xFFFF5A3A.toInt())
                }
                AGE -> crescent(graphics, x + 12, y + 12, if (on) 0xFFE8D9A0.toInt() else 0xFFA89C70.toInt())
                SIRED -> AbilityHud.drawIcon(graphics, AbilityHud.ICON_FEED_BLOOD, x + 4, y + 4, if (on || hot) 1f else 0.7f)
                SETTINGS -> AbilityHud.drawIcon(graphics, AbilityHud.ICON_SETTINGS, x + 4, y + 4, if (on || hot) 1f else 0.7f)
                ORIGINALS -> graphics.method_51741 {
                    val c = if (on || hot) 0xFFF0D080.toInt() else 0xFFA88A48.toInt()
                    // A crown.
                    for (i in 0..12) VampireArt.px(graphics, x + 6 + i, y + 16, c)
                    for (i in 0..12) VampireArt.px(graphics, x + 6 + i, y + 15, c)
                    // Each pair is (x offset, height) for one spike, drawn upward from row 14.
                    for ((cx, h) in listOf(6 to 6, 9 to 4, 12 to 8, 15 to 4, 18 to 6)) {
                        for (j in 0 until h) VampireArt.px(graphics, x + cx, y + 14 - j, c)
                    }
                    VampireArt.gem(graphics, x + 12, y + 12, 1, 0xFFC0101C.toInt())
                }
                REPUTATION -> graphics.method_51741 {
                    val lit = on || hot
                    // The seal shown is the fear of you if it exists, else the
                    // notoriety.
                    if (feared()) skull(graphics, x, y, lit) else scales(graphics, x, y, lit)
                }
            }

            if (hot) hovered = tab
        }

        if (hovered >= 0) {
            // VAMPIRE and any unknown value both fall back to the "vampire" key.
            val key = when (hovered) {
                QUALITY -> "quality"
                TIMELINE -> "timeline"
                AGE -> "age"
                SIRED -> "sired"
                SETTINGS -> "settings"
                ORIGINALS -> "originals"
                REPUTATION -> "reputation"
                else -> "vampire"
            }
            graphics.method_51438(
                class_310.method_1551().field_1772,
                class_2561.method_43471("screen.tvd-vampires.tab.$key"),
                mouseX,
                mouseY
            )
        }
    }

    /**
     * The reputation seal, a pair of brass scales.
     */
    private fun scales(g: class_332, x: Int, y: Int, on: Boolean) {
        val brass = if (on) 0xFFE8C070.toInt() else 0xFFA8884A.toInt()
        val edge = if (on) 0xFFA8803A.toInt() else 0xFF6E5630.toInt()
        // Short post on a foot.
        for (i in 0 until 12) VampireArt.px(g, x + 12, y + 6 + i, brass)
        VampireArt.line(g, x + 9, y + 18, x + 15, y + 18, brass)
        VampireArt.line(g, x + 8, y + 19, x + 16, y + 19, edge)
        // A finial on top of the post.
        VampireArt.px(g, x + 12, y + 4, brass)
        VampireArt.px(g, x + 12, y + 5, brass)
        // Beam, and the chains hanging from it.
        VampireArt.line(g, x + 5, y + 8, x + 19, y + 6, brass)
        VampireArt.line(g, x + 5, y + 9, x + 3, y + 14, edge)
        VampireArt.line(g, x + 5, y + 9, x + 7, y + 14, edge)
        VampireArt.line(g, x + 19, y + 7, x + 17, y + 12, edge)
        VampireArt.line(g, x + 19, y + 7, x + 21, y + 12, edge)
        // Left pan.
        VampireArt.line(g, x + 2, y + 15, x + 8, y + 15, brass)
        VampireArt.line(g, x + 3, y + 16, x + 7, y + 16, edge)
        // Right pan.
        VampireArt.line(g, x + 16, y + 13, x + 22, y + 13, brass)
        VampireArt.line(g, x + 17, y + 14, x + 21, y + 14, edge)
        // A drop of red in the left pan.
        VampireArt.px(g, x + 5, y + 14, if (on) 0xFFE0303C.toInt() else 0xFF9A2028.toInt())
        VampireArt.px(g, x + 4, y + 14, if (on) 0xFFB01822.toInt() else 0xFF701018.toInt())
    }

    /**
     * The seal while you are feared, a skull: bone, hollow eyes that burn a
     * little, and a row of teeth.
     */
    private fun skull(g: class_332, x: Int, y: Int, on: Boolean) {
        val bone = if (on) 0xFFEDE2C8.toInt() else 0xFFA89C86.toInt()
        val shade = if (on) 0xFFB8A888.toInt() else 0xFF766B5A.toInt()
        val hollow = 0xFF1A0A08.toInt()
        VampireArt.disc(g, x + 12, y + 10, 6, bone)
        g.method_25294(x + 8, y + 12, x + 17, y + 16, bone)
        g.method_25294(x + 9, y + 16, x + 16, y + 19, shade)
        // Dark eye sockets, with a pulsing ember in each.
        val burn = (0.6f + 0.4f * sin(class_156.method_658() / 160.0).toFloat()).coerceIn(0f, 1f)
        val ember = VampireArt.lerp(0xFF801010.toInt(), 0xFFFF3A30.toInt(), if (on) burn else burn * 0.5f)
        for (cx in intArrayOf(x + 9, x + 15)) {
            g.method_25294(cx - 1, y + 10, cx + 2, y + 13, hollow)
            VampireArt.px(g, cx, y + 11, ember)
        }
        // Nose slit and teeth.
        VampireArt.px(g, x + 12, y + 14, hollow)
        VampireArt.px(g, x + 11, y + 15, hollow)
        VampireArt.px(g, x + 13, y + 15, hollow)
        for (tx in (x + 10 until x + 16 step 2)) VampireArt.px(g, tx, y + 17, hollow)
        // A crack running down the crown.
        VampireArt.line(g, x + 13, y + 5, x + 12, y + 8, shade)
        VampireArt.px(g, x + 13, y + 9, shade)
    }

    fun crescent(graphics: class_332, cx: Int, cy: Int, color: Int) {
        val r = 6
        for (dy in -r..r) for (dx in -r..r) {
            val moon = dx * dx + dy * dy <= r * r
            val bite = (dx - 3) * (dx - 3) + (dy + 1) * (dy + 1) <= r * r
            if (moon && !bite) graphics.method_25294(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1, color)
        }
    }

    /** Handles a click on the column. Returns whether anything was hit. */
    fun click(mouseX: Double, mouseY: Double, left: Int, top: Int, active: Int): Boolean {
        for (tab in tabs()) {
            // The click area starts 3 px further left than the hover test, so it covers the active
            // tab, which sticks out 3 px. It ends at left - 2 like the hover test.
            val x = left - SIZE - 5
            val y = tabY(top, tab)
            if (mouseX >= x && mouseX < left - 2 && mouseY >= y && mouseY < y + SIZE) {
                // A click on the tab already open is still consumed, but no screen is rebuilt.
                if (tab != active) class_310.method_1551().method_1507(open(tab))
                return true
            }
        }
        return false
    }

    /** Builds the screen a tab leads to. */
    fun open(tab: Int): class_437 = when (tab) {
        QUALITY -> QualityScreen()
        TIMELINE -> TimelineScreen()
        AGE -> AgeScreen()
        SIRED -> SiredScreen()
        SETTINGS -> SettingsScreen()
        ORIGINALS -> OriginalsScreen()
        REPUTATION -> ReputationScreen()
        else -> VampireScreen()
    }
}
