/*
 * Draws a fixed-size panel with two notices, villager standing and fear, and a list of titles,
 * then lets the player pick a title by clicking its row. Each frame reads ClientVampire.standing
 * and TvdConfig values. From them it builds each notice's number, its Gauge and its effect lines,
 * then draws each title row with its status, gift and hover tooltip. left and top are set when the
 * screen is laid out, and both drawing and click tests work from them. The row geometry (listTop +
 * 11 + index * TITLE_ROW) is computed separately in rendering and in click handling, so the two
 * must stay in step. A click on an unlocked row goes through choose, which sends the title's
 * ordinal to the server and updates the local standing at once.
 */
package name.modid.client

import name.modid.config.TvdConfig
import name.modid.vampire.Reputation
import name.modid.vampire.VampireSettings
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_1109
import net.minecraft.class_124
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_3417
import net.minecraft.class_437
import net.minecraft.class_490
import net.minecraft.class_5244
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

/**
 * The reputation screen: villager standing and fear, each with its gauge and effects,
 * and the titles with what they give. Choosing a title is sent to the server.
 */
@Environment(EnvType.CLIENT)
class ReputationScreen : class_437(class_2561.method_43471("screen.tvd-vampires.reputation_title")) {

    companion object {
        private const val PANEL_WIDTH = 280
        private const val PANEL_HEIGHT = 232

        /**
         * NOTICE_TOP and NOTICE_HEIGHT also fix where the title list starts: listTop is top + 26 +
         * 60 + 6 = top + 92, both when drawing and when testing clicks.
         */
        private const val NOTICE_TOP = 26
        private const val NOTICE_HEIGHT = 60
        /**
         * Vertical pitch of the title rows; each row's box and hit area are TITLE_ROW - 2 = 22
         * pixels tall, leaving a 2-pixel gap between rows.
         */
        private const val TITLE_ROW = 24
        /**
         * Gift text scale when the gift fits on one line; GIFT_SCALE_SMALL is used together with
         * wrapping to two lines otherwise.
         */
        private const val GIFT_SCALE = 0.72f
        private const val GIFT_SCALE_SMALL = 0.58f
    }

    /**
     * Panel's top-left corner, set in method_25426 from the screen size; all drawing and click
     * offsets are relative to these two.
     */
    private var left = 0
    private var top = 0
    private val theme = VampireUi.INFAMY
    /**
     * Millisecond timestamp taken when the screen object is built; it drives the ember drift and
     * the worn title's gem pulse.
     */
    private val openedAt = class_156.method_658()
    // Seconds since the screen opened.
    private val seconds get() = (class_156.method_658() - openedAt) / 1000f

    /**
     * Evaluated once at construction, so the filtered title list below stays fixed while this
     * screen is open.
     */
    private val original = ClientVampire.original && ClientVampire.localIsVampire()
    /**
     * A title's index in this filtered list decides its row position, both in rendering and in the
     * click test.
     */
    private val titles = Reputation.Title.entries.filter { it.forOriginals == original }

    /** Gradient pairs for the gauges: bad village standing, good village standing, fear. */
    private val EMBER = 0xFFF0802A.toInt() to 0xFF9A1A10.toInt()
    private val GOOD = 0xFFA8E890.toInt() to 0xFF3A8A30.toInt()
    private val DREAD = 0xFFD8A8F8.toInt() to 0xFF5A1A8A.toInt()

    /**
     * Centres the panel with integer division, e.g. a 427-pixel-wide screen gives left = (427 -
     * 280) / 2 = 73, and adds one button across the panel's bottom, 16 pixels inset on each side,
     * that calls method_25419.
     */
    override fun method_25426() {
        left = (field_22789 - PANEL_WIDTH) / 2
        top = (field_22790 - PANEL_HEIGHT) / 2
        method_37063(VampireUi.VampireButton(
            left + 16, top + PANEL_HEIGHT - 24, PANEL_WIDTH - 32, 16,
            class_5244.field_24334, theme,
        ) { method_25419() })
    }

