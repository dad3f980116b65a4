package name.modid.client

import kotlin.math.roundToInt

import name.modid.config.TvdConfig
import name.modid.vampire.AgeTier

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_1109
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_3417
import net.minecraft.class_342
import net.minecraft.class_437
import net.minecraft.class_5481
import org.lwjgl.glfw.GLFW

/**
 * The config screen - one window, three columns: the title bar (with the
 * save / cancel / reset buttons), a side bar of section names, and the scrolling list of
 * settings, grouped under a heading per section.
 *
 * The values live in [pending] until "Save" sends them in one [TvdConfig.SAVE_PACKET].
 * "Reset" fills [pending] with the built-in defaults; "Cancel" closes without sending
 * anything. The dot left of a changed setting resets that one setting, clicking a value box
 * types a value. The list is read back from [TvdConfig.all].
 */
@Environment(EnvType.CLIENT)
class TvdConfigScreen : class_437(class_2561.method_43471("screen.tvd-vampires.config.title")) {

    private val entries: List<TvdConfig.Entry<*>> = TvdConfig.all

    /** The pending value of each entry, parallel to [entries]. Changes locally until "Save". */
    private val pending: Array<Any> = Array(entries.size) { entries[it].value }

    /**
     * The ages and blocked properties read and write pending at these two indexes. Edits to cards
     * and creatures therefore stay local until Save, like every other setting.
     */
    private val agesIndex = entries.indexOf(TvdConfig.CUSTOM_AGES)

    private val feedingIndex = entries.indexOf(TvdConfig.NO_FEEDING)

    /** The feedable creatures of this world, listed on first use. */
    private val creatures: List<FeedableCreatures.Creature> by lazy {
        // The creatures are listed once per screen, and later changes show only when the screen is
        // opened again.
        FeedableCreatures.list(field_22787?.field_1687)
    }

    /**
     * The cast holds only while pending at agesIndex keeps a list of ages. Only this setter,
     * reset() and the reset dot write to that slot, and the last two write the entry's default.
     */
    @Suppress("UNCHECKED_CAST")
    private var ages: List<TvdConfig.CustomAge>
        get() = pending[agesIndex] as List<TvdConfig.CustomAge>
        set(value) { pending[agesIndex] = value }

    @Suppress("UNCHECKED_CAST")
    private var blocked: Set<String>
        get() = pending[feedingIndex] as Set<String>
        set(value) { pending[feedingIndex] = value }

    /** Which section is picked, or `null` to follow the scroll (the last heading scrolled past). */
    private var picked: String? = null

    private var panelLeft = 0
    private var panelTop = 0
    private var panelWidth = 0
    private var panelHeight = 0

    /** Scroll offset within the setting list, in pixels. */
    private var scroll = 0.0

    /** The number box being typed into, and which setting it belongs to. */
    private var editBox: class_342? = null
    private var editing = -1

    /** Which age and which of its fields is being typed, or -1 when none is. */
    private var editAge = -1
    private var editField = -1

    /** The fields edited in the boxes of each line of a card: none on the first (it has the name and the days), then three, then two. */
    private val ageLineFields = arrayOf(
        intArrayOf(),
        intArrayOf(AGE_HEALTH, AGE_ATTACK, AGE_STATS),
        intArrayOf(AGE_REGEN, AGE_STAKES),
    )

    /** What one line of the scrolling list shows. */
    private class Row(
        val section: String,
        /** [HEADING], [SETTING], [AGE], [ADD_AGE], [CREDIT], [FEED_ALL] or [FEED]. */
        val kind: Int,
        val entry: Int = -1,
        val age: Int = -1,
        val line: Int = 0,
    )

    /** The edges of the setting list, right of the side bar and under the title bar. */
    private val listLeft get() = panelLeft + SIDEBAR + 1
    private val listTop get() = panelTop + HEADER
    private val listRight get() = panelLeft + panelWidth
    private val listBottom get() = panelTop + panelHeight

    /** The gap between two sections in the side bar, between 12 and 20 pixels. */
    private val sectionStep
        get() = ((listBottom - listTop - 12) / TvdConfig.SECTIONS.size).coerceIn(12, 20)

    /** The list's lines - each section's heading, settings and the ages right under theirs. */
    private fun rows(): List<Row> = buildList {
        for (section in TvdConfig.SECTIONS) {
            add(Row(section, HEADING))
            entries.forEachIndexed { i, entry ->
                if (entry.section != section) return@forEachIndexed
                when (entry) {
                    is TvdConfig.AgesEntry -> {
                        // Each age adds AGE_LINES rows. Row.line then picks that line's fields
                        // from ageLineFields.
                        ages.indices.forEach { a -> repeat(AGE_LINES) { add(Row(section, AGE, i, a, it)) } }
                        add(Row(section, ADD_AGE, i))
                    }
                    is TvdConfig.EntitySetEntry -> {
                        add(Row(section, FEED_ALL, i))
                        // For a creature row, line holds the creature's index in creatures.
                        creatures.indices.forEach { c -> add(Row(section, FEED, i, line = c)) }
                    }
                    else -> add(Row(section, SETTING, i))
                }
            }
        }
        // The credit row is tagged with the last section so that every row names a real section.
        add(Row(TvdConfig.SECTIONS.last(), CREDIT))
    }

    private fun rowHeight(row: Row) = when (row.kind) {
        HEADING -> HEADING_HEIGHT
        CREDIT -> CREDIT_HEIGHT
        // The last line of a card is 26 pixels tall instead of 20. drawAgeLine fills 22 of them,
        // which leaves a gap between cards.
        AGE -> if (row.line == AGE_LINES - 1) HEADING_HEIGHT else ROW_HEIGHT // a card's last line
        else -> ROW_HEIGHT
    }

    /**
     * The extra 8 pixels are the 4 pixels of top padding that the draw and click loops start with,
     * plus 4 more at the bottom.
     */
    private fun contentHeight() = rows().sumOf(::rowHeight) + 8

    /**
     * For example, 500 pixels of content in a 288-pixel view gives 212. It is never negative, so a
     * short list does not scroll.
     */
    private fun maxScroll() = (contentHeight() - (listBottom - listTop)).coerceAtLeast(0).toDouble()

