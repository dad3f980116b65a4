/*
 * Renders a vertical column of ability slots at the left or right screen edge. Each slot has an
 * icon, a rim tinted by state, an optional cooldown shade with the remaining seconds, and a
 * key-name badge beside it. The fixed `all` table holds lambdas that render re-evaluates every
 * frame, so unlock, active and visibility states follow ClientVampire without rebuilding anything.
 * render lays out the column, picks one of two palettes by the Original flag, and calls drawIcon
 * and drawKeyTag for each slot. drawIcon alters global shader colour and blending only for faded
 * icons and restores them before returning.
 */
package name.modid.client

import com.mojang.blaze3d.systems.RenderSystem

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

import name.modid.TvdVampires
import name.modid.config.TvdConfig
import name.modid.vampire.VampireAbilities
import name.modid.vampire.VampireSettings
import name.modid.vampire.VampireStats
import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_156
import net.minecraft.class_2960
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_332

/**
 * Draws the column of ability icons at the left or right screen edge.
 * Unlocked abilities are vivid (with a cooldown shade when reloading); locked ones
 * are faded.
 */
@Environment(EnvType.CLIENT)
object AbilityHud {

    /**
     * Icon strip texture, read as 16-pixel-wide columns: each ICON_ constant is a column index,
     * and ICON_COUNT gives the strip width drawIcon passes for UV scaling (10 × 16 = 160).
     */
    private val ICONS: class_2960 = TvdVampires.id("textures/gui/ability_icons.png")
    const val ICON_HEART_RIP = 0
    const val ICON_NECK_SNAP = 1
    const val ICON_FEED_BLOOD = 2
    const val ICON_COMPEL = 3
    const val ICON_HEARING = 4
    const val ICON_FEED = 5
    const val ICON_SPEED = 6
    const val ICON_SETTINGS = 7
    const val ICON_SUPER_JUMP = 8
    const val ICON_DECAPITATE = 9
    private const val ICON_COUNT = 10

    /**
     * Every field except icon and ability is a lambda evaluated at draw time. A null ability means
     * the slot never shows a cooldown shade.
     */
    private class Entry(
        val icon: Int,
        val key: () -> class_304,
        val ability: Int?,
        val unlocked: () -> Boolean,
        val active: () -> Boolean = { false },
        val shown: () -> Boolean = { true },
    )

    /**
     * List order is the top-to-bottom slot order.
     */
    private val all: List<Entry> = listOf(
        Entry(ICON_FEED, { TvdVampiresClient.feedKey }, null,
            { true }),
        Entry(ICON_HEART_RIP, { TvdVampiresClient.heartRipKey }, VampireAbilities.HEART_RIP,
            { ClientVampire.level >= VampireStats.HEART_RIP_LEVEL }),
        Entry(ICON_NECK_SNAP, { TvdVampiresClient.neckSnapKey }, VampireAbilities.NECK_SNAP,
            { ClientVampire.level >= VampireStats.NECK_SNAP_LEVEL }),
        Entry(ICON_FEED_BLOOD, { TvdVampiresClient.shareBloodKey }, VampireAbilities.SHARE_BLOOD,
            { ClientVampire.level >= VampireStats.FEED_BLOOD_LEVEL },
            { class_310.method_1551().field_1724?.let { Vampirism.hasState(it, 2064) } ?: false }),
        Entry(ICON_COMPEL, { TvdVampiresClient.compelKey }, VampireAbilities.COMPEL,
            { ClientVampire.level >= VampireStats.COMPEL_LEVEL },
            { CompelMenu.isOpen }),
        Entry(ICON_HEARING, { TvdVampiresClient.hearingKey }, null,
            { true },   // always unlocked
            { VampireHearing.isActive(class_310.method_1551()) }),
        Entry(ICON_SPEED, { TvdVampiresClient.speedKey }, null,
            { true }),
        Entry(ICON_SUPER_JUMP, { TvdVampiresClient.superJumpKey }, null,
            { ClientVampire.level >= VampireStats.SUPER_JUMP_LEVEL || ClientVampire.superJump },
            { ClientVampire.superJump }),
        Entry(ICON_DECAPITATE, { TvdVampiresClient.decapitateKey }, VampireAbilities.DECAPITATE,
            { ClientVampire.level >= TvdConfig.DECAPITATE_LEVEL.value },
            shown = { ClientVampire.original }),  // Original only
    )

