package name.modid.client

import kotlin.math.roundToInt
import kotlin.math.sin

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_357
import net.minecraft.class_4185
import net.minecraft.class_5244

/**
 * Shared widgets and drawing helpers: colour themes, framed buttons, toggles,
 * sliders, dropdowns, panels and dividers. Open dropdown lists are drawn
 * separately by [Dropdowns.render] so they can overlap other widgets.
 */
@Environment(EnvType.CLIENT)
object VampireUi {
    /**
     * Colours shared by every widget, panel and dropdown list drawn with this theme.
     */
    @Environment(EnvType.CLIENT)
    class Theme(
        val rim: Int,
        val rimHover: Int,
        val top: Int,
        val bottom: Int,
        val text: Int,
        val accent: Int,
        val panelTop: Int,
        val panelBottom: Int
    )

    /**
     * Colours are ARGB. The two panel colours use alpha 0xF0, so panels are slightly see-through.
     * toInt() is needed because literals above 0x7FFFFFFF are Long.
     */
    val BLOOD = Theme(0xFF7A0F18.toInt(), 0xFFE0303C.toInt(), 0xFF2C0910.toInt(), 0xFF120306.toInt(), 0xFFEAD8D8.toInt(), 0xFFD8202E.toInt(), 0xF0260509.toInt(), 0xF00A0103.toInt())
    val NIGHT = Theme(0xFF7A5A28.toInt(), 0xFFE0B860.toInt(), 0xFF1E1230.toInt(), 0xFF0A0612.toInt(), 0xFFEDE4C4.toInt(), 0xFFE0B860.toInt(), 0xF0160B24.toInt(), 0xF0050208.toInt())
    val BLOODLINE = Theme(0xFF5A1A6A.toInt(), 0xFFC04AD8.toInt(), 0xFF22082C.toInt(), 0xFF0C0210.toInt(), 0xFFEAD8F0.toInt(), 0xFFB040D0.toInt(), 0xF01C0624.toInt(), 0xF0070109.toInt())
    val CRIMSON = Theme(0xFF8A1A22.toInt(), 0xFFFF5A64.toInt(), 0xFF34080E.toInt(), 0xFF140305.toInt(), 0xFFF2DEDE.toInt(), 0xFFFF3A48.toInt(), 0xF02A0610.toInt(), 0xF00C0104.toInt())
    val EMBER = Theme(0xFF8A5422.toInt(), 0xFFF0A050.toInt(), 0xFF2E160A.toInt(), 0xFF120804.toInt(), 0xFFF2E2CC.toInt(), 0xFFF08A30.toInt(), 0xF0221008.toInt(), 0xF00A0402.toInt())
    val ORIGINAL = Theme(0xFF8A6A2A.toInt(), 0xFFF0D080.toInt(), 0xFF1E0C0A.toInt(), 0xFF070203.toInt(), 0xFFF0E2C0.toInt(), 0xFFB0101C.toInt(), 0xF0140506.toInt(), 0xF0030101.toInt())
    val ANCIENT = Theme(0xFF6E5E44.toInt(), 0xFFD8C08A.toInt(), 0xFF2A241C.toInt(), 0xFF100D0A.toInt(), 0xFFE6D8B8.toInt(), 0xFFB08A48.toInt(), 0xF0221C16.toInt(), 0xF00C0A08.toInt())
    val INFAMY = Theme(0xFF6A4A36.toInt(), 0xFFE89A5A.toInt(), 0xFF22140E.toInt(), 0xFF0A0604.toInt(), 0xFFEDE0D2.toInt(), 0xFFD04A2A.toInt(), 0xF01A0E0A.toInt(), 0xF0060302.toInt())
    val IRON = Theme(0xFF4A4E5A.toInt(), 0xFFB8C0D0.toInt(), 0xFF1C1E24.toInt(), 0xFF0A0B0E.toInt(), 0xFFE0E4EC.toInt(), 0xFFC81E2C.toInt(), 0xF0141519.toInt(), 0xF0050507.toInt())

    /** Corner position of a panel and the direction its ornament points in. */
    @Environment(EnvType.CLIENT)
    private data class Corner(val x: Int, val y: Int, val dx: Int, val dy: Int)