    /** Whether this setting differs from its default -- shown as a dot, resettable one by one. */
    private fun isChanged(i: Int) = pending[i] != entries[i].default

    // region the setting rows

    /**
     * A setting's right side: a [value box][valueLeft]-[valueRight], flanked by a [-1 button][minusX]
     * and a [+1 button][plusX]. The boolean is just its on/off switch -- no arrows.
     */
    private class Controls(val minusX: Int, val valueLeft: Int, val valueRight: Int, val plusX: Int)

    private fun controls(i: Int): Controls {
        val plusX = listRight - 14 - 14
        val valueRight = plusX - 3
        /**
         * The maximum age shows a tier's name rather than a number, so it gets the wide box.
         */
        val valueLeft = valueRight - if (entries[i] == TvdConfig.MAX_AGE) WIDE_VALUE_WIDTH else VALUE_WIDTH
        return Controls(valueLeft - 17, valueLeft, valueRight, plusX)
    }

    /**
     * This must match the switch and label that drawEntry draws. It is measured with the "off"
     * label so that the label's room does not change when the switch is flipped.
     */
    private fun controlsLeft(i: Int) =
        if (entries[i] is TvdConfig.BoolEntry) listRight - 14 - 26 - 6 - field_22793.method_27525(class_2561.method_43471("screen.tvd-vampires.config.off"))
        else controls(i).minusX

    /** The text as it is if it fits in [width], else cut short with "...". */
    private fun fit(text: class_2561, width: Int): class_5481 {
        if (field_22793.method_27525(text) <= width) return text.method_30937()
        // Room for the "..." is taken off first, so the cut text plus the dots still fits.
        val cut = field_22793.method_1714(text, width - field_22793.method_1727("...")).string
        return class_2561.method_43470("$cut...").method_30937()
    }

    private fun click() = field_22787?.method_1483()?.method_4873(
        class_1109.method_47978(class_3417.field_15015, 1f))

    /** What a setting shows, right now. */
    private fun valueText(i: Int): class_2561 {
        val entry = entries[i]
        val value = pending[i]
        if (entry == TvdConfig.MAX_AGE) {
            // A stored value outside the tiers is clamped, so it still names the first or the last
            // tier.
            return AgeTier.entries[(value as Int).coerceIn(0, AgeTier.entries.size - 1)].displayName
        }
        if (entry is TvdConfig.IntEntry) {
            return if (value == 0 && entry.zeroMeans != null) class_2561.method_43471(
                "config.tvd-vampires.zero.${entry.zeroMeans}")
            else class_2561.method_43470(value.toString())
        }
        if (entry is TvdConfig.DoubleEntry) {
            return if (value as Double == 0.0 && entry.zeroMeans != null) class_2561.method_43471(
                "config.tvd-vampires.zero.${entry.zeroMeans}")
            else class_2561.method_43470(fullAmount(value))
        }
        if (entry is TvdConfig.AgesEntry) {
            return class_2561.method_43469("screen.tvd-vampires.config.ages_count", ages.size)
        }
        return class_2561.method_43470(value.toString())
    }

    /** The number rounded to two decimals, shown without a ".0" when it is whole. */
    private fun fullAmount(value: Double): String {
        // For example, 2.5 gives "2.5", 3.0 gives "3", and 0.126 gives "0.13".
        val rounded = (value * 100).roundToInt() / 100.0
        return if (rounded == rounded.toLong().toDouble()) rounded.toLong().toString() else rounded.toString()
    }

    /** One click changes one value; Shift changes it by ten times as much. */
    private fun step(i: Int, direction: Int) {
        val times = if (class_437.method_25442()) 10 else 1
        when (val entry = entries[i]) {
            is TvdConfig.BoolEntry -> pending[i] = !(pending[i] as Boolean)
            is TvdConfig.IntEntry -> pending[i] = ((pending[i] as Int) + direction * times)
                .coerceIn(entry.min, entry.max)
            is TvdConfig.DoubleEntry -> pending[i] = ((pending[i] as Double) + direction * times * entry.step)
                .let { Math.round(it / entry.step) * entry.step } // drop the float noise of the addition
                .coerceIn(entry.min, entry.max)
            is TvdConfig.AgesEntry, is TvdConfig.EntitySetEntry -> {}
        }
    }

    // region the custom ages' cards

    private fun ageValue(age: TvdConfig.CustomAge, field: Int): String = when (field) {
        AGE_NAME -> age.name
        AGE_DAYS -> age.days.toString()
        AGE_HEALTH -> fullAmount(age.health)
        AGE_ATTACK -> fullAmount(age.attack)
        AGE_STATS -> age.stats.toString()
        AGE_REGEN -> fullAmount(age.regen)
        else -> fullAmount(age.stakes)
    }

    /** What the age is after the field has been typed as [text]; bad input in a number field leaves it as it was. */
    private fun withValue(age: TvdConfig.CustomAge, field: Int, text: String): TvdConfig.CustomAge {
        // Days and stats are rounded from the number typed. clamped() is applied to every result,
        // including a name edit.
        val number = text.toDoubleOrNull()
        return when (field) {
            AGE_NAME -> age.copy(name = text)
            AGE_DAYS -> if (number != null) age.copy(days = number.roundToInt()) else age
            AGE_REGEN -> if (number != null) age.copy(regen = number) else age
            AGE_HEALTH -> if (number != null) age.copy(health = number) else age
            AGE_ATTACK -> if (number != null) age.copy(attack = number) else age
            AGE_STATS -> if (number != null) age.copy(stats = number.roundToInt()) else age
            else -> if (number != null) age.copy(stakes = number) else age
        }.clamped()
    }

    private fun setAge(index: Int, age: TvdConfig.CustomAge) {
        ages = ages.toMutableList().apply { set(index, age) }
    }

    private fun addAge() {
        // The same limit is checked in drawAddAge and the ADD_AGE click.
        if (ages.size >= TvdConfig.MAX_CUSTOM_AGES) return
        // A new card starts 100 days after the oldest age so far, whether custom or the last
        // built-in tier. For example, customs at 300 and 450 days with a last built-in minDays of
        // 200 give 550.
        val oldest = maxOf(ages.maxOfOrNull(TvdConfig.CustomAge::days) ?: 0,
            AgeTier.BUILT_IN.last().minDays)
        ages = ages + TvdConfig.CustomAge("", oldest + 100, 2.0, 2.0, 5, 0.5, 0.0)
    }