    /**
     * Recomputed on every access, so the decapitate slot appears or vanishes as the Original flag
     * changes, and the column height and centring follow.
     */
    private val entries: List<Entry> get() = all.filter { it.shown() }

    /**
     * Colours are packed ARGB ints; the .toInt() calls below are needed because hex literals above
     * 0x7FFFFFFF are Long in Kotlin.
     */
    private class Look(
        val slotTop: Int, val slotBottom: Int, val rim: Int,
        val rimLocked: Int, val rimActive: Int, val rimGlow: Int,
        val tagTop: Int, val tagBottom: Int, val tagRim: Int,
        val drop: Int, val text: Int, val textActive: Int, val recovering: Int,
    )

    private val BLOOD = Look(
        0xC0300810.toInt(), 0xC0100204.toInt(), 0xFF5A0A12.toInt(),
        0xFF2E1418.toInt(), 0xFFB01828.toInt(), 0xFFFF4050.toInt(),
        0xE02A0812.toInt(), 0xE00C0206.toInt(), 0xFF6A0A16.toInt(),
        0xFFB01020.toInt(), 0xFFEAD8C8.toInt(), 0xFFFFE0E4.toInt(), 0xFFC81E2C.toInt(),
    )

    private val ORIGINAL = Look(
        0xD0181008.toInt(), 0xD0050302.toInt(), 0xFF8A6A2A.toInt(),
        0xFF3A2E1A.toInt(), 0xFFC89A40.toInt(), 0xFFFFE8A0.toInt(),
        0xE0201408.toInt(), 0xE0080503.toInt(), 0xFF8A6A2A.toInt(),
        0xFF9A0A18.toInt(), 0xFFF0E2C0.toInt(), 0xFFFFF4D8.toInt(), 0xFFE8C060.toInt(),
    )

    /**
     * Read fresh each time, so a palette change takes effect on the next frame.
     */
    private val look get() = if (ClientVampire.original) ORIGINAL else BLOOD