    /** Screen background panel: shadow ring, gradient fill, outer and inner rim outlines and corner ornaments. */
    fun panel(graphics: class_332, left: Int, top: Int, width: Int, height: Int, theme: Theme) {
        val right = left + width
        val bottom = top + height
        // Shadow ring around the panel.
        graphics.method_25294(left - 3, top - 3, right + 3, bottom + 3, 0xA0000000.toInt())
        // Main fill: vertical gradient from the theme's panel top colour to its panel bottom colour.
        graphics.method_25296(left, top, right, bottom, theme.panelTop, theme.panelBottom)
        // Dark shade under the top edge.
        graphics.method_25296(left, top, right, top + 24, 0x90000000.toInt(), 0x00000000)
        // Shadow along the bottom edge.
        graphics.method_25296(left, bottom - 30, right, bottom, 0x00000000, 0xA0000000.toInt())
        // Dark strips down both sides.
        graphics.method_25294(left, top, left + 5, bottom, 0x40000000)
        graphics.method_25294(right - 5, top, right, bottom, 0x40000000)
        // Black outline 2px outside the panel. The outline on the next line sits 1px outside it in
        // the rim colour.
        graphics.method_49601(left - 2, top - 2, width + 4, height + 4, 0xFF000000.toInt())
        graphics.method_49601(left - 1, top - 1, width + 2, height + 2, theme.rim)
        // Inner outline 2px inside the edge: rim colour with its alpha replaced by 0x50.
        graphics.method_49601(left + 2, top + 2, width - 4, height - 4, theme.rim and 0xFFFFFF or 0x50000000)
        // An ornament in every corner, mirrored to face inward.
        for ((x, y, dx, dy) in listOf(
            Corner(left, top, 1, 1),
            Corner(right - 1, top, -1, 1),
            Corner(left, bottom - 1, 1, -1),
            Corner(right - 1, bottom - 1, -1, -1)
        )) {
            // The corners use right - 1 and bottom - 1 because a fill ends before its second
            // coordinate, so those are the last pixels inside. dx/dy turn the arms inward.
            ornament(graphics, x, y, dx, dy, theme)
        }
    }

    /** An 8×8 corner ornament: two arms in the hover rim colour, a diagonal in the rim colour and an accent point. */
    private fun ornament(graphics: class_332, x: Int, y: Int, dx: Int, dy: Int, theme: Theme) {
        fun px(ox: Int, oy: Int, color: Int) {
            // One pixel at offset (ox, oy), mirrored by dx/dy.
            graphics.method_25294(x + ox * dx, y + oy * dy, x + ox * dx + 1, y + oy * dy + 1, color)
        }
        for (i in 0 until 8) {
            px(i, 0, theme.rimHover)
            px(0, i, theme.rimHover)
        }
        for (i in 1..4) px(i, i, theme.rim)
        px(5, 2, theme.rim)
        px(2, 5, theme.rim)
        px(6, 1, theme.rim)
        px(1, 6, theme.rim)
        px(3, 3, theme.accent)
    }

    /** Horizontal rule: a left half fading in, a jewel node in the centre and a solid right half. */
    fun divider(graphics: class_332, left: Int, right: Int, y: Int, theme: Theme) {
        val cx = (left + right) / 2
        // Fades from the rim colour at zero alpha to opaque. The 10px gap around cx is left for
        // the 5px jewel.
        graphics.method_25296(left, y, cx - 5, y + 1, theme.rim and 0xFFFFFF, theme.rim)
        graphics.method_25296(cx + 5, y, right, y + 1, theme.rim, theme.rim)
        // Jewel node with a dark pedestal and a white pixel in its corner.
        graphics.method_25294(cx - 2, y - 2, cx + 3, y + 3, 0xFF000000.toInt())
        graphics.method_25294(cx - 1, y - 1, cx + 2, y + 2, theme.accent)
        // One white pixel at the jewel's top-left corner.
        graphics.method_25294(cx - 1, y - 1, cx, y, 0xFFFFFFFF.toInt())
    }

    /** Small three-row chevron pointing up or down. */
    private fun arrow(graphics: class_332, x: Int, y: Int, up: Boolean, colour: Int) {
        for (row in 0 until 3) {
            // An up arrow widens downward: row 0 is 1px, row 2 is 5px. A down arrow is the
            // reverse.
            val inset = if (up) 2 - row else row
            graphics.method_25294(x + inset, y + row, x + 5 - inset, y + row + 1, colour)
        }
    }