    private fun removeAge(index: Int) {
        ages = ages.toMutableList().apply { removeAt(index) }
    }

    // endregion

    /** The left and right of the edit box in one slot of an age card's line. */
    private fun fieldBox(line: Int, slot: Int): Pair<Int, Int> {
        // The card's width right of the stripe is split into thirds, and each box sits at the
        // right end of its third with 8 pixels to spare. For example, with the list from 120 to
        // 580, left is 142 and each third is 141, so slot 0's box spans 235 to 275.
        val left = listLeft + 22
        val width = (listRight - 14 - left) / 3
        val right = left + width * (slot + 1) - 8
        return right - SMALL_VALUE_WIDTH to right
    }

    /** The days of a card's first line: a [-1 button][Controls.minusX], the value, a [+1 button][Controls.plusX]. */
    private fun daysControls(): Controls {
        // This sits 20 pixels further left than controls(), which keeps the days clear of the
        // remove button at removeX().
        val plusX = listRight - 14 - 14 - 20
        val valueRight = plusX - 3
        val valueLeft = valueRight - SMALL_VALUE_WIDTH
        return Controls(valueLeft - 17, valueLeft, valueRight, plusX)
    }

    // endregion

    // region the edit boxes

    private fun startEditing(i: Int, x: Int, y: Int, width: Int) {
        // Any box already open is committed before the new one replaces it.
        commitEdit()
        val value = pending[i]
        openField(x, y, width, 12, if (value is Double) fullAmount(value) else value.toString())
        editing = i
    }

    private fun startEditingAge(age: Int, field: Int, x: Int, y: Int, width: Int) {
        commitEdit()
        // A name may be 24 characters long, and a number 12.
        openField(x, y, width, if (field == AGE_NAME) TvdConfig.CustomAge.NAME_LENGTH else 12, ageValue(ages[age], field))
        editAge = age
        editField = field
    }

    private fun openField(x: Int, y: Int, width: Int, length: Int, text: String) {
        editBox = class_342(field_22793, x, y, width, 14, class_2561.method_43473()).apply {
            method_1880(length)
            method_1852(text)
            method_25365(true)
            method_1872()
            method_1884(0)
        }
        method_25395(editBox)
    }

    private fun closeField() {
        editBox = null
        editing = -1
        editAge = -1
        editField = -1
        method_25395(null)
    }

    /** Sets the value typed into the open edit box, and closes it. Text that is no number sets nothing. */
    private fun commitEdit() {
        val box = editBox ?: return
        val i = editing
        val age = editAge
        val field = editField
        closeField()
        val value = box.method_1882().trim()
        if (age >= 0) {
            // If that age no longer exists, the edit is dropped.
            if (age < ages.size) setAge(age, withValue(ages[age], field, value))
            return
        }
        when (val entry = entries[i]) {
            is TvdConfig.IntEntry -> value.toDoubleOrNull()?.let {
                // Decimals are accepted and rounded, so "7.6" stores 8. Text that does not parse
                // leaves the old value unchanged.
                pending[i] = it.roundToInt().coerceIn(entry.min, entry.max)
            }
            is TvdConfig.DoubleEntry -> value.toDoubleOrNull()?.let {
                // The value is clamped but not snapped to the step.
                pending[i] = it.coerceIn(entry.min, entry.max)
            }
            else -> {}
        }
    }

    // endregion

    // region save / cancel / reset

    /** Fills [pending] with the built-in values; only a save sends them. */
    private fun reset() {
        entries.forEachIndexed { i, entry -> pending[i] = entry.default }
    }

    /** Sends the pending values and closes. */
    private fun save() {
        // A value typed into a box but not yet confirmed with Enter is applied first, so Save
        // sends it too.
        commitEdit()
        val buf = PacketByteBufs.create()
        // The packet is the entry count, then each entry's value in the order of entries: a
        // boolean, an int or a double per plain setting, a count and then each age for the custom
        // ages, a count and then each id for the blocked creatures. Whatever reads SAVE_PACKET
        // must follow exactly this order and these encodings.
        buf.method_10804(entries.size)
        entries.forEachIndexed { i, entry ->
            when (entry) {
                is TvdConfig.BoolEntry -> buf.writeBoolean(pending[i] as Boolean)
                is TvdConfig.IntEntry -> buf.method_10804(pending[i] as Int)
                is TvdConfig.DoubleEntry -> buf.writeDouble(pending[i] as Double)
                is TvdConfig.AgesEntry -> {
                    // ages reads pending at agesIndex, the slot of this entry.
                    buf.method_10804(ages.size)
                    ages.forEach { it.write(buf) }
                }
                is TvdConfig.EntitySetEntry -> {
                    val ids = pending[i] as Set<*>
                    buf.method_10804(ids.size)
                    ids.forEach { buf.method_10814(it as String) }
                }
            }
        }
        ClientPlayNetworking.send(TvdConfig.SAVE_PACKET, buf)
        // The screen closes only after the packet is sent.
        field_22787?.method_1507(null)
    }

    // endregion

    // region laying out and drawing

    override fun method_25426() {
        // The panel keeps at least 20 pixels of margin on each side and 15 above and below, and is
        // capped at 460 by 320. For example, a 640 by 360 screen gives 460 by 320 at (90, 20).
        panelWidth = (field_22789 - 40).coerceAtMost(460)
        panelHeight = (field_22790 - 30).coerceAtMost(320)
        panelLeft = (field_22789 - panelWidth) / 2
        panelTop = (field_22790 - panelHeight) / 2
        // An open box was placed using the old layout, so it is closed without committing.
        closeField()
    }

    override fun method_25421() = false