    fun render(graphics: class_332) {
        val mc = class_310.method_1551()
        val side = ClientVampire.settings.hudSide
        // Both early returns skip all drawing, including the Original glow.
        if (side == VampireSettings.HUD_OFF) return   // 0 = hidden
        if (!ClientVampire.localIsVampire() || mc.field_1690.field_1842) return
        val font = mc.field_1772

        val list = entries
        // Column height is n slots plus n−1 gaps, e.g. 8 entries give 8 × 23 − 3 = 181 px.
        val total = list.size * (SLOT + GAP) - GAP
        // Center the column vertically on the whole screen.
        var y = (graphics.method_51443() - total) / 2
        val left = side == VampireSettings.HUD_LEFT
        // On the right the slot sits 4 px in from the edge: screen width − 20 − 4.
        val x = if (left) 4 else graphics.method_51421() - SLOT - 4

        // Milliseconds turned into seconds so the sine pulses below run at fixed real-time rates.
        val now = class_156.method_658() / 1000f
        val palette = look
        val original = ClientVampire.original

        // Original: soft glow around the whole column.
        if (original) {
            // breathe swings between 0 and 1 with a period of about 4.5 s (2π / 1.4).
            val breathe = 0.5f + 0.5f * sin(now * 1.4f)
            val top = (graphics.method_51443() - total) / 2
            for (i in 1..4) {
                // Four rings, each 2 px further out, with base alpha 30, 26, 22, 18 scaled by 0.6
                // to 1.0; e.g. i = 4 at breathe 0 gives 18 × 0.6 = 10.8, rounded to 11.
                val alpha = ((34 - i * 4) * (0.6f + 0.4f * breathe)).roundToInt().coerceAtLeast(0)
                graphics.method_25294(x - 2 - i * 2, top - 2 - i * 2, x + SLOT + 2 + i * 2, top + total + 2 + i * 2,
                    VampireArt.argb(alpha, 0x140002))
            }
        }

        for (entry in list) {
            val unlocked = entry.unlocked()
            val active = entry.active()
            // Active slots pulse with a period of about 1.26 s (2π / 5); glow stays 0 otherwise so
            // lerp is never used.
            val glow = if (active) 0.5f + 0.5f * sin(now * 5f) else 0f   // 0..1

            // Dark backing one pixel larger than the slot on every side.
            graphics.method_25294(x - 1, y - 1, x + SLOT + 1, y + SLOT + 1, 0xD0000000.toInt())
            graphics.method_25296(x, y, x + SLOT, y + SLOT, palette.slotTop, palette.slotBottom)  // glass
            // Rim: pulsing when active, plain when ready, dim when locked.
            val rim = if (active) VampireArt.lerp(palette.rimActive, palette.rimGlow, glow)
            else if (unlocked) palette.rim else palette.rimLocked
            // Rim outline spans the same 22 × 22 box as the backing.
            graphics.method_49601(x - 1, y - 1, SLOT + 2, SLOT + 2, rim)
            graphics.method_25294(x, y, x + SLOT, y + 1, 0x28FFFFFF)                  // soft top sheen

            // Corner accents in the rim colour.
            val corners = listOf(
                x - 2 to y - 2, x + SLOT + 1 to y - 2,
                x - 2 to y + SLOT + 1, x + SLOT + 1 to y + SLOT + 1)
            // Corner pixels sit one step outside the rim's corners, at −2 and SLOT + 1.
            for ((cx, cy) in corners) VampireArt.px(graphics, cx, cy, rim)

            // Original extra: a faint inset outline and a notch on the top edge.
            if (original) {
                // Inset outline reuses the rim colour at alpha 0x50.
                graphics.method_49601(x + 1, y + 1, SLOT - 2, SLOT - 2, VampireArt.argb(0x50, rim))
                // Notch forms a three-pixel peak above the rim centre, with a drop-coloured pixel
                // in its middle.
                val notch = x + SLOT / 2
                VampireArt.px(graphics, notch, y - 3, rim)
                VampireArt.px(graphics, notch - 1, y - 2, rim); VampireArt.px(graphics, notch + 1, y - 2, rim)
                VampireArt.px(graphics, notch, y - 2, palette.drop)
            }

            // Offset of 2 centres the 16 px icon in the 20 px slot; locked entries draw at 30 %
            // opacity.
            drawIcon(graphics, entry.icon, x + 2, y + 2, if (unlocked) 1f else 0.3f)

            // Cooldown shade, with the seconds as a number.
            var recovering = 0f
            // recovering stays 0 for entries without an ability, which also suppresses the tag's
            // progress bar.
            entry.ability?.let { ability ->
                recovering = ClientVampire.cooldownLeft(ability)
                if (recovering > 0f) {
                    // Shade grows up from the bottom in proportion to the fraction left, e.g. 0.5
                    // gives 10 px.
                    val h = (SLOT * recovering).roundToInt()
                    graphics.method_25294(x, y + SLOT - h, x + SLOT, y + SLOT, 0xB0000000.toInt())
                    val cd = ClientVampire.cooldownSeconds(ability)
                    // Whole seconds at 1 or more, one decimal below: 2.6 → "3", 0.44 → "0.4".
                    val text = if (cd >= 1f) cd.roundToInt().toString() else "%.1f".format(cd)
                    graphics.method_25300(font, text, x + SLOT / 2, y + 6,
                        if (original) 0xFFF0D8A0.toInt() else 0xFFE0C0C4.toInt())
                }
            }
            // The rim glow and recovering fraction are passed along so the badge matches the
            // slot's state.
            drawKeyTag(graphics, font, shortKey(entry.key()), x, y, left, unlocked, active, glow, recovering)
            // Step down by one slot plus the gap for the next entry.
            y += SLOT + GAP
        }
    }