    /**
     * Shared label/value row painter for dropdowns and sliders. Normal text
     * if it fits; when it doesn't, both sides are drawn scaled down instead
     * of being clipped.
     */
    fun drawLabelAndValue(graphics: class_332, label: class_2561, value: class_2561, left: Int, right: Int, y: Int, labelColor: Int, valueColor: Int) {
        val font = class_310.method_1551().field_1772
        val gap = 5
        // 5px always separates label and value.
        val available = right - left - gap
        val labelWidth = font.method_27525(label)
        val valueWidth = font.method_27525(value)
        if (labelWidth + valueWidth <= available) {
            graphics.method_51439(font, label, left, y, labelColor, true)
            // The value is right-aligned to right.
            graphics.method_51439(font, value, right - valueWidth, y, valueColor, true)
            return
        }
        fun drawScaled(text: class_2561, x: Float, scale: Float, color: Int) {
            val pose = graphics.method_51448()
            pose.method_22903()
            // Shifts down by half the height lost to scaling, so the text stays centred on the 8px
            // line. At 0.66 the shift is 1.36.
            pose.method_46416(x, y + (8f - 8f * scale) / 2f, 0f)
            pose.method_22905(scale, scale, 1f)
            graphics.method_51439(font, text, 0, 0, color, true)
            pose.method_22909()
        }
        // Share the available width across both sides: whatever the label
        // doesn't need, the value may use (and vice versa). Neither side
        // shrinks below 66%.
        val valueScale = (available - labelWidth).toFloat().div(valueWidth).coerceIn(0.66f, 1f)
        // Both sides share the width left after the gap, and neither goes below 0.66. Example with
        // available = 95, label = 80 and value = 50: the value would need 15 / 50 = 0.3, so it is
        // clamped to 0.66. That leaves 95 - 33 = 62 for the label, so the label scale is 62 / 80 ≈
        // 0.78. Because of the clamp, the two scaled widths can still add up to more than
        // available.
        val labelRoom = available - valueWidth * valueScale
        val labelScale = (labelRoom / labelWidth).coerceIn(0.66f, 1f)
        drawScaled(label, left.toFloat(), labelScale, labelColor)
        drawScaled(value, right - valueWidth * valueScale, valueScale, valueColor)
    }