    override fun method_25394(g: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        method_25420(g)

        // the window, and its bar: the name, then the three buttons
        g.method_25294(panelLeft + 3, panelTop + 3, panelLeft + panelWidth + 3, panelTop + panelHeight + 3, 0x50000000)
        g.method_25294(panelLeft, panelTop, panelLeft + panelWidth, panelTop + panelHeight, BG)
        g.method_49601(panelLeft, panelTop, panelWidth, panelHeight, BORDER)
        g.method_25294(panelLeft + 1, panelTop + 1, panelLeft + panelWidth - 1, panelTop + HEADER, HEADER_BG)
        g.method_25294(panelLeft + 1, panelTop + HEADER - 1, panelLeft + panelWidth - 1, panelTop + HEADER, BORDER)
        g.method_25294(panelLeft + 10, panelTop + 9, panelLeft + 13, panelTop + 21, ACCENT)

        // the title and subtitle, cut short where the buttons begin
        var buttonsLeft = panelLeft + panelWidth - 10
        // This width sum must match the drawing loop below and the click loop in method_25402. In
        // all three, each button is its text plus 16 pixels wide, the buttons are 6 pixels apart,
        // and they run from 10 pixels inside the right edge.
        for (key in listOf("save", "cancel", "reset"))
            buttonsLeft -= field_22793.method_27525(class_2561.method_43471("screen.tvd-vampires.config.$key")) + 16 + 6
        val titleRoom = buttonsLeft - (panelLeft + 18) - 4
        g.method_51430(field_22793, fit(field_22785, titleRoom), panelLeft + 18, panelTop + 8, TEXT, false)
        val subtitle = class_2561.method_43471("screen.tvd-vampires.config.subtitle")
        g.method_51430(field_22793, fit(subtitle, titleRoom), panelLeft + 18, panelTop + 19, MUTED, false)

        // the three buttons, from the right edge of the bar
        var bx = panelLeft + panelWidth - 10
        val buttons = listOf("save" to true, "cancel" to false, "reset" to false)
        for ((key, primary) in buttons) {
            val label = class_2561.method_43471("screen.tvd-vampires.config.$key")
            val width = field_22793.method_27525(label) + 16
            bx -= width
            val hovered = bx <= mouseX && mouseX < bx + width && panelTop + 8 <= mouseY && mouseY < panelTop + 24
            g.method_25294(bx, panelTop + 8, bx + width, panelTop + 24,
                if (primary && hovered) ACCENT_HOVER
                else if (primary) ACCENT
                else if (hovered) 0xFF3A3F4A.toInt()
                else 0xFF2A2E36.toInt())
            g.method_51439(field_22793, label, bx + 8, panelTop + 12, TEXT, false)
            bx -= 6
        }

        // the side bar, the divider between it and the list, the current section marked
        g.method_25294(panelLeft + 1, listTop, panelLeft + SIDEBAR, listBottom - 1, SIDEBAR_BG)
        g.method_25294(panelLeft + SIDEBAR, listTop, panelLeft + SIDEBAR + 1, listBottom - 1, BORDER)
        val current = currentSection()
        TvdConfig.SECTIONS.forEachIndexed { i, section ->
            val y = listTop + 8 + i * sectionStep
            val hovered = mouseX < panelLeft + SIDEBAR && panelLeft + 1 <= mouseX &&
                mouseY < y + 14 && y - 4 <= mouseY
            if (section == current) {
                g.method_25294(panelLeft + 1, y - 4, panelLeft + SIDEBAR, y + 14, 0x20FFFFFF)
                g.method_25294(panelLeft + 1, y - 4, panelLeft + 3, y + 14, ACCENT)
            } else if (hovered) g.method_25294(panelLeft + 1, y - 4, panelLeft + SIDEBAR, y + 14, 0x10FFFFFF)
            g.method_51439(field_22793, class_2561.method_43471("config.tvd-vampires.section.$section"),
                panelLeft + 10, y + 1, if (section == current) TEXT else MUTED, false)
        }

        // the list: clipped to the panel, so a long one scrolls instead of running off
        var tooltip: class_2561? = null
        g.method_44379(listLeft, listTop, listRight - 1, listBottom - 1)
        // Removing an age or a reset can shorten the list below the scroll, which then follows it.
        scroll = scroll.coerceAtMost(maxScroll())
        // Rows start 4 pixels below the top. The click loop and contentHeight() count on the same
        // offset.
        var y = listTop + 4 - scroll.roundToInt()
        for (row in rows()) {
            val height = rowHeight(row)
            if (y + height >= listTop && y <= listBottom) {
                when (row.kind) {
                    HEADING -> drawHeading(g, row.section, y)
                    CREDIT -> drawCredit(g, y)
                    // A row that returns no tooltip keeps the one found earlier, and the last row
                    // that returns one wins.
                    SETTING -> tooltip = drawEntry(g, row.entry, y, mouseX, mouseY) ?: tooltip
                    AGE -> tooltip = drawAgeLine(g, row.age, row.line, y, mouseX, mouseY) ?: tooltip
                    ADD_AGE -> tooltip = drawAddAge(g, y, mouseX, mouseY) ?: tooltip
                    FEED_ALL -> tooltip = drawFeedAll(g, y, mouseX, mouseY) ?: tooltip
                    FEED -> drawFeed(g, row.line, y, mouseX, mouseY)
                }
            }
            y += height
        }
        g.method_44380()

        // the scrollbar, where the list runs on
        if (maxScroll() > 0.0) {
            // The thumb is as long as the view's share of the content, but at least 16 pixels. For
            // example, a 288-pixel view of 576 pixels of content gives 142 of the 284-pixel track.
            val length = (((listBottom - listTop - 4) * (listBottom - listTop)).toDouble() / contentHeight())
                .roundToInt().coerceAtLeast(16)
            val top = listTop + 2 + ((listBottom - listTop - 4 - length) * (scroll / maxScroll())).roundToInt()
            g.method_25294(listRight - 5, top, listRight - 2, top + length, 0x60FFFFFF)
        }

        // The box is drawn after the clipping ends, on top of the spot where its row left out the
        // value box.
        editBox?.method_25394(g, mouseX, mouseY, delta)
        tooltip?.let { g.method_51447(field_22793, field_22793.method_1728(it, 240), mouseX, mouseY) }
    }

    private fun drawHeading(g: class_332, section: String, y: Int) {
        g.method_51439(field_22793, class_2561.method_43471("config.tvd-vampires.section.$section"),
            listLeft + 12, y + 10, ACCENT_TEXT, false)
        g.method_25294(listLeft + 12, y + 21, listRight - 12, y + 22, BORDER)
    }