    /**
     * The key name as a small drop-badge hanging off the icon.
     */
    private fun drawKeyTag(
        g: class_332, font: class_327, key: String,
        ix: Int, iy: Int, left: Boolean,
        unlocked: Boolean, active: Boolean, glow: Float, recovering: Float,
    ) {
        // Badge is text width plus 10 px padding, 12 px high, placed 4 px down so it is centred on
        // the 20 px slot (4 + 12 + 4).
        val textWidth = font.method_1727(key)
        val box = textWidth + 10
        val boxH = 12
        // Vertically centered on the icon, extending toward the middle of the screen.
        val boxTop = iy + 4
        val boxBottom = boxTop + boxH
        // The badge grows away from the icon; with ix = 4 on the left, xa = 27 and xb = 27 + box.
        val xa = if (left) ix + SLOT + 3 else ix - 3              // edge next to the icon
        val xb = if (left) xa + box else xa - box                 // far edge
        // min/max order the edges so the fill calls get left < right on either side.
        val bx0 = min(xa, xb)
        val bx1 = max(xa, xb)

        val palette = look
        // A ready badge uses tagRim rather than the slot's rim colour.
        val rim = if (active) VampireArt.lerp(palette.rimActive, palette.rimGlow, glow)
            else if (unlocked) palette.tagRim else palette.rimLocked

        // The plate shapes are drawn in one batched pass; the label goes on top afterwards.
        g.method_51741 {
            // Shadow one pixel larger than the plate, matching the slot's backing.
            g.method_25294(bx0 - 1, boxTop - 1, bx1 + 1, boxBottom + 1, 0xC0000000.toInt())   // shadow
            g.method_25296(bx0, boxTop, bx1, boxBottom, palette.tagTop, palette.tagBottom)
            g.method_49601(bx0 - 1, boxTop - 1, bx1 - bx0 + 2, boxBottom - boxTop + 2, rim)
            g.method_25294(bx0, boxTop, bx1, boxTop + 1, 0x30FFFFFF)                           // sheen
            // A neck of two bands from the box's inner end toward the icon.
            val dir = if (left) -1 else 1
            // Each neck band steps one pixel toward the icon and is one pixel shorter at top and
            // bottom than the previous.
            for (i in 0 until 2) {
                g.method_25294(xa + dir * (i + 1) - (if (left) 1 else 0), boxTop + 2 + i,
                       xa + dir * (i + 1) + (if (left) 0 else 1), boxBottom - 2 - i, rim)
            }
            // Drop hangs 2 px inward from the far edge, just below the plate; locked slots get a
            // dull fill.
            VampireArt.drop(g, xb - dir * 2, boxBottom + 2, 1,
                if (unlocked) palette.drop else 0xFF3A1A1E.toInt(), 0x80FFC0C8.toInt())

            if (recovering > 0f) {
                // Bar fills with elapsed time: inner width 40 and recovering 0.25 give (40 − 4) ×
                // 0.75 = 27 px.
                val fill = ((bx1 - bx0 - 4) * (1f - recovering)).roundToInt()
                g.method_25294(bx0 + 2, boxBottom - 2, bx1 - 2, boxBottom - 1, 0x80000000.toInt())
                g.method_25294(bx0 + 2, boxBottom - 2, bx0 + 2 + fill, boxBottom - 1, palette.recovering)
            }
        }
        // Label is centred on the plate; colour precedence is locked, then recovering, then
        // active, then plain.
        g.method_51433(font, key, (bx0 + bx1) / 2 - textWidth / 2, boxTop + 2,
            when {
                !unlocked -> 0xFF6A5A5C.toInt()
                recovering > 0f -> 0xFFA89090.toInt()
                active -> palette.textActive
                else -> palette.text
            }, true)
    }

    /**
     * e.g. "Left Shift" becomes "LShift"; remaining spaces are dropped and the result is cut to 6
     * characters.
     */
    private fun shortKey(key: class_304): String {
        val name = key.method_16007().string
            .replace("Left ", "L").replace("Right ", "R").replace(" ", "")
        return if (name.length > 6) name.substring(0, 6) else name
    }

    fun drawIcon(graphics: class_332, icon: Int, x: Int, y: Int, alpha: Float = 1f) {
        // Blend and shader colour are touched only for faded icons and reset to opaque white
        // afterwards, so later draws are not tinted.
        if (alpha < 1f) {
            RenderSystem.enableBlend()
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha)
        }
        // u = icon × 16 selects the column; the full texture size is passed as 160 × 16.
        graphics.method_25290(
            ICONS, x, y,
            icon * 16f, 0f, 16, 16,
            ICON_COUNT * 16, 16,
        )
        if (alpha < 1f) {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
            RenderSystem.disableBlend()
        }
    }

    /**
     * SLOT and GAP drive every layout offset above, including the badge and glow positions.
     */
    private const val SLOT = 20   // icon slot
    private const val GAP = 3
}