    /**
     * Frame shared by every custom widget: a black shadow ring, a gradient
     * plate with a light top edge and a dark bottom edge, a rim outline, and
     * a pulsing glow with a short drip while hovered and active.
     */
    fun drawFrame(graphics: class_332, x: Int, y: Int, width: Int, height: Int, theme: Theme, hovered: Boolean, active: Boolean) {
        // Pulses from 0 to 1 with a period of 2π·220 ≈ 1382 clock units. It stays 0 unless the
        // frame is both hovered and active.
        val molten = if (hovered && active) (0.5 + 0.5 * sin(class_156.method_658() / 220.0)).toFloat() else 0f
        // Hard shadow ring around the frame.
        graphics.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, 0xFF000000.toInt())
        // Inactive frames swap the top colour for a fixed dark one and keep the theme's bottom
        // colour.
        graphics.method_25296(x, y, x + width, y + height, if (active) theme.top else 0xFF161214.toInt(), theme.bottom)
        graphics.method_25294(x, y, x + width, y + 1, 0x30FFFFFF)
        graphics.method_25294(x, y + height - 1, x + width, y + height, 0x60000000)
        val rim = when {
            !active -> 0xFF2A0024.toInt()
            hovered -> theme.rimHover
            else -> theme.rim
        }
        graphics.method_49601(x, y, width, height, rim)
        if (molten > 0f) {
            val alpha = (molten * 80).roundToInt()
            // Glow ring in the hover rim colour with alpha up to 80 (0x50). Shifting alpha into
            // the top byte replaces the colour's own alpha.
            graphics.method_49601(x - 1, y - 1, width + 2, height + 2, alpha shl 24 or (theme.rimHover and 0xFFFFFF))
            // Dripping under-glow centered on the frame.
            val cx = x + width / 2
            // The drip grows from 0 to 3px below the frame as the pulse rises.
            val drip = (molten * 3).roundToInt()
            graphics.method_25294(cx - 1, y + height, cx + 1, y + height + 1 + drip, theme.accent)
        }
    }

    /** Toggle with its label on the left and a pill switch on the right; the knob sits right when on, dimmed when inactive. */
    @Environment(EnvType.CLIENT)
    class VampireToggle(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        private val label: class_2561,
        private val theme: Theme,
        private val get: () -> Boolean,
        onPress: class_4185.class_4241
    ) : class_4185(x, y, width, height, label, onPress, class_4185.field_40754) {
        override fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
            drawFrame(graphics, method_46426(), method_46427(), field_22758, field_22759, theme, field_22762, field_22763)
            val font = class_310.method_1551().field_1772
            // Text is centred vertically on an 8px line height.
            graphics.method_51439(font, label, method_46426() + 5, method_46427() + (field_22759 - 8) / 2, if (field_22763) theme.text else 0xFF6A5E62.toInt(), true)
            val on = get()
            val pillW = 18
            val pillH = 8
            val px = method_46426() + field_22758 - pillW - 5
            val py = method_46427() + (field_22759 - pillH) / 2
            // Capsule with a black border.
            graphics.method_25294(px - 1, py - 1, px + pillW + 1, py + pillH + 1, 0xFF000000.toInt())
            graphics.method_25294(px, py, px + pillW, py + pillH, when {
                !field_22763 -> 0xFF241C20.toInt()
                // Accent colour with alpha forced to 0xA0.
                on -> theme.accent and 0xFFFFFF or 0xA0000000.toInt()
                else -> 0xFF2A2226.toInt()
            })
            // Knob sits at the right end when on, with a light top edge.
            val knob = if (on) px + pillW - 8 else px
            graphics.method_25294(knob, py, knob + 8, py + pillH, when {
                !field_22763 -> 0xFF4A3E42.toInt()
                on -> theme.rimHover
                else -> 0xFF8A7E82.toInt()
            })
            // Light top edge on the knob, 1px high.
            graphics.method_25294(knob, py, knob + 8, py + 1, 0x60FFFFFF)
        }
    }

    /** Button drawn with the shared frame and centred text; dimmed when inactive. */
    @Environment(EnvType.CLIENT)
    class VampireButton(x: Int, y: Int, width: Int, height: Int, message: class_2561, private val theme: Theme, onPress: class_4185.class_4241) :
        class_4185(x, y, width, height, message, onPress, class_4185.field_40754) {
        override fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
            drawFrame(graphics, method_46426(), method_46427(), field_22758, field_22759, theme, field_22762, field_22763)
            val color = if (field_22763) theme.text else 0xFF6A5E62.toInt()
            val font = class_310.method_1551().field_1772
            graphics.method_27534(font, method_25369(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, color)
        }
    }

    /**
     * Dropdown selector: shows the current option, opens a full option list
     * (see [Dropdowns]) that renders as an overlay on top of everything,
     * and reports a newly chosen index through [onSelect].
     */
    @Environment(EnvType.CLIENT)
    class VampireDropdown(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        private val label: class_2561,
        val theme: Theme,
        val options: List<class_2561>,
        private val selected: () -> Int,
        private val onSelect: (Int) -> Unit
    ) : class_4185(x, y, width, height, label, class_4185.class_4241 { Dropdowns.toggle(it as VampireDropdown) }, class_4185.field_40754) {
        // A stored index outside the list is clamped into range. options must not be empty: with
        // zero options the range would be 0..-1, and coerceIn throws.
        fun selectedIndex() = selected().coerceIn(0, options.size - 1)

        fun select(index: Int) {
            // Picking the option that is already selected never calls onSelect.
            if (index != selectedIndex()) onSelect(index)
        }

        override fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
            val open = Dropdowns.isOpen(this)
            // Keeps the hover look while this dropdown's list is open.
            drawFrame(graphics, method_46426(), method_46427(), field_22758, field_22759, theme, field_22762 || open, field_22763)
            val textY = method_46427() + (field_22759 - 8) / 2
            val right = method_46426() + field_22758 - 5
            val color = if (field_22763) theme.rimHover else 0xFF6A5E62.toInt()
            // Points up while the list is open.
            arrow(graphics, right - 5, method_46427() + field_22759 / 2 - 1, open, color)
            // The value ends 8px before the right text edge, leaving room for the 5px arrow.
            drawLabelAndValue(graphics, label, options[selectedIndex()], method_46426() + 5, right - 8, textY, if (field_22763) theme.text else 0xFF6A5E62.toInt(), color)
        }
    }

    /** At most one open dropdown: its list opens below the button, or above it when it would run off the bottom of the screen. */
    @Environment(EnvType.CLIENT)
    object Dropdowns {
        private const val ROW = 14
        private var open: VampireDropdown? = null
        fun isOpen(dropdown: VampireDropdown) = open == dropdown
        fun anyOpen() = open != null
        fun toggle(dropdown: VampireDropdown) { open = if (open == dropdown) null else dropdown }
        fun close() { open = null }

        private fun listTop(dropdown: VampireDropdown, screenHeight: Int): Int {
            val height = dropdown.options.size * ROW
            val below = dropdown.method_46427() + dropdown.method_25364() + 1
            // Opens below with a 1px gap while the whole list ends at least 2px above the screen
            // bottom; otherwise it opens 1px above the button. Example: button y = 200, height 20,
            // 5 options (70px). Below starts at 221 and needs screenHeight ≥ 293; otherwise the
            // list top is 129.
            return if (below + height <= screenHeight - 2) below else dropdown.method_46427() - 1 - height
        }

        private fun rowAt(dropdown: VampireDropdown, mouseX: Double, mouseY: Double, screenHeight: Int): Int {
            val top = listTop(dropdown, screenHeight)
            // Clicks left, right or above the list return -1 here. Clicks below it fall through
            // and fail the index check.
            if (mouseX < dropdown.method_46426() || mouseX >= dropdown.method_46426() + dropdown.method_25368() || mouseY < top) return -1
            val row = ((mouseY - top) / ROW).toInt()
            return if (row in dropdown.options.indices) row else -1
        }

        fun render(graphics: class_332, mouseX: Int, mouseY: Int) {
            val dropdown = open ?: return
            // An open list closes itself once its dropdown is hidden or inactive.
            if (!dropdown.field_22764 || !dropdown.field_22763) {
                open = null
                return
            }
            val t = dropdown.theme
            val font = class_310.method_1551().field_1772
            val top = listTop(dropdown, graphics.method_51443())
            val x = dropdown.method_46426()
            val w = dropdown.method_25368()
            val hovered = rowAt(dropdown, mouseX.toDouble(), mouseY.toDouble(), graphics.method_51443())
            val selected = dropdown.selectedIndex()

            // High Z so the list paints over widgets rendered later in the pass.
            graphics.method_51448().method_22903()
            // The pose is pushed first so this Z shift is undone after the list.
            graphics.method_51448().method_46416(0f, 0f, 400f)
            val bottom = top + dropdown.options.size * ROW
            graphics.method_25294(x - 2, top - 2, x + w + 2, bottom + 2, 0xC0000000.toInt())
            graphics.method_25294(x - 1, top - 1, x + w + 1, bottom + 1, 0xFF000000.toInt())
            graphics.method_25296(x, top, x + w, bottom, t.top, t.bottom)
            graphics.method_49601(x - 1, top - 1, w + 2, bottom - top + 2, t.rimHover)
            for ((i, option) in dropdown.options.withIndex()) {
                val ry = top + i * ROW
                // Hover tint is the hover rim colour at alpha 0x40.
                if (i == hovered) graphics.method_25294(x, ry, x + w, ry + ROW, t.rimHover and 0xFFFFFF or 0x40000000)
                // Thin separator between rows.
                if (i > 0) graphics.method_25294(x + 3, ry, x + w - 3, ry + 1, 0x30FFFFFF)
                // Small marker before the selected option.
                if (i == selected) {
                    // The two fills form a small marker with a 1px tip above a 3x4 block.
                    graphics.method_25294(x + 4, ry + 5, x + 7, ry + 9, t.accent)
                    graphics.method_25294(x + 5, ry + 4, x + 6, ry + 5, t.accent)
                }
                // Hovered row is white, the selected one uses the hover rim colour.
                val colour = when {
                    i == hovered -> 0xFFFFFFFF.toInt()
                    i == selected -> t.rimHover
                    else -> t.text
                }
                graphics.method_51439(font, option, x + 11, ry + 3, colour, true)
            }
            graphics.method_51448().method_22909()
        }

        /** Returns true when a list was open; the click then either picks a row or just dismisses the list. */
        fun click(mouseX: Double, mouseY: Double, screenHeight: Int): Boolean {
            val dropdown = open ?: return false
            val row = rowAt(dropdown, mouseX, mouseY, screenHeight)
            // The list is closed before onSelect runs. Any click while a list is open returns
            // true, even one that lands outside the list, so the caller should treat it as
            // handled.
            close()
            if (row >= 0) {
                dropdown.select(row)
                dropdown.method_25354(class_310.method_1551().method_1483())
            }
            return true
        }
    }
    /**
     * Slider drawn with the shared frame. With both [label] and [valueText]
     * it shows them side by side over a thin track; otherwise it shows its
     * message over a fill bar with a handle.
     */
    @Environment(EnvType.CLIENT)
    abstract class VampireSlider(x: Int, y: Int, width: Int, height: Int, value: Double, private val theme: Theme) :
        class_357(x, y, width, height, class_5244.field_39003, value) {
        init { method_25346() }
        open fun label(): class_2561? = null
        open fun valueText(): class_2561? = null
        override fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
            drawFrame(graphics, method_46426(), method_46427(), field_22758, field_22759, theme, field_22762, field_22763)
            val font = class_310.method_1551().field_1772
            val label = label()
            val valueComponent = valueText()
            val split = label != null && valueComponent != null

            if (split) {
                // Thin track along the bottom with a small knob.
                val trackY = method_46427() + field_22759 - 3
                graphics.method_25294(method_46426() + 3, trackY, method_46426() + field_22758 - 3, trackY + 1, 0xFF2A2428.toInt())
                // Fill spans the inner width (width - 6) in proportion to field_22753. Example:
                // width 100 at 0.5 ends at x + 50.
                val fill = method_46426() + 3 + ((field_22758 - 6) * field_22753).roundToInt()
                graphics.method_25294(method_46426() + 3, trackY, fill, trackY + 1, if (field_22763) theme.accent else 0xFF4A3E42.toInt())
                // Keeps the 4px knob between x + 2 and x + width - 2.
                val knob = (fill - 2).coerceIn(method_46426() + 2, method_46426() + field_22758 - 6)
                graphics.method_25294(knob, trackY - 2, knob + 4, trackY + 2, 0xFF000000.toInt())
                graphics.method_25294(knob + 1, trackY - 1, knob + 3, trackY + 1, if (!field_22763) 0xFF4A3E42.toInt() else if (field_22762) theme.rimHover else theme.text)
            } else {
                // Fill bar along the bottom edge and a full-height handle.
                val fill = method_46426() + 2 + ((field_22758 - 4) * field_22753).roundToInt()
                graphics.method_25296(method_46426() + 2, method_46427() + field_22759 - 3, fill, method_46427() + field_22759 - 1, theme.accent, theme.accent and 0xFFFFFF or 0x80000000.toInt())
                // The 6px handle travels width - 6, so at 1.0 its right edge meets x + width.
                val knob = method_46426() + ((field_22758 - 6) * field_22753).roundToInt()
                graphics.method_25294(knob, method_46427() + 1, knob + 6, method_46427() + field_22759 - 1, 0xFF000000.toInt())
                graphics.method_25294(knob + 1, method_46427() + 2, knob + 5, method_46427() + field_22759 - 2, if (field_22762) theme.rimHover else theme.rim)
                graphics.method_25294(knob + 1, method_46427() + 2, knob + 5, method_46427() + 3, 0x60FFFFFF)
            }

            // Raised 1px in split mode to clear the track at height - 3.
            val textY = method_46427() + (field_22759 - 8) / 2 - if (split) 1 else 0
            // Both values are checked again instead of using split, so the compiler treats them as
            // non-null.
            if (label != null && valueComponent != null) {
                drawLabelAndValue(
                    graphics, label, valueComponent, method_46426() + 5, method_46426() + field_22758 - 5, textY,
                    if (field_22763) theme.text else 0xFF6A5E62.toInt(), if (field_22763) theme.rimHover else 0xFF6A5E62.toInt()
                )
            } else {
                graphics.method_27534(font, method_25369(), method_46426() + field_22758 / 2, textY, if (field_22763) theme.text else 0xFF6A5E62.toInt())
            }
        }
    }

}