    private fun drawCredit(g: class_332, y: Int) {
        g.method_25294(listLeft + 40, y + 8, listRight - 40, y + 9, BORDER)
        g.method_27534(field_22793, class_2561.method_43471("screen.tvd-vampires.config.credit"),
            (listLeft + listRight) / 2, y + 16, MUTED)
    }

    private fun valueBox(g: class_332, left: Int, right: Int, y: Int, text: class_2561, hovered: Boolean,
                         color: Int = TEXT) {
        g.method_25294(left, y + 3, right, y + 17, if (hovered) 0xFF2A2E36.toInt() else 0xFF20232A.toInt())
        g.method_27534(field_22793, text, (left + right) / 2, y + 6, color)
    }

    /** A value box with a - button left of it and a + button right of it -- for a setting and for an age's days. */
    private fun stepper(g: class_332, c: Controls, y: Int, text: class_2561, inList: Boolean,
                        mouseX: Int, mouseY: Int, showValue: Boolean) {
        for ((x, sign) in listOf(c.minusX to "-", c.plusX to "+")) {
            val hovered = inList && x <= mouseX && mouseX < x + 14 && y + 3 <= mouseY && mouseY < y + 17
            g.method_25294(x, y + 3, x + 14, y + 17, if (hovered) 0xFF3A3F4A.toInt() else 0xFF2A2E36.toInt())
            g.method_25300(field_22793, sign, x + 7, y + 6, TEXT)
        }
        if (showValue) {
            val hovered = inList && c.valueLeft <= mouseX && mouseX < c.valueRight && y + 3 <= mouseY && mouseY < y + 17
            valueBox(g, c.valueLeft, c.valueRight, y, text, hovered)
        }
    }

    /** A setting row, shaded on hover. Returns its tooltip, if the pointer is on the label or the reset dot. */
    private fun drawEntry(g: class_332, i: Int, y: Int, mouseX: Int, mouseY: Int): class_2561? {
        val entry = entries[i]
        val inList = mouseY < listBottom && listTop <= mouseY
        if (inList && listLeft <= mouseX && listRight > mouseX && y <= mouseY && mouseY < y + 20) {
            g.method_25294(listLeft + 6, y, listRight - 8, y + 20, 0x0CFFFFFF)
        }

        val labelText = class_2561.method_43471(entry.translationKey)
        val labelRoom = controlsLeft(i) - (listLeft + 22) - 6
        g.method_51430(field_22793, fit(labelText, labelRoom), listLeft + 22, y + 7, TEXT, false)

        // the dot that resets one changed setting, left of the label
        var resetTooltip: class_2561? = null
        if (isChanged(i)) {
            // The hit area, 10 by 12 pixels, is larger than the 4-pixel dot. It matches the range
            // clickSetting() uses.
            val hovered = inList && listLeft + 8 <= mouseX && mouseX < listLeft + 18 &&
                y + 4 <= mouseY && mouseY < y + 16
            g.method_25294(listLeft + 11, y + 8, listLeft + 15, y + 12,
                if (hovered) ACCENT_HOVER else ACCENT)
            if (hovered) {
                resetTooltip = class_2561.method_43469("screen.tvd-vampires.config.reset_one", valueTextOfDefault(i))
            }
        }

        val controlRight = listRight - 14
        if (entry is TvdConfig.BoolEntry) {
            val on = pending[i] as Boolean
            val switchX = controlRight - 26
            g.method_25294(switchX, y + 5, switchX + 26, y + 15,
                if (on) ACCENT else 0xFF3A3F4A.toInt())
            val knobX = if (on) switchX + 16 else switchX + 1
            g.method_25294(knobX, y + 6, knobX + 9, y + 14, TEXT)
            val label = class_2561.method_43471(if (on) "screen.tvd-vampires.config.on" else "screen.tvd-vampires.config.off")
            g.method_51439(field_22793, label, switchX - 6 - field_22793.method_27525(label), y + 7,
                if (on) TEXT else MUTED, false)
        } else {
            val c = controls(i)
            stepper(g, c, y, valueText(i), inList, mouseX, mouseY, editing != i)
        }

        // The tooltip shows only over the visible part of the label, whose width is capped at
        // labelRoom.
        return resetTooltip ?: if (inList && listLeft + 22 <= mouseX &&
            mouseX < listLeft + 22 + field_22793.method_27525(labelText).coerceAtMost(labelRoom) &&
            y + 4 <= mouseY && mouseY < y + 16
        ) {
            class_2561.method_43473()
                .method_10852(labelText.method_27661().method_27692(class_124.field_1068)).method_27693("\n")
                .method_10852(class_2561.method_43471("${entry.translationKey}.tooltip").method_27692(class_124.field_1080))
        } else null
    }

    /** The default value of a setting, for the tooltip of its reset dot. */
    private fun valueTextOfDefault(i: Int): class_2561 {
        // The default is put into pending for a moment so that valueText() formats it. The saved
        // value must be put back before returning.
        val saved = pending[i]
        pending[i] = entries[i].default
        val text = if (entries[i] is TvdConfig.BoolEntry) class_2561.method_43471(
            if (pending[i] as Boolean) "screen.tvd-vampires.config.on" else "screen.tvd-vampires.config.off")
        else valueText(i)
        pending[i] = saved
        return text
    }