    private val player get() = field_22787?.field_1724
    /**
     * With no player, no title counts as unlocked and none as worn, so every row draws as unearned
     * and no row responds to clicks.
     */
    private fun unlocked(title: Reputation.Title): Boolean = player?.let { Reputation.unlocked(it, title) } == true
    private fun worn(): Reputation.Title? = player?.let { Reputation.worn(it) }

    // --- Rendering ------------------------------------------------------------

    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        method_25420(graphics)
        VampireUi.panel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, theme)
        graphics.method_51741 { drawEmbers(graphics) }

        // Horizontal centre of the panel, used for the screen title and for the centred messages
        // shown in place of the title rows.
        val centre = left + PANEL_WIDTH / 2
        // The screen title, drawn twice with a dark copy one pixel off as a shadow.
        graphics.method_51448().method_22903()
        graphics.method_51448().method_46416(centre.toFloat(), (top + 8).toFloat(), 0f)
        graphics.method_51448().method_22905(1.5f, 1.5f, 1f)
        graphics.method_27534(field_22793, field_22785, 1, 1, Int.MIN_VALUE)
        graphics.method_27534(field_22793, field_22785, 0, 0, theme.rimHover)
        graphics.method_51448().method_22909()

        // One snapshot of the standing per frame feeds both notices.
        val standing = ClientVampire.standing

        // The notices: villager standing and fear, side by side.
        notice(graphics, left + 12, top + NOTICE_TOP, 122, "villages",
            class_2561.method_43470(if (standing.villages > 0) "+${standing.villages}" else standing.villages.toString()),
            if (standing.villages < 0) 0xFFE0402E.toInt() else if (standing.villages > 0) 0xFF7ED46A.toInt() else 0xFFD8C8B8.toInt(),
            villageGauge(standing.villages), villageEffects(standing.villages))
        // The fear value is shown only when Reputation.hasFear holds; otherwise the number is "-",
        // the colour is grey and the gauge gets 0 fear.
        val feared = player?.let { Reputation.hasFear(it) } == true
        // Right notice starts at left + 280 - 12 - 122 = left + 146, so the notices span 12..134
        // and 146..268, with the same 12-pixel margins and gap.
        notice(graphics, left + PANEL_WIDTH - 12 - 122, top + NOTICE_TOP, 122, "fear",
            class_2561.method_43470(if (feared) standing.fear.toString() else "-"),
            if (feared) 0xFFC890F0.toInt() else 0xFF6A5E56.toInt(),
            fearGauge(if (feared) standing.fear else 0), fearEffects(standing, feared))

        // --- Titles -------------------------------------------------------------
        val listTop = top + NOTICE_TOP + NOTICE_HEIGHT + 6
        graphics.method_51439(field_22793, class_2561.method_43471("screen.tvd-vampires.reputation.titles"),
            left + 14, listTop, theme.rimHover, false)
        // The current title-in-chat setting, shown small at the right.
        val chat = class_2561.method_43471(when (ClientVampire.settings.titleInChat) {
            // Any other setting value falls through to the "all" label.
            VampireSettings.TITLE_CHAT_OFF -> "screen.tvd-vampires.setting.title_chat_off"
            VampireSettings.TITLE_CHAT_VAMPIRES -> "screen.tvd-vampires.setting.title_chat_vampires"
            else -> "screen.tvd-vampires.setting.title_chat_all"
        })
        val chatLine = class_2561.method_43469("screen.tvd-vampires.reputation.in_chat", chat)
        graphics.method_51448().method_22903()
        graphics.method_51448().method_46416((left + PANEL_WIDTH - 14).toFloat(), (listTop + 1).toFloat(), 0f)
        graphics.method_51448().method_22905(0.75f, 0.75f, 1f)
        // Drawing at minus the text's own width makes the line end at the translated point, 14
        // pixels inside the panel's right edge; the scale applies to both the width and the
        // position.
        graphics.method_51439(field_22793, chatLine, -field_22793.method_27525(chatLine), 0, 0xFF8A7A70.toInt(), false)
        graphics.method_51448().method_22909()
        // Each row returns a tooltip only while hovered, and `?: tooltip` keeps an earlier one
        // when later rows return null; rows do not overlap, so at most one is set.
        var tooltip: class_2561? = null
        // Title rows appear only for vampires with titles enabled; otherwise one centred message
        // stands in their place.
        if (!ClientVampire.localIsVampire()) {
            graphics.method_27534(field_22793,
                class_2561.method_43471("screen.tvd-vampires.reputation.not_vampire"),
                centre, listTop + 20, 0xFF8A7A70.toInt())
        } else if (!TvdConfig.TITLES.value) {
            graphics.method_27534(field_22793,
                class_2561.method_43471("screen.tvd-vampires.reputation.no_titles"),
                centre, listTop + 20, 0xFF8A7A70.toInt())
        } else {
            // Read once per frame so every row compares against the same worn title.
            val wornTitle = worn()
            // Row y is listTop + 11 + index * 24, e.g. the third row (index 2) sits at listTop +
            // 59, the same formula the click handler uses.
            titles.forEachIndexed { index, title ->
                tooltip = titleRow(graphics, title, left + 12, listTop + 11 + index * TITLE_ROW, PANEL_WIDTH - 24,
                    wornTitle == title, mouseX, mouseY) ?: tooltip
            }
        }
        // Called after the panel and rows are drawn, so what it draws lands on top of them; the
        // tabs follow, and the tooltip comes last so nothing covers it.
        super.method_25394(graphics, mouseX, mouseY, delta)
        VampireTabs.render(graphics, left, top, VampireTabs.REPUTATION, mouseX, mouseY)
        tooltip?.let { graphics.method_51447(field_22793, field_22793.method_1728(it, 220), mouseX, mouseY) }
    }

    /**
     * A notice's gauge: fill in [-1, 1] from the centre when two-sided, else in [0, 1]
     * from the left; the mark is an optional tick.
     */
    private class Gauge(val fill: Float, val mark: Float?, val twoSided: Boolean,
        val low: Pair<Int, Int>, val high: Pair<Int, Int>)

    /** Villager standing as a signed bar - centre is neutral, the mark shows the golem line. */
    private fun villageGauge(points: Int): Gauge {
        /**
         * Scales GOLEMS_HOSTILE_AT by 1.4 and caps the result at -1, so the divisor is never zero.
         * E.g. a threshold of -20 gives -28, so -14 points fill half the negative side and the
         * golem mark sits at -(-20 / -28) ≈ -0.71.
         */
        val forHostility = (TvdConfig.GOLEMS_HOSTILE_AT.value.toFloat() * 1.4f).coerceAtMost(-1f)
        val perPoint = TvdConfig.DISCOUNT_PER_REPUTATION.value
        /**
         * Points that reach the discount cap, at least 1 and 100 when the per-point discount is
         * not positive; e.g. cap 10 at 0.5 per point gives 20, so 5 points fill a quarter of the
         * positive side.
         */
        val positive = (if (perPoint > 0.0) (TvdConfig.DISCOUNT_CAP.value.toDouble() / perPoint).toFloat() else 100f)
            .coerceAtLeast(1f)
        val fill = if (points < 0) -(points / forHostility).coerceIn(0f, 1f) else (points / positive).coerceIn(0f, 1f)
        return Gauge(fill, -(TvdConfig.GOLEMS_HOSTILE_AT.value.toFloat() / forHostility), true, EMBER, GOOD)
    }

    /** Fear against the points that reach the damage cap - 100 when fear adds no damage per point. */
    private fun fearGauge(fear: Int): Gauge {
        val perPoint = TvdConfig.FEAR_DAMAGE_PER_POINT.value
        // Fear points that reach the damage cap, floored at 1; e.g. cap 0.3 at 0.01 per point
        // gives 30, so 15 fear fills half the bar.
        val full = (if (perPoint > 0.0) (TvdConfig.FEAR_DAMAGE_CAP.value.toDouble() / perPoint).toFloat() else 100f)
            .coerceAtLeast(1f)
        return Gauge((fear / full).coerceIn(0f, 1f), null, false, DREAD, DREAD)
    }

    // One decimal place, left off when it is zero.
    private fun percent(value: Double): String {
        // Rounds to tenths first; e.g. 7.25 gives 73 tenths, shown as "7.3", while 12.0 gives 120
        // tenths, shown as "12".
        val tenths = Math.round(value * 10)
        return if (tenths % 10 == 0L) "${tenths / 10}" else "%.1f".format(tenths / 10.0)
    }

    /** The effects of the current village standing, one line each. */
    private fun villageEffects(points: Int): List<class_2561> {
        // With reputation disabled, the notice shows one "off" line instead of any effects.
        if (!TvdConfig.REPUTATION.value) {
            return listOf(class_2561.method_43471("screen.tvd-vampires.reputation.off"))
        }
        if (points > 0) {
            val lines = mutableListOf<class_2561>()
            // Discount grows with points up to its cap; e.g. 30 points at 0.5 each against a cap
            // of 10 gives min(15, 10) = 10. Each line appears only when its value is above zero,
            // with a generic line if neither does.
            val discount = minOf(points * TvdConfig.DISCOUNT_PER_REPUTATION.value,
                TvdConfig.DISCOUNT_CAP.value.toDouble())
            if (discount > 0) {
                lines += class_2561.method_43469("screen.tvd-vampires.reputation.discount", percent(discount))
            }
            val learning = minOf(points * TvdConfig.VILLAGER_XP_PER_REPUTATION.value,
                TvdConfig.VILLAGER_XP_CAP.value.toDouble())
            if (learning > 0) {
                lines += class_2561.method_43469("screen.tvd-vampires.reputation.learning", percent(learning))
            }
            if (lines.isEmpty()) {
                lines += class_2561.method_43471("screen.tvd-vampires.reputation.villages_good")
            }
            return lines
        }
        // Negated so the penalties below scale with a positive count; zero points take the neutral
        // branch.
        val bad = -points
        if (bad == 0) {
            return listOf(class_2561.method_43471("screen.tvd-vampires.reputation.villages_fine"))
        }
        val lines = mutableListOf<class_2561>()
        // Surcharge and resistance each grow per point of bad standing up to their caps and are
        // passed to the text as raw values.
        val surcharge = minOf(bad * TvdConfig.PRICE_PER_REPUTATION.value, TvdConfig.PRICE_CAP.value)
        if (surcharge > 0) {
            lines += class_2561.method_43469("screen.tvd-vampires.reputation.prices", surcharge)
        }
        val resistance = minOf(bad * TvdConfig.RESISTANCE_PER_REPUTATION.value, TvdConfig.RESISTANCE_CAP.value)
        if (resistance > 0) {
            lines += class_2561.method_43469("screen.tvd-vampires.reputation.resistance", resistance)
        }
        // The golem warning appears once points reach or pass the hostility threshold.
        if (points <= TvdConfig.GOLEMS_HOSTILE_AT.value) {
            lines += class_2561.method_43471("screen.tvd-vampires.reputation.golems")
        }
        return lines
    }

    /** The effects of fear: its damage shield and ambush chance, plus the originals killed. */
    private fun fearEffects(standing: ClientVampire.Standing, feared: Boolean): List<class_2561> {
        if (!TvdConfig.REPUTATION.value) {
            return listOf(class_2561.method_43471("screen.tvd-vampires.reputation.off"))
        }
        val lines = mutableListOf<class_2561>()
        val me = player
        // Without fear, or with no player, two lines tell how fear is unlocked, including the
        // FEAR_LEVEL needed.
        if (!feared || me == null) {
            lines += class_2561.method_43469("screen.tvd-vampires.reputation.fear_locked", TvdConfig.FEAR_LEVEL.value)
            lines += class_2561.method_43471("screen.tvd-vampires.reputation.fear_locked_original")
        } else if (standing.fear <= 0) {
            lines += class_2561.method_43471("screen.tvd-vampires.reputation.fear_none")
        } else {
            // Reputation.fearShield returns a fraction, shown as a percentage; e.g. 0.125 becomes
            // "12.5".
            lines += class_2561.method_43469("screen.tvd-vampires.reputation.fear_shield",
                percent(Reputation.fearShield(me) * 100.0))
            // The ambush line needs both a positive chance and a positive count.
            if (TvdConfig.AMBUSH_CHANCE.value > 0.0 && TvdConfig.AMBUSH_COUNT.value > 0) {
                lines += class_2561.method_43469("screen.tvd-vampires.reputation.ambush",
                    percent(TvdConfig.AMBUSH_CHANCE.value))
            }
        }
        // Originals always see their kill count; others see it only once they have killed at least
        // one.
        if (original || standing.originalsKilled > 0) {
            lines += class_2561.method_43469("screen.tvd-vampires.reputation.originals_killed", standing.originalsKilled)
        }
        return lines
    }

    /** A notice: caption, big number, its gauge, and the effects it produces. */
    private fun notice(graphics: class_332, x: Int, y: Int, width: Int, key: String, number: class_2561,
        numberColour: Int, gauge: Gauge, effects: List<class_2561>) {
        // A black rectangle one pixel larger on every side forms the border behind the gradient
        // fill and rim outline.
        graphics.method_25294(x - 1, y - 1, x + width + 1, y + NOTICE_HEIGHT + 1, 0xFF000000.toInt())
        graphics.method_25296(x, y, x + width, y + NOTICE_HEIGHT, 0xFF2A1C14.toInt(), 0xFF140C08.toInt())
        graphics.method_49601(x, y, width, NOTICE_HEIGHT, theme.rim)
        graphics.method_51741 {
            VampireArt.rivet(graphics, x + 3, y + 3, 0xFF8A8078.toInt())
            VampireArt.rivet(graphics, x + width - 5, y + 3, 0xFF8A8078.toInt())
        }
        // The caption's translation key ends in the given key, so "villages" and "fear" must each
        // have an entry.
        graphics.method_27534(field_22793,
            class_2561.method_43471("screen.tvd-vampires.reputation.$key"),
            x + width / 2, y + 5, 0xFFD8C8B8.toInt())
        graphics.method_51448().method_22903()
        graphics.method_51448().method_46416((x + width / 2).toFloat(), (y + 16).toFloat(), 0f)
        graphics.method_51448().method_22905(1.6f, 1.6f, 1f)
        graphics.method_27534(field_22793, number, 0, 0, numberColour)
        graphics.method_51448().method_22909()

        // The bar is inset 8 pixels and 3 tall; for a 122-wide notice the span is 106.
        val barLeft = x + 8
        val barRight = x + width - 8
        val barTop = y + 31
        graphics.method_25294(barLeft - 1, barTop - 1, barRight + 1, barTop + 4, 0xFF000000.toInt())
        graphics.method_25294(barLeft, barTop, barRight, barTop + 3, 0xFF201410.toInt())
        val span = barRight - barLeft
        if (gauge.twoSided) {
            // span / 2 is integer division: with span 106 the centre is barLeft + 53 and a fill of
            // -0.5 reaches 26.5, rounded to 27 pixels left of centre.
            val centre = barLeft + span / 2
            val reach = (span / 2 * abs(gauge.fill)).roundToInt()
            when {
                // Negative fill uses the low colours and grows leftwards from the centre; positive
                // fill uses the high colours and grows rightwards. Zero draws no fill.
                gauge.fill < 0f -> graphics.method_25296(centre - reach, barTop, centre, barTop + 3,
                    gauge.low.first, gauge.low.second)
                gauge.fill > 0f -> graphics.method_25296(centre, barTop, centre + reach, barTop + 3,
                    gauge.high.first, gauge.high.second)
            }
            // The centre tick is drawn after the fill so it stays visible over it.
            graphics.method_25294(centre, barTop - 1, centre + 1, barTop + 4, 0xFF8A7A70.toInt())
        } else {
            val filled = barLeft + (span * gauge.fill).roundToInt()
            graphics.method_25296(barLeft, barTop, filled, barTop + 3, gauge.high.first, gauge.high.second)
        }
        gauge.mark?.let {
            // The mark is placed on the same scale as the fill; e.g. -0.71 on a two-sided 106 span
            // lands at barLeft + 53 - 38 = barLeft + 15.
            val mx = if (gauge.twoSided) barLeft + span / 2 + (span / 2 * it).roundToInt()
                else barLeft + (span * it).roundToInt()
            graphics.method_25294(mx, barTop - 2, mx + 1, barTop + 5, 0xFFE8D8C8.toInt())
        }

        // Effect lines are 7 pixels apart from y + 38. The effect builders yield at most three
        // lines, so the last starts at y + 52 inside the 60-pixel box.
        effects.forEachIndexed { index, line ->
            graphics.method_51448().method_22903()
            graphics.method_51448().method_46416((x + 6).toFloat(), (y + 38 + index * 7).toFloat(), 0f)
            graphics.method_51448().method_22905(0.72f, 0.72f, 1f)
            graphics.method_51439(field_22793, line, 0, 0, 0xFFB8A898.toInt(), false)
            graphics.method_51448().method_22909()
        }
    }

    /**
     * One title's row: name, status and gift. Returns the row's tooltip while it is
     * hovered, otherwise null.
     */
    private fun titleRow(graphics: class_332, title: Reputation.Title, x: Int, y: Int, width: Int,
        worn: Boolean, mouseX: Int, mouseY: Int): class_2561? {
        val earned = unlocked(title)
        // Half-open ranges match the >= and < tests used for clicks, so hover and click agree on
        // row edges.
        val hovered = mouseX in x until (x + width) && mouseY in y until (y + TITLE_ROW - 2)
        // title.colour is used as RGB; OR-ing in 0xFF000000 makes it fully opaque.
        val colour = 0xFF000000.toInt() or title.colour

        // The worn row gets a tint of its own colour, and the hover highlight is shown only on
        // earned rows, the only ones a click acts on.
        graphics.method_25294(x, y, x + width, y + TITLE_ROW - 2,
            if (worn) VampireArt.argb(0x26, title.colour) else if (hovered && earned) 0x28FFFFFF else 0x40000000)
        // The worn row gets a border in the title's colour.
        if (worn) {
            graphics.method_49601(x, y, width, TITLE_ROW - 2, colour)
        }

        graphics.method_51741 {
            // Only the worn title's gem pulses, with glow cycling from 0 to 1 about every 2.1
            // seconds and blending the colour up to 40% toward white.
            val glow = if (worn) 0.5f + 0.5f * sin(seconds * 3f) else 0f
            VampireArt.gem(graphics, x + 8, y + 7, 3,
                if (earned) VampireArt.lerp(colour, 0xFFFFFFFF.toInt(), glow * 0.4f) else 0xFF3A302A.toInt())
        }
        // Unearned names are copied and restyled grey, leaving the title's own text untouched.
        graphics.method_51439(field_22793, title.displayName.method_27661().method_27694 { if (earned) it else it.method_36139(0x6A5E56) },
            x + 16, y + 3, colour, true)

        // Status at the right: worn, wearable, or what is still needed.
        val needs = requirement(title)
        graphics.method_51448().method_22903()
        graphics.method_51448().method_46416((x + width - 4).toFloat(), (y + 4).toFloat(), 0f)
        graphics.method_51448().method_22905(0.72f, 0.72f, 1f)
        // Earned rows say worn or wear; unearned rows show the requirement text instead.
        val status = when {
            worn -> class_2561.method_43471("screen.tvd-vampires.reputation.worn")
            earned -> class_2561.method_43471("screen.tvd-vampires.reputation.wear")
            else -> needs
        }
        graphics.method_51439(field_22793, status, -field_22793.method_27525(status), 0,
            if (worn) colour else if (earned) 0xFFD8C8B8.toInt() else 0xFF7A6E66.toInt(), false)
        graphics.method_51448().method_22909()

        // The gift: one line at the normal scale if it fits, otherwise smaller and
        // wrapped to at most two lines.
        val gift = gifts(title)
        // The gift gets the row width minus 22. It stays on one line if its width times 0.72 fits;
        // otherwise it wraps at giftWidth / 0.58 unscaled pixels and only the first two lines are
        // kept.
        val giftWidth = width - 22
        val oneLine = field_22793.method_27525(gift) * GIFT_SCALE <= giftWidth
        val giftScale = if (oneLine) GIFT_SCALE else GIFT_SCALE_SMALL
        val lines = if (oneLine) listOf(gift.method_30937())
            else field_22793.method_1728(gift, (giftWidth / giftScale).toInt()).take(2)
        graphics.method_51448().method_22903()
        // The wrapped form starts 2 pixels higher so both small lines fit in the row.
        graphics.method_51448().method_46416((x + 16).toFloat(), (y + if (oneLine) 13 else 11).toFloat(), 0f)
        graphics.method_51448().method_22905(giftScale, giftScale, 1f)
        lines.forEachIndexed { index, line ->
            graphics.method_51430(field_22793, line, 0, index * 10, if (earned) 0xFFC8B8A8.toInt() else 0xFF6A5E56.toInt(), false)
        }
        graphics.method_51448().method_22909()

        // The tooltip stacks name, gift and requirement on separate lines, the last two greyed,
        // and shows the requirement even for earned titles.
        if (!hovered) return null
        return class_2561.method_43473()
            .method_10852(title.displayName).method_27693("\n")
            .method_10852(gift.method_27661().method_27692(class_124.field_1080)).method_27693("\n")
            .method_10852(needs.method_27661().method_27692(class_124.field_1063))
    }

    /** What it takes to earn this title. */
    private fun requirement(title: Reputation.Title): class_2561 = when (title) {
        // Each title's requirement fills its text with the matching config threshold; the
        // nightmare title instead says it is taken once the standing marks it so.
        Reputation.Title.THUG -> class_2561.method_43469("screen.tvd-vampires.reputation.needs_villages", TvdConfig.THUG_AT.value)
        Reputation.Title.BLOODY_PSYCHO -> class_2561.method_43469("screen.tvd-vampires.reputation.needs_villages", TvdConfig.PSYCHO_AT.value)
        Reputation.Title.CANNIBALISTIC_LUNATIC -> class_2561.method_43469("screen.tvd-vampires.reputation.needs_fear", TvdConfig.LUNATIC_FEAR.value)
        Reputation.Title.UNDEAD_TRAITOR -> class_2561.method_43469("screen.tvd-vampires.reputation.needs_fear", TvdConfig.TRAITOR_FEAR.value)
        Reputation.Title.ORIGINAL_VAMPIRE -> class_2561.method_43471("screen.tvd-vampires.reputation.needs_original")
        Reputation.Title.ORIGINAL_NIGHTMARE ->
            if (ClientVampire.standing.nightmareTaken) class_2561.method_43471("screen.tvd-vampires.reputation.taken")
            else class_2561.method_43469("screen.tvd-vampires.reputation.needs_nightmare",
                TvdConfig.NIGHTMARE_FEAR.value, TvdConfig.NIGHTMARE_ORIGINALS.value)
    }

    /** What each title gives, filled in with its config values. */
    private fun gifts(title: Reputation.Title): class_2561 = when (title) {
        // Each title's gift text is filled with the config values it reports, in the order the
        // translation expects them.
        Reputation.Title.THUG -> class_2561.method_43469("screen.tvd-vampires.reputation.gift.thug", TvdConfig.THUG_RESISTANCE.value)
        Reputation.Title.BLOODY_PSYCHO -> class_2561.method_43469("screen.tvd-vampires.reputation.gift.bloody_psycho", TvdConfig.PSYCHO_DAMAGE.value, TvdConfig.PSYCHO_THIRST.value)
        Reputation.Title.CANNIBALISTIC_LUNATIC -> class_2561.method_43469("screen.tvd-vampires.reputation.gift.cannibalistic_lunatic", TvdConfig.LUNATIC_MOB_BLOOD.value, TvdConfig.LUNATIC_VAMPIRE_BLOOD.value, TvdConfig.LUNATIC_DAMAGE.value, TvdConfig.LUNATIC_THIRST.value)
        Reputation.Title.UNDEAD_TRAITOR -> class_2561.method_43469("screen.tvd-vampires.reputation.gift.undead_traitor", TvdConfig.TRAITOR_STATS.value)
        Reputation.Title.ORIGINAL_VAMPIRE -> class_2561.method_43471("screen.tvd-vampires.reputation.gift.original_vampire")
        Reputation.Title.ORIGINAL_NIGHTMARE -> class_2561.method_43469("screen.tvd-vampires.reputation.gift.original_nightmare", TvdConfig.NIGHTMARE_STATS.value, TvdConfig.NIGHTMARE_STAKE.value)
    }

    /** Embers drifting up through the panel. */
    private fun drawEmbers(graphics: class_332) {
        val t = seconds
        // Positions come from the index and elapsed time alone, with no stored state. E.g. ember 1
        // rises at 8 + 37 % 11 = 12 pixels per second, 53 pixels in from the left.
        for (i in 0 until 26) {
            val speed = 8f + (i * 37 % 11)
            val x = left + 6 + (i * 53 % (PANEL_WIDTH - 12)) +
                (sin(t * 1.3f + i) * 3f).roundToInt()
            // The modulo wraps each ember back to the bottom after it climbs PANEL_HEIGHT - 16 =
            // 216 pixels.
            val y = top + PANEL_HEIGHT - 8 - (((t * speed) + i * 29) % (PANEL_HEIGHT - 16)).roundToInt()
            // Alpha flickers between 96 and 192; every third ember uses the yellower colour.
            val a = (96 + 96 * (0.5f + 0.5f * sin(t * 4f + i * 1.7f))).roundToInt()
            VampireArt.px(graphics, x, y, VampireArt.argb(a, if (i % 3 == 0) 0xFFD060 else 0xF06A2A))
        }
    }

    // --- Input ----------------------------------------------------------------

    override fun method_25421(): Boolean = false

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // The tabs get the click first, and a handled tab click ends processing.
        if (VampireTabs.click(mouseX, mouseY, left, top, VampireTabs.REPUTATION)) return true
        if (ClientVampire.localIsVampire()) {
            val listTop = top + NOTICE_TOP + NOTICE_HEIGHT + 6
            val wornTitle = worn()
            titles.forEachIndexed { index, title ->
                val y = listTop + 11 + index * TITLE_ROW
                // Same bounds as the hover test in titleRow; only unlocked rows respond, and
                // clicking the worn row passes null to take it off.
                if (mouseX >= left + 12 && mouseX < left + PANEL_WIDTH - 12 &&
                    mouseY >= y && mouseY < y + TITLE_ROW - 2 && unlocked(title)
                ) {
                    choose(if (wornTitle == title) null else title)
                    return true
                }
            }
        }
        // Clicks outside any row fall through to the default handling, which reaches the button
        // added in method_25426.
        return super.method_25402(mouseX, mouseY, button)
    }

    /** Equip - or stop wearing - a title. */
    private fun choose(title: Reputation.Title?) {
        val buf = PacketByteBufs.create()
        // Sends the ordinal in the full Reputation.Title enum, not the filtered row index, or -1
        // for no title, so both sides must share the enum order.
        buf.method_10804(title?.ordinal ?: -1)
        ClientPlayNetworking.send(Reputation.TITLE_PACKET, buf)
        // Reflect the choice locally right away; the packet carries it to the server.
        val s = ClientVampire.standing
        // Rebuilds the standing with every field kept except the worn title's ordinal, then pushes
        // it to the player so the screen changes before the server answers.
        ClientVampire.standing = ClientVampire.Standing(s.villages, s.fear, s.originalsKilled,
            title?.ordinal ?: -1, s.nightmareTaken)
        ClientVampire.pushToPlayer()
        // A different sound plays for putting a title on and for taking it off.
        field_22787?.method_1483()?.method_4873(class_1109.method_4758(
            if (title != null) class_3417.field_15191 else class_3417.field_15015.comp_349(), 1.0f))
    }

    /** Goes back to the inventory screen. */
    override fun method_25419() {
        // Closing opens the inventory screen for the current player, or passes null when there is
        // none.
        val p = field_22787?.field_1724
        field_22787?.method_1507(if (p != null) class_490(p) else null)
    }
}