    /** One line of an age's card. Returns its tooltip, if the pointer is on a label or a box with one. */
    private fun drawAgeLine(g: class_332, age: Int, line: Int, y: Int, mouseX: Int, mouseY: Int): class_2561? {
        // A row whose age no longer exists draws nothing.
        val a = ages.getOrNull(age) ?: return null
        val inList = mouseY < listBottom && listTop <= mouseY
        val top = if (line == 0) y + 2 else y
        val bottom = if (line == AGE_LINES - 1) y + ROW_HEIGHT + 2 else y + ROW_HEIGHT
        g.method_25294(listLeft + 14, top, listRight - 10, bottom, 0x10FFFFFF)
        // The stripe colours repeat once there are more ages than colours.
        g.method_25294(listLeft + 14, top, listLeft + 16, bottom, AgeScreen.CUSTOM_COLOURS[age % AgeScreen.CUSTOM_COLOURS.size])

        val labelX = listLeft + 22
        var tooltip: class_2561? = null
        if (line == 0) {
            val heading = class_2561.method_43469("screen.tvd-vampires.config.age_card", age + 1)
            g.method_51439(field_22793, heading, labelX, y + 7, ACCENT_TEXT, false)

            // the name -- a blank one shows a placeholder
            if (editAge != age || editField != AGE_NAME) {
                val nameLeft = nameBoxLeft()
                val nameHovered = inList && nameLeft <= mouseX && mouseX < nameLeft + NAME_WIDTH &&
                    y + 3 <= mouseY && mouseY < y + 17
                val blank = a.name.isBlank()
                val name = if (blank) class_2561.method_43471("screen.tvd-vampires.config.age_name_blank")
                else class_2561.method_43470(a.name)
                valueBox(g, nameLeft, nameLeft + NAME_WIDTH, y, name, nameHovered, if (blank) MUTED else TEXT)
                if (nameHovered) tooltip = class_2561.method_43471("screen.tvd-vampires.config.age_name.tooltip")
            }

            // how many days it takes to reach it -- a - button, the typed value, a + button
            val c = daysControls()
            val daysLabel = class_2561.method_43471("screen.tvd-vampires.config.age_days")
            g.method_51439(field_22793, daysLabel, c.minusX - 4 - field_22793.method_27525(daysLabel), y + 7, MUTED, false)
            stepper(g, c, y, class_2561.method_43470(a.days.toString()),
                inList, mouseX, mouseY, editAge != age || editField != AGE_DAYS)
            if (inList && c.minusX - 4 - field_22793.method_27525(daysLabel) <= mouseX && mouseX < c.minusX &&
                y + 4 <= mouseY && mouseY < y + 16) {
                tooltip = class_2561.method_43471("screen.tvd-vampires.config.age_days.tooltip")
            }

            // the button that drops the age from the list
            val removeHovered = inList && removeX() <= mouseX && mouseX < removeX() + 14 &&
                y + 3 <= mouseY && mouseY < y + 17
            g.method_25294(removeX(), y + 3, removeX() + 14, y + 17, if (removeHovered) ACCENT_HOVER else 0xFF2A2E36.toInt())
            g.method_25300(field_22793, "x", removeX() + 7, y + 6, TEXT)
            if (removeHovered) tooltip = class_2561.method_43471("screen.tvd-vampires.config.age_remove")
            return tooltip
        }

        ageLineFields[line].forEachIndexed { slot, field ->
            val (left, right) = fieldBox(line, slot)
            val labelText = class_2561.method_43471("screen.tvd-vampires.config.age_field.$field")
            val labelLeft = left - 4 - field_22793.method_27525(labelText)
            g.method_51439(field_22793, labelText, labelLeft, y + 7, MUTED, false)
            if (editAge != age || editField != field) {
                val hovered = inList && left <= mouseX && mouseX < right && y + 3 <= mouseY && mouseY < y + 17
                valueBox(g, left, right, y, class_2561.method_43470(ageValue(a, field)), hovered)
            }
            if (inList && labelLeft <= mouseX && mouseX < left && y + 4 <= mouseY && mouseY < y + 16) {
                tooltip = class_2561.method_43471("screen.tvd-vampires.config.age_field.$field.tooltip")
            }
        }
        return tooltip
    }

    /** The "add age" line under the cards. */
    private fun drawAddAge(g: class_332, y: Int, mouseX: Int, mouseY: Int): class_2561? {
        val inList = mouseY < listBottom && listTop <= mouseY
        val full = ages.size >= TvdConfig.MAX_CUSTOM_AGES
        val label = class_2561.method_43469(if (full) "screen.tvd-vampires.config.age_full" else "screen.tvd-vampires.config.age_add",
            TvdConfig.MAX_CUSTOM_AGES)
        val left = listLeft + 22
        val right = left + field_22793.method_27525(label) + 16
        val hovered = !full && inList && left <= mouseX && mouseX < right && y + 3 <= mouseY && mouseY < y + 17
        g.method_25294(left, y + 3, right, y + 17, if (full) 0xFF20232A.toInt() else if (hovered) 0xFF3A3F4A.toInt() else 0xFF2A2E36.toInt())
        g.method_51439(field_22793, label, left + 8, y + 6, if (full) MUTED else TEXT, false)

        // the note of what these are for
        val noteX = right + 6
        g.method_51433(field_22793, "?", noteX + 2, y + 6, MUTED, false)
        if (inList && noteX <= mouseX && mouseX < noteX + field_22793.method_1727("?") + 4 &&
            y + 3 <= mouseY && mouseY < y + 17) {
            return class_2561.method_43471("config.tvd-vampires.custom_ages.tooltip")
        }
        return null
    }

    /** The "feed all" and "feed none" buttons, each with the x range it covers. */
    private fun feedAllButtons(): List<Pair<String, IntRange>> {
        var x = listLeft + 22
        return listOf("feed_all", "feed_none").map { key ->
            val width = field_22793.method_27525(class_2561.method_43471("screen.tvd-vampires.config.$key")) + 16
            val range = x until x + width
            x += width + 6
            key to range
        }
    }

    /** The buttons that feed all (nothing blocked) or none (everything blocked), and the count. */
    private fun drawFeedAll(g: class_332, y: Int, mouseX: Int, mouseY: Int): class_2561? {
        val inList = mouseY < listBottom && listTop <= mouseY
        for ((key, range) in feedAllButtons()) {
            // range.last is inclusive because the range was built with until.
            val hovered = inList && range.first <= mouseX && mouseX <= range.last && y + 3 <= mouseY && mouseY < y + 17
            g.method_25294(range.first, y + 3, range.last + 1, y + 17, if (hovered) 0xFF3A3F4A.toInt() else 0xFF2A2E36.toInt())
            g.method_51439(field_22793, class_2561.method_43471("screen.tvd-vampires.config.$key"),
                range.first + 8, y + 6, TEXT, false)
        }
        // how many may be fed on, at the right end of the row
        val fed = creatures.count { it.id !in blocked }
        val count = class_2561.method_43469("screen.tvd-vampires.config.feed_count", fed, creatures.size)
        val countX = listRight - 14 - field_22793.method_27525(count)
        g.method_51439(field_22793, count, countX, y + 7, MUTED, false)
        if (inList && countX <= mouseX && mouseX < listRight - 14 && y + 3 <= mouseY && mouseY < y + 17) {
            return class_2561.method_43471("config.tvd-vampires.no_feeding.tooltip")
        }
        return null
    }

    /** One creature, with the switch that allows or blocks feeding on it. */
    private fun drawFeed(g: class_332, index: Int, y: Int, mouseX: Int, mouseY: Int) {
        val creature = creatures.getOrNull(index) ?: return
        val inList = mouseY < listBottom && listTop <= mouseY
        if (inList && listLeft <= mouseX && mouseX < listRight && y <= mouseY && mouseY < y + ROW_HEIGHT) {
            g.method_25294(listLeft + 6, y, listRight - 8, y + ROW_HEIGHT, 0x0CFFFFFF)
        }
        val fed = creature.id !in blocked
        val valueX = listRight - 14 - 26
        val mark = class_2561.method_43471(if (fed) "screen.tvd-vampires.config.feed_yes" else "screen.tvd-vampires.config.feed_no")
        g.method_51430(field_22793, fit(creature.name, valueX - 6 - field_22793.method_27525(mark) - 6 - (listLeft + 22)),
            listLeft + 22, y + 7, if (fed) TEXT else MUTED, false)
        g.method_25294(valueX, y + 5, valueX + 26, y + 15,
            if (fed) ACCENT else 0xFF3A3F4A.toInt())
        val knobX = if (fed) valueX + 16 else valueX + 1
        g.method_25294(knobX, y + 6, knobX + 9, y + 14, TEXT)
        g.method_51439(field_22793, mark, valueX - 6 - field_22793.method_27525(mark), y + 7,
            if (fed) TEXT else MUTED, false)
    }

    /** The name's box, just right of the card's heading. */
    private fun nameBoxLeft() = listLeft + 22 + field_22793.method_27525(
        class_2561.method_43469("screen.tvd-vampires.config.age_card", 9)) + 6 // measured with a one-digit number

    /** The remove button's place, at the right end of a card's first line. */
    private fun removeX() = listRight - 14 - 14

    // endregion

    // region input

    /** The picked section, else the last heading at or above the top of the list (at the bottom, the last one in view). */
    private fun currentSection(): String {
        picked?.let { return it }
        val atEnd = scroll >= maxScroll() - 1 // scrolled to the bottom
        var y = 0
        var current = TvdConfig.SECTIONS.first()
        val view = listBottom - listTop
        for (row in rows()) {
            // A heading counts once it is within 10 pixels of the top of the view. At the bottom,
            // a heading also counts if it fits above the last row's height of the view. This lets
            // the last sections, which can never reach the top, still be marked.
            if (row.kind == HEADING && (y <= scroll + 10 || atEnd && y + HEADING_HEIGHT <= scroll + view - ROW_HEIGHT))
                current = row.section
            y += rowHeight(row)
        }
        return current
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = mouseX.toInt()
        val my = mouseY.toInt()

        // a click inside the open box goes to it; a click anywhere else commits it first
        editBox?.let {
            // A click inside the box is passed to it. Any other click commits it and then goes on
            // as usual.
            if (it.method_25405(mouseX, mouseY)) return it.method_25402(mouseX, mouseY, button)
            commitEdit()
        }

        // the buttons in the bar -- save is the first from the right
        var bx = panelLeft + panelWidth - 10
        for (key in listOf("save", "cancel", "reset")) {
            val width = field_22793.method_27525(class_2561.method_43471("screen.tvd-vampires.config.$key")) + 16
            bx -= width
            if (bx <= mx && mx < bx + width && panelTop + 8 <= my && my < panelTop + 24) {
                click()
                when (key) {
                    "save" -> save()
                    "cancel" -> method_25419()
                    else -> reset()
                }
                return true
            }
            bx -= 6
        }

        // a section in the side bar -- the list scrolls to it, only a click picks it
        if (mx < panelLeft + SIDEBAR && panelLeft + 1 <= mx) {
            TvdConfig.SECTIONS.forEachIndexed { i, section ->
                val y = listTop + 8 + i * sectionStep
                if (my < y + 14 && y - 4 <= my) {
                    // This adds up heights from 0 without the 4 pixels of padding, so scroll equal
                    // to top puts the heading 4 pixels below listTop.
                    var top = 0
                    for (row in rows()) {
                        if (row.kind == HEADING && row.section == section) break
                        top += rowHeight(row)
                    }
                    scroll = top.toDouble().coerceIn(0.0, maxScroll())
                    // The pick holds until the next wheel scroll clears it, so a section that
                    // cannot reach the top still shows as current.
                    picked = section
                    click()
                    return true
                }
            }
            // A click anywhere in the side bar is used up, even when it misses every section.
            return true
        }

        // the list -- the reset dot, then whatever the row has: a stepper, a switch, an age's line,
        // a button or a creature's switch
        if (my >= listBottom || listTop > my || mx >= listRight || listLeft > mx) {
            // A click outside the list is handed to the superclass.
            return super.method_25402(mouseX, mouseY, button)
        }
        var y = listTop + 4 - scroll.roundToInt()
        for (row in rows()) {
            val height = rowHeight(row)
            if (y <= my && my < y + height) {
                when (row.kind) {
                    SETTING -> clickSetting(row.entry, mx, y)
                    AGE -> clickAge(row.age, row.line, mx, my, y)
                    ADD_AGE -> {
                        val label = class_2561.method_43469("screen.tvd-vampires.config.age_add", TvdConfig.MAX_CUSTOM_AGES)
                        if (listLeft + 22 <= mx && mx < listLeft + 22 + field_22793.method_27525(label) + 16 &&
                            ages.size < TvdConfig.MAX_CUSTOM_AGES) {
                            addAge()
                            click()
                        }
                    }
                    FEED_ALL -> if (my < y + 17 && y + 3 <= my) {
                        for ((key, range) in feedAllButtons()) {
                            if (mx <= range.last && range.first <= mx) {
                                // "Feed none" replaces the set with the ids listed now, so ids
                                // blocked earlier that are not listed are dropped.
                                blocked = if (key == "feed_all") emptySet()
                                else creatures.map(FeedableCreatures.Creature::id).toSet()
                                click()
                            }
                        }
                    }
                    FEED -> {
                        val creature = creatures.getOrNull(row.line)
                        if (creature != null) {
                            // The hit area runs from the start of the yes/no label to the right
                            // edge. It is measured with the "yes" label whatever the current state
                            // is.
                            val valueX = listRight - 14 - 26 - 6 -
                                field_22793.method_27525(class_2561.method_43471("screen.tvd-vampires.config.feed_yes"))
                            if (valueX <= mx && mx < listRight - 14) {
                                blocked = if (creature.id in blocked) blocked - creature.id else blocked + creature.id
                                click()
                            }
                        }
                    }
                }
                return true
            }
            y += height
        }
        return true
    }

    private fun clickSetting(i: Int, mx: Int, y: Int) {
        if (isChanged(i) && listLeft + 8 <= mx && mx < listLeft + 18) {
            pending[i] = entries[i].default
            click()
        } else if (entries[i] is TvdConfig.BoolEntry) {
            step(i, 1)
            click()
        } else {
            val c = controls(i)
            when {
                c.minusX <= mx && mx < c.minusX + 14 -> { step(i, -1); click() }
                c.plusX <= mx && mx < c.plusX + 14 -> { step(i, 1); click() }
                c.valueLeft <= mx && mx < c.valueRight && entries[i] != TvdConfig.MAX_AGE ->
                    startEditing(i, c.valueLeft, y + 3, c.valueRight - c.valueLeft)
            }
        }
    }

    private fun clickAge(age: Int, line: Int, mx: Int, my: Int, y: Int) {
        val a = ages.getOrNull(age) ?: return
        // A card only reacts inside the band of its boxes, from y + 3 to y + 17.
        if (my >= y + 17 || y + 3 > my) return
        if (line == 0) {
            val c = daysControls()
            val step = if (class_437.method_25442()) 10 else 1
            when {
                nameBoxLeft() <= mx && mx < nameBoxLeft() + NAME_WIDTH -> startEditingAge(age, AGE_NAME, nameBoxLeft(), y + 3, NAME_WIDTH)
                // Shift steps the days by 10, as in step().
                c.minusX <= mx && mx < c.minusX + 14 -> { setAge(age, a.copy(days = a.days - step).clamped()); click() }
                c.plusX <= mx && mx < c.plusX + 14 -> { setAge(age, a.copy(days = a.days + step).clamped()); click() }
                c.valueLeft <= mx && mx < c.valueRight ->
                    startEditingAge(age, AGE_DAYS, c.valueLeft, y + 3, c.valueRight - c.valueLeft)
                removeX() <= mx && mx < removeX() + 14 -> { removeAge(age); click() }
            }
        } else {
            ageLineFields[line].forEachIndexed { slot, field ->
                val (left, right) = fieldBox(line, slot)
                if (left <= mx && mx < right) startEditingAge(age, field, left, y + 3, right - left)
            }
        }
    }

    override fun method_25401(mouseX: Double, mouseY: Double, amount: Double): Boolean {
        // The box stays where it is on the screen while the rows move, so it is committed before
        // scrolling. One notch of the wheel moves the list 24 pixels.
        commitEdit()
        picked = null
        scroll = (scroll - amount * 24).coerceIn(0.0, maxScroll())
        return true
    }

    override fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        editBox?.let {
            when (keyCode) {
                GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> { commitEdit(); return true }
                GLFW.GLFW_KEY_ESCAPE -> { closeField(); return true } // the list is not left, only the box
            }
            // All other keys go to the box, and the screen does not see them.
            return it.method_25404(keyCode, scanCode, modifiers)
        }
        return super.method_25404(keyCode, scanCode, modifiers)
    }

    override fun method_25400(character: Char, modifiers: Int): Boolean {
        val box = editBox ?: return super.method_25400(character, modifiers)
        // a name takes any character, the number boxes only digits, '.' and '-'; anything else is swallowed
        val forTheName = editAge >= 0 && editField == AGE_NAME
        // '-' and '.' are accepted at any position, so the text can still fail to parse.
        // commitEdit() then sets nothing.
        if (forTheName || character.isDigit() || character == '.' || character == '-') {
            return box.method_25400(character, modifiers)
        }
        return true
    }

    override fun method_25393() {
        editBox?.method_1865()
    }

    // endregion

    companion object {
        private const val HEADER = 32
        private const val SIDEBAR = 96
        private const val ROW_HEIGHT = 20
        private const val HEADING_HEIGHT = 26
        private const val CREDIT_HEIGHT = 34
        private const val VALUE_WIDTH = 62
        private const val WIDE_VALUE_WIDTH = 104
        private const val SMALL_VALUE_WIDTH = 40
        private const val NAME_WIDTH = 96

        private const val HEADING = 0
        private const val SETTING = 1
        private const val AGE = 2
        private const val ADD_AGE = 3
        private const val CREDIT = 4
        private const val FEED_ALL = 5
        private const val FEED = 6

        /**
         * This must match the number of lines in ageLineFields.
         */
        private const val AGE_LINES = 3

        /**
         * These numbers are part of the translation keys "age_field.N" and "age_field.N.tooltip",
         * so renumbering them changes the keys.
         */
        private const val AGE_NAME = 0
        private const val AGE_DAYS = 1
        private const val AGE_HEALTH = 2
        private const val AGE_ATTACK = 3
        private const val AGE_STATS = 4
        private const val AGE_REGEN = 5
        private const val AGE_STAKES = 6

        private const val BG = 0xF0181A1F.toInt()
        private const val HEADER_BG = 0xFF1E2127.toInt()
        private const val SIDEBAR_BG = 0xFF15171B.toInt()
        private const val BORDER = 0xFF2E323B.toInt()
        private const val TEXT = 0xFFE8EAEE.toInt()
        private const val MUTED = 0xFF8C93A1.toInt()
        private const val ACCENT = 0xFFC0303C.toInt()
        private const val ACCENT_HOVER = 0xFFD8414E.toInt()
        private const val ACCENT_TEXT = 0xFFE86A74.toInt()
    }
}
