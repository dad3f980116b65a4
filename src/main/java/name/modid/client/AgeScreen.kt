package name.modid.client

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

import name.modid.vampire.AgeTier
import name.modid.vampire.VampireMobs
import name.modid.vampire.VampireSettings
import name.modid.vampire.VampireStats
import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437
import net.minecraft.class_490
import net.minecraft.class_5244
import net.minecraft.class_5819
import net.minecraft.class_746

/**
 * The vampire's age screen: the current tier, progress toward the next one, a path
 * with a moon for every tier, and a card listing the selected tier's gifts.
 *
 * It is purely presentational: it only reads [ClientVampire.ageDays] and the
 * [AgeTier] data, and draws them.
 *
 * Colours come from [VampireUi.ANCIENT]/[VampireUi.NIGHT] and from [tierColor] below.
 */
@Environment(EnvType.CLIENT)
class AgeScreen : class_437(class_2561.method_43471("screen.tvd-vampires.age_title")) {
    private val openedAt = class_156.method_658()

    /** Seconds since the screen opened, for candles, dust and twinkling stars. */
    private val seconds: Float get() = (class_156.method_658() - openedAt) / 1000f

    private var left = 0
    private var top = 0
    /** The night-sky stars behind the screen, placed once and twinkled over time. */
    private val stars = ArrayList<Star>()

    @Environment(EnvType.CLIENT)
    private class Star(val x: Int, val y: Int, val phase: Float, val bright: Boolean)

    /** Whether the original (ancient stone) styling is in use. */
    private val original = ClientVampire.original && ClientVampire.localIsVampire()
    private val theme = if (original) VampireUi.ANCIENT else VampireUi.NIGHT
    private val gold = if (original) 0xFFD8C08A.toInt() else GOLD
    private val goldDark = if (original) 0xFF6E5E44.toInt() else GOLD_DARK
    private val label = if (original) 0xFFB8A888.toInt() else LABEL

    /** The tier whose gifts fill the card. Starts on where the vampire actually is. */
    private var selected = AgeTier.forDays(ClientVampire.ageDays)

    /**
     * Runs again whenever the window is resized, so left and top are recomputed each time. The
     * stars, cracks and dust are placed only while their lists are empty, and with fixed seeds, so
     * a resize never reshuffles them.
     */
    protected override fun method_25426() {
        left = (field_22789 - PANEL_WIDTH) / 2
        top = (field_22790 - PANEL_HEIGHT) / 2
        method_37063(VampireUi.VampireButton(
            left + 16, top + PANEL_HEIGHT - 26, 248, 18, class_5244.field_24334, theme
        ) { method_25419() })
        // Seeded cracks and dust for the stone styling, placed once.
        if (original && cracks.isEmpty()) {
            // A fixed seed gives the same cracks every time the screen opens. Cracks and dust
            // share this generator, so changing the crack count or shape also moves every mote.
            val rng = class_5819.method_43049(333L)
            repeat(9) {
                val pts = ArrayList<Int>()
                var x = 10 + rng.method_43048(PANEL_WIDTH - 20)
                var y = 6 + rng.method_43048(PANEL_HEIGHT - 40)
                pts.add(x); pts.add(y)
                repeat(4 + rng.method_43048(5)) {
                    x += rng.method_43048(13) - 6
                    y += 3 + rng.method_43048(7)
                    // Points are stored flat as x, y pairs, relative to the panel. Each later
                    // point stays 4 pixels inside the sides and clear of the bottom 30 pixels,
                    // where the button sits.
                    pts.add(x.coerceIn(4, PANEL_WIDTH - 4)); pts.add(y.coerceIn(4, PANEL_HEIGHT - 30))
                }
                cracks.add(pts.toIntArray())
            }
            repeat(30) {
                // The speed is in pixels per second, because drawStone multiplies it by seconds.
                // The phase covers one full turn of the sway.
                dust.add(Mote(rng.method_43057() * PANEL_WIDTH, rng.method_43057() * PANEL_HEIGHT,
                    3 + rng.method_43057() * 6, rng.method_43057() * 6.28f))
            }
        }
        if (stars.isEmpty()) {
            // A separate fixed seed keeps the sky identical between openings. The 192 limit keeps
            // the stars in the upper part of the panel, and about one in five comes out bright.
            val rng = class_5819.method_43049(1997L)
            repeat(52) {
                stars.add(Star(
                    4 + rng.method_43048(PANEL_WIDTH - 8), 4 + rng.method_43048(192),
                    rng.method_43057() * 6.28f, rng.method_43057() < 0.2f
                ))
            }
        }
    }

    /**
     * Order matters: dimmed background, panel, backdrop, contents, widgets, then tabs last so they
     * sit on top of everything.
     */
    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
        method_25420(graphics)
        VampireUi.panel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, theme)
        graphics.method_51741 { if (original) drawStone(graphics) else drawBackdrop(graphics) }
        drawContents(graphics, mouseX, mouseY)
        super.method_25394(graphics, mouseX, mouseY, partialTick)
        VampireTabs.render(graphics, left, top, VampireTabs.AGE, mouseX, mouseY)
    }

    /** A night sky with twinkling stars, a moon and a cobweb in the corner. */
    private fun drawBackdrop(graphics: class_332) {
        val right = left + PANEL_WIDTH
        val t = seconds
        // Stars twinkle on individual phases rather than blinking in unison.
        for (star in stars) {
            // twinkle runs 0..1. Bright stars get alpha 120..255 and dim ones 40..120; 120 + 135
            // is exactly 255, so the alpha still fits the top byte.
            val twinkle = 0.5f + 0.5f * sin(t * 1.7f + star.phase)
            val brightness = (if (star.bright) 120 + 135 * twinkle else 40 + 80 * twinkle).roundToInt()
            graphics.method_25294(left + star.x, top + star.y, left + star.x + 1, top + star.y + 1,
                (brightness shl 24) or 0xEDE6FF)
        }
        // (t / 10) % 1 makes the backdrop moon run through a whole cycle every 10 seconds.
        drawMoon(graphics, right - 22, top + 20, 9, (t / 10f) % 1f, glow = true)
        // A cobweb in the top-left corner.
        val web = 0x50C8C8D8
        // Horizontal strands on rows 0, 5 and 10, each 5 pixels shorter than the one above.
        for (i in 0..15 step 5) graphics.method_25294(
            left + 1, top + 1 + i, left + 1 + (15 - i), top + 1 + i + 1, web)
        for (i in 0..14) graphics.method_25294(
            left + 1 + i, top + 1 + i, left + 2 + i, top + 1 + i + 1, web)
        // Drawn last, so the gold top edge sits over the stars and the web.
        graphics.method_25294(left, top, right, top + 1, gold)
    }

    /**
     * The original styling: courses of stone, seeded cracks across them, carved
     * glyphs along the top and bottom, a dark sun with slowly turning rays, and
     * dust motes drifting down.
     */
    private fun drawStone(graphics: class_332) {
        val right = left + PANEL_WIDTH
        val bottom = top + PANEL_HEIGHT
        val t = seconds
        // Courses of stone, with the joints offset on alternate rows.
        for (row in 0..13) {
            val y = top + row * 16
            graphics.method_25294(left + 2, y, right - 2, y + 1, 0x30 shl 24)
            // Odd rows shift their joints by 22, half of the 44-pixel brick, so the joints
            // stagger.
            val offset = if (row % 2 == 0) 0 else 22
            for (brick in left + offset until right step 44) {
                // Skips a joint that would land on the panel's left border.
                if (brick <= left + 2) continue
                graphics.method_25294(brick, y, brick + 1, y + 16, 0x28 shl 24)
            }
        }
        // Cracks: a dark line with a pale edge beside it.
        for (crack in cracks) {
            // n points give n - 1 segments, each from pair i to pair i + 1.
            for (i in 0 until (crack.size / 2 - 1)) {
                VampireArt.line(graphics,
                    left + crack[i * 2], top + crack[i * 2 + 1],
                    left + crack[i * 2 + 2], top + crack[i * 2 + 3], 0x70 shl 24)
                VampireArt.line(graphics,
                    left + crack[i * 2] + 1, top + crack[i * 2 + 1],
                    left + crack[i * 2 + 2] + 1, top + crack[i * 2 + 3], 0x18D8C090)
            }
        }
        // Carved glyphs along the top and bottom.
        for (i in 0..15) {
            // 16 glyphs 15 pixels apart; the last starts 239 pixels in, inside the 280-pixel
            // panel.
            val x = left + 14 + i * 15
            carved(graphics, x, top + 4, i)
            carved(graphics, x, bottom - 30, i + 5)
        }
        // The dark sun: a faint halo, slowly turning rays, a ring and a black core.
        val cx = right - 22
        val cy = top + 20
        VampireArt.disc(graphics, cx, cy, 14, 0x10E0B060)
        val rays = 16
        for (i in 0 until rays) {
            // 16 rays evenly spaced. The whole sun turns 0.05 radians per second, so one turn
            // takes about 126 seconds.
            val ang = i.toFloat() * (6.2832f / rays) + t * 0.05f
            // Each ray's length pulses between 3 and 7 pixels beyond the radius of 10.
            val len = 3 + ((sin(t * 1.1f + i * 1.7f) * 0.5f + 0.5f) * 4).roundToInt()
            VampireArt.line(graphics,
                cx + (cos(ang) * 10).roundToInt(), cy + (sin(ang) * 10).roundToInt(),
                cx + (cos(ang) * (10 + len)).roundToInt(), cy + (sin(ang) * (10 + len)).roundToInt(),
                0x80D8A050.toInt())
        }
        // The ring and the core are drawn after the rays, so they cover the rays' inner ends.
        VampireArt.ring(graphics, cx, cy, 10, 1, 0xC0E8C880.toInt())
        VampireArt.disc(graphics, cx, cy, 9, 0xFF0A0806.toInt())
        // Dust motes falling down the panel and wrapping around, swaying as they go.
        for (mote in dust) {
            // Each mote falls at its own speed and wraps at the panel height. Its starting y
            // staggers the motes so they do not fall together.
            val my = (t * mote.speed + mote.y) % PANEL_HEIGHT
            val mx = mote.x + sin(t * 0.7f + mote.phase) * 3f
            // Alpha swings between 0x40 and 0x90.
            val alpha = 0x40 + 0x50 * (0.5f + 0.5f * sin(t * 1.3f + mote.phase))
            VampireArt.px(graphics, left + mx.roundToInt(), top + my.roundToInt(),
                VampireArt.argb(alpha.roundToInt(), 0xE8D8B0))
        }
        graphics.method_25294(left, top, right, top + 1, gold)
    }

    private fun carved(graphics: class_332, x: Int, y: Int, kind: Int) {
        // kind wraps around the list, so any index is valid.
        val shapes = CARVINGS[kind % CARVINGS.size]
        for ((dx, dy) in shapes) {
            VampireArt.px(graphics, x + dx, y + dy, 0x90000000.toInt())
            // A faint light pixel one row lower makes each mark read as a cut edge.
            VampireArt.px(graphics, x + dx, y + dy + 1, 0x30E8D8B0)
        }
    }

    /**
     * Draws a moon whose shadow circle is slid sideways by [phase], which runs 0–1.
     * Everything is whole pixels, so the moon is identical at every GUI scale.
     */
    private fun drawMoon(
        graphics: class_332, cx: Int, cy: Int, r: Int, phase: Float, glow: Boolean
    ) {
        // The shadow circle slides sideways as the phase advances: full at 0 and 0.5,
        // new at 0.25 and 0.75.
        val shadowX = cos(phase * 2f * PI.toFloat()) * r * 2f
        // With r = 9 and phase 0, the shadow sits 18 pixels away and does not overlap the disc, so
        // the moon shows full.
        drawMoonShadowed(graphics, cx, cy, r, shadowX, glow)
    }

    private fun drawMoonShadowed(
        graphics: class_332, cx: Int, cy: Int, r: Int, shadowOffset: Float, glow: Boolean
    ) {
        if (glow) {
            VampireArt.disc(graphics, cx, cy, r + 4, 0x14F0E8C0)
            VampireArt.disc(graphics, cx, cy, r + 2, 0x18F0E8C0)
        }
        for (dy in -r..r) for (dx in -r..r) {
            if (dx * dx + dy * dy > r * r) continue
            // A pixel is in shadow when it lies within r of the point slid shadowOffset along x.
            val shadowed = (dx - shadowOffset) * (dx - shadowOffset) + dy * dy <= r * r
            // Craters only appear when r is at least 6. On the path, that means only moons of
            // radius 6 or 7 get them.
            val pale = r >= 6 && (
                (dx + 3) * (dx + 3) + (dy - 2) * (dy - 2) <= 4 ||
                (dx - 3) * (dx - 3) + (dy + 3) * (dy + 3) <= 2)
            // Shadow wins over the pale craters.
            val colour = when {
                shadowed -> if (original) 0xFF1C1610.toInt() else 0xFF221A30.toInt()
                pale -> if (original) 0xFF9A7A48.toInt() else 0xFFC9C0A0.toInt()
                else -> if (original) 0xFFC8A870.toInt() else 0xFFEDE4C4.toInt()
            }
            graphics.method_25294(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1, colour)
        }
    }

    /** Dust motes drifting down the stone. */
    @Environment(EnvType.CLIENT)
    private class Mote(var x: Float, var y: Float, val speed: Float, val phase: Float)
    private val dust = ArrayList<Mote>()
    private val cracks = ArrayList<IntArray>()

    /**
     * A candle: a soft halo, a wax stub with a shaded edge and a highlight, a base,
     * and a flame whose height flickers with two sine waves.
     */
    private fun drawCandle(graphics: class_332, x: Int, y: Int, seed: Float) {
        val t = seconds + seed
        /**
         * The two half-weight sines keep flicker within −1..1. With roundToInt, the flame height
         * fh then runs 3..6.
         */
        val flicker = sin(t * 9f) * 0.5f + sin(t * 13.7f) * 0.5f  // −1..1
        graphics.method_25294(x - 7, y - 10, x + 9, y + 4, 0x14FFB040)   // warm halo
        graphics.method_25294(x - 4, y - 7, x + 6, y + 1, 0x18FFB040)     // candle glow
        // Wax stub
        graphics.method_25294(x - 1, y, x + 3, y + 10, 0xFFE8DCC0.toInt())
        graphics.method_25294(x - 1, y, x, y + 10, 0xFFC8B898.toInt())
        graphics.method_25294(x + 2, y + 2, x + 3, y + 5, 0xFFF4ECD8.toInt())
        // Base
        graphics.method_25294(x - 3, y + 10, x + 5, y + 12, 0xFF6A5030.toInt())
        // Flame: outer, core and tip
        val fh = 4 + (flicker * 1.5f).roundToInt()
        graphics.method_25294(x, y - fh, x + 2, y, 0xFFFFC040.toInt())    // outer
        graphics.method_25294(x, y - 2, x + 2, y, 0xFFFF7020.toInt())     // core
        graphics.method_25294(x, y - fh - 1, x + 1, y - fh, 0xC0FFF0A0.toInt())  // tip
    }

    /** Whether a tier lies within the oldest tier that can be reached at all. */
    private fun reachable(tier: AgeTier): Boolean =
        tier.ordinal <= AgeTier.oldest.ordinal

    private fun drawContents(graphics: class_332, mouseX: Int, mouseY: Int) {
        val cx = left + PANEL_WIDTH / 2
        val right = left + PANEL_WIDTH
        val days = ClientVampire.ageDays
        // Worked out every frame, so days that tick by while the screen is open update live.
        // selected changes only on a click.
        val current = AgeTier.forDays(days)

        val pose = graphics.method_51448()

        // Title — big gold, with two lit candles either side of it.
        val title: class_2561 = if (original) class_2561.method_43471("screen.tvd-vampires.age_title_original") else field_22785
        pose.method_22903()
        pose.method_46416(cx.toFloat(), top + 9.0f, 0f)
        pose.method_22905(1.5f, 1.5f, 1f)
        // Drawn at 0, 0 after the translate, so the scaled text stays centred on cx. The dark copy
        // one scaled pixel down and right is the shadow.
        graphics.method_27534(field_22793, title, 1, 1, 0x80301000.toInt())
        graphics.method_27534(field_22793, title, 0, 0, gold)
        pose.method_22909()
        // Half the text width times the 1.5 scale gives 0.75. A 100-pixel title gives 75, so the
        // candles sit just past its ends.
        val titleHalf = (field_22793.method_27525(title) * 0.75f).roundToInt()
        graphics.method_51741 {
            drawCandle(graphics, cx - titleHalf - 14, top + 10, 0f)
            drawCandle(graphics, cx + titleHalf + 12, top + 10, 1.7f)
        }

        // A non-vampire sees only the title and this message; everything below is skipped.
        if (!ClientVampire.localIsVampire()) {
            graphics.method_27534(field_22793,
                class_2561.method_43471("screen.tvd-vampires.not_vampire"), cx, top + 50, label)
            return
        }

        // Where they stand: the day count, and the rank in its own colour.
        val where = class_2561.method_43469("screen.tvd-vampires.age_days", days)
            .method_27693("  ·  ")
            .method_10852(current.displayName.method_27661().method_27694 { style -> style.method_36139(tierColor(current) and 0xFFFFFF) })
        graphics.method_27534(field_22793, where, cx, top + 27, if (original) 0xFFE6D8B8.toInt() else 0xFFE8E0F0.toInt())

        // XP bar: days accrued into the current rank, toward the reachable next rank.
        val barLeft = left + 40
        val barRight = right - 40
        val barY = top + 40
        graphics.method_25294(barLeft - 1, barY - 1, barRight + 1, barY + 4, 0xFF000000.toInt())
        graphics.method_25294(barLeft, barY, barRight, barY + 3, 0xFF1E1028.toInt())
        // The next bar-target is the next rank only if you can reach it; beyond the
        // horizon, you're already at the peak you can see — a full bar, and it says so.
        val next = current.next?.takeIf(::reachable)
        val progressLine: class_2561
        if (next == null) {
            graphics.method_25294(barLeft, barY, barRight, barY + 3, gold)
            progressLine = class_2561.method_43471("screen.tvd-vampires.age_max")
        } else {
            // For example, a rank starting at 10 days, the next at 30, and 25 days so far gives 15
            // / 20 = 0.75. The clamp holds the bar within its ends.
            val frac = ((days - current.minDays).toFloat() / (next.minDays - current.minDays))
                .coerceIn(0f, 1f)
            // The bar is PANEL_WIDTH − 80 = 200 pixels wide, so 0.75 fills 150.
            val fill = barLeft + ((barRight - barLeft) * frac).roundToInt()
            graphics.method_25296(barLeft, barY, fill, barY + 3, gold, goldDark)
            progressLine = class_2561.method_43469("screen.tvd-vampires.age_next", next.minDays - days, next.displayName)
        }
        pose.method_22903()
        pose.method_46416(cx.toFloat(), barY + 6.0f, 0f)
        pose.method_22905(0.8f, 0.8f, 1f)
        graphics.method_27534(field_22793, progressLine, 0, 0, label)
        pose.method_22909()

        // The path: one moon per rank, each shadowed a little differently.
        val lineY = top + 64
        val lineLeft = left + 36
        val lineRight = right - 36
        val n = AgeTier.entries.size
        // Integer division: 208 pixels over 7 tiers gives a spacing of 34. The last moon then
        // lands at 204, a few pixels short of lineRight.
        val spacing = (lineRight - lineLeft) / (n - 1)
        // With a spacing of 34, (34 − 6) / 2 = 14, which is clamped down to 7.
        val moonRadius = ((spacing - 6) / 2).coerceIn(4, 7)
        graphics.method_51741 {
            graphics.method_25294(lineLeft, lineY, lineRight, lineY + 1, goldDark)
            // the span already walked fills in gold; the rest stays dark
            val walked = lineLeft + spacing * current.ordinal
            graphics.method_25294(lineLeft, lineY, walked, lineY + 1, gold)
            for (tier in AgeTier.entries) {
                val x = lineLeft + spacing * tier.ordinal
                val reached = reachable(tier) && days >= tier.minDays
                if (tier == selected)
                    VampireArt.ring(graphics, x, lineY, moonRadius + 4, 1,
                        VampireArt.lerp(gold, 0xFFFFFFFF.toInt(), 0.25f + 0.25f * sin(seconds * 3f)))
                // The black disc gives a 2-pixel outline and hides the line behind each moon.
                VampireArt.disc(graphics, x, lineY, moonRadius + 2, 0xFF000000.toInt())
                drawMoonShadowed(graphics, x, lineY, moonRadius,
                    moonRadius * (0.45f + 1.6f * tier.ordinal / (n - 1)), false)
                if (!reached) VampireArt.disc(graphics, x, lineY, moonRadius + 1, 0xA0080410.toInt())
            }
        }
        // and the age under each; alternating rows keep them legible when crowded
        val crowded = spacing < 30
        var hover: class_2561? = null
        // Half-width of the hover and click area around each moon.
        val pickerWidth = (spacing / 2).coerceAtMost(11)
        for (tier in AgeTier.entries) {
            val x = lineLeft + spacing * tier.ordinal
            val reached = reachable(tier) && days >= tier.minDays
            pose.method_22903()
            pose.method_46416(x.toFloat(), (lineY + moonRadius + 5 + if (crowded && tier.ordinal % 2 == 1) 7 else 0).toFloat(), 0f)
            pose.method_22905(0.7f, 0.7f, 1f)
            graphics.method_27534(field_22793,
                class_2561.method_43469("screen.tvd-vampires.age.day_short", tier.minDays),
                0, 0, if (reached) tierColor(tier) else 0xFF5A5466.toInt())
            pose.method_22909()
            // The zone spans from 11 above the line to 18 below it, covering the moon and its
            // label.
            if (mouseX in (x - pickerWidth) until (x + pickerWidth) && mouseY in (lineY - 11) until (lineY + 18))
                hover = class_2561.method_43469("screen.tvd-vampires.age.pick", tier.displayName)
        }

        // The card for the selected tier: its name, its threshold and its gifts.
        val cardTop = top + 86
        // 200 − 86 leaves a card 114 pixels tall.
        val cardHeight = top + 200 - cardTop  // fills to the close button
        val cardLeft = left + 14
        val cardWidth = PANEL_WIDTH - 28
        val cardBottom = cardTop + cardHeight
        val unlocked = reachable(selected) && days >= selected.minDays
        graphics.method_25294(cardLeft - 1, cardTop - 1, cardLeft + cardWidth + 1, cardBottom + 1, 0xC0000000.toInt())
        graphics.method_25296(cardLeft, cardTop, cardLeft + cardWidth, cardBottom,
            if (original) 0xA0201810.toInt() else 0x80140A22.toInt(),
            if (original) 0xA00A0806.toInt() else 0x80060310.toInt())
        graphics.method_49601(cardLeft - 1, cardTop - 1, cardWidth + 2, cardHeight + 2,
            if (unlocked) goldDark else 0xFF3A3046.toInt())
        // Name on the left, in the rank's colour; on the right, since when it was
        // reached, or how far away it still is.
        val name = selected.displayName
        graphics.method_51439(field_22793, name, cardLeft + 6, cardTop + 5,
            if (unlocked) tierColor(selected) else 0xFF7A7088.toInt(), true)
        val threshold = if (unlocked) class_2561.method_43469("screen.tvd-vampires.age.since", selected.minDays)
            else if (!reachable(selected)) class_2561.method_43471("screen.tvd-vampires.age.beyond")
            else class_2561.method_43469("screen.tvd-vampires.age.locked", selected.minDays - days)
        val thresholdX = cardLeft + cardWidth - 6 - field_22793.method_27525(threshold)
        graphics.method_51439(field_22793, threshold, thresholdX, cardTop + 5,
            if (unlocked) label else 0xFF7A7088.toInt(), false)
        graphics.method_25294(cardLeft + 6, cardTop + 16, cardLeft + cardWidth - 6, cardTop + 17,
            if (unlocked) goldDark else 0xFF3A3046.toInt())

        // The gifts for this tier only.
        val gifts = giftsOf(selected)
        val textWidth = cardWidth - 22
        // How much room the gifts have, what they need, and the size to print at so
        // that a longer list shrinks rather than running off the panel.
        var y = cardTop + 21
        // Each gift needs 10 pixels per wrapped line plus a 2-pixel gap. room is 84 pixels. The
        // scale never goes below 0.7.
        val needed = gifts.sumOf { gift -> field_22793.method_1728(gift, textWidth).size * 10 + 2 }
        val room = (cardBottom - 9) - y
        val scale = if (needed > room) (room.toFloat() / needed).coerceAtLeast(0.7f) else 1f
        for (gift in gifts) {
            // The wrap width is divided by the scale so the shrunken lines still fill the same
            // screen width. For example, 230 at 0.8 wraps at 287.
            val lines = field_22793.method_1728(gift, (textWidth / scale).toInt())
            // Copied into a val so the lambda keeps this gift's y and does not see the var after
            // it advances.
            val bullet = y
            graphics.method_51741 { VampireArt.gem(graphics, cardLeft + 9, bullet + (3 * scale).roundToInt(), 2,
                if (unlocked) gold else 0xFF4A4058.toInt()) }
            pose.method_22903()
            pose.method_46416((cardLeft + 16).toFloat(), y.toFloat(), 0f)
            pose.method_22905(scale, scale, 1f)
            for ((i, line) in lines.withIndex())
                graphics.method_51430(field_22793, line, 0, i * 10, if (unlocked) 0xFFE4DAF0.toInt() else 0xFF8A8098.toInt(), false)
            pose.method_22909()
            // Advances by the scaled height, so the next gift starts right under this one.
            y += ((lines.size * 10 + 2) * scale).roundToInt()
        }

        // A note shown only in the original styling.
        if (original) {
            pose.method_22903()
            // This footer row is the 9 pixels that room keeps clear of the gifts.
            pose.method_46416((cardLeft + 6).toFloat(), (cardBottom - 9).toFloat(), 0f)
            pose.method_22905(0.75f, 0.75f, 1f)
            graphics.method_51439(field_22793,
                class_2561.method_43471("screen.tvd-vampires.age.original_note"),
                0, 0, 0xFFD8B070.toInt(), false)
            pose.method_22909()
        }

        // Right-aligned note on the cards of every tier past the second.
        if (selected.ordinal > 1) {
            pose.method_22903()
            pose.method_46416((cardLeft + cardWidth - 6).toFloat(), (cardBottom - 9).toFloat(), 0f)
            pose.method_22905(0.75f, 0.75f, 1f)
            val keeps = class_2561.method_43471("screen.tvd-vampires.age.keeps")
            graphics.method_51439(field_22793, keeps,
                -field_22793.method_27525(keeps), 0, 0xFF8A7E9A.toInt(), false)
            pose.method_22909()
        }

        // The tooltip is drawn last, so it covers the card and the moons.
        hover?.let { graphics.method_51438(field_22793, it, mouseX, mouseY) }
    }

    /** The gifts that arrive at exactly this tier. */
    private fun giftsOf(tier: AgeTier): List<class_2561> {
        val out = ArrayList<class_2561>()
        // The first tier has no previous tier, so the baselines fall back to 0, or 1.0 for the
        // multiplier.
        val prev = AgeTier.entries.getOrNull(tier.ordinal - 1)
        val customName = tier.customName != null
        // Each bonus is shown as the increase over the tier below.
        (tier.healthBonus - (prev?.healthBonus ?: 0.0)).let { if (it > 0.0) out.add(class_2561.method_43469("screen.tvd-vampires.age.gift.health", it.roundToInt())) }
        (tier.attackBonus - (prev?.attackBonus ?: 0.0)).let { if (it > 0.0) out.add(class_2561.method_43469("screen.tvd-vampires.age.gift.attack", it.roundToInt())) }
        (tier.statMultiplier - (prev?.statMultiplier ?: 1.0)).let {
            // The first argument is this tier's increase and the second is the total. For example,
            // going from 1.10 to 1.25 shows 15 and 25. The 0.001 threshold absorbs floating-point
            // noise.
            if (it > 0.001) out.add(class_2561.method_43469("screen.tvd-vampires.age.gift.stats",
                (100 * it).roundToInt(), ((tier.statMultiplier - 1) * 100).roundToInt()))
        }
        // Extra regen is shown scaled by 0.6, with one decimal place.
        (tier.extraRegen - (prev?.extraRegen ?: 0f)).let {
            if (it > 0f) out.add(class_2561.method_43469("screen.tvd-vampires.age.gift.regen",
                "%.1f".format(it * VampireStats.REGEN_SCALE).removeSuffix(".0")))
        }
        // The stakes gift shows the tier's total reduction, not the increase.
        if (tier.stakeReduction > (prev?.stakeReduction ?: 0f))
            out.add(class_2561.method_43469("screen.tvd-vampires.age.gift.stakes", tier.stakeReduction.roundToInt()))
        if (tier.trickster && prev?.trickster != true)
            out.add(class_2561.method_43471("screen.tvd-vampires.age.gift.trickster"))
        // Only the elder tier carries the step gift.
        if (tier == AgeTier.ELDER)
            out.add(class_2561.method_43471("screen.tvd-vampires.age.gift.step"))
        if (tier.strongerImmortality && prev?.strongerImmortality != true)
            out.add(class_2561.method_43471("screen.tvd-vampires.age.gift.immortality"))
        if (tier.knowledgeable && prev?.knowledgeable != true) {
            out.add(class_2561.method_43471("screen.tvd-vampires.age.gift.knowledge"))
            out.add(class_2561.method_43471("screen.tvd-vampires.age.gift.compel_sired"))
        }
        // Gifts that arrive at a fixed day count belong to the tier whose span holds
        // that day; custom-named tiers list none of them.
        val span = tier.next?.minDays ?: Int.MAX_VALUE
        if (!customName && tier.minDays <= Vampirism.SURE_FOOTED_AGE && Vampirism.SURE_FOOTED_AGE < span)
            out.add(class_2561.method_43471("screen.tvd-vampires.age.gift.ice_grip"))
        if (!customName && tier.minDays <= VampireSettings.STEALTH_AGE && VampireSettings.STEALTH_AGE < span)
            out.add(class_2561.method_43471("screen.tvd-vampires.age.gift.stealth"))
        if (!customName && tier.minDays <= VampireMobs.GOLEM_IGNORES_AGE && VampireMobs.GOLEM_IGNORES_AGE < span)
            out.add(class_2561.method_43471("screen.tvd-vampires.age.gift.golems"))
        // A placeholder line, so the card is never empty.
        if (out.isEmpty()) out.add(class_2561.method_43471("screen.tvd-vampires.age.gift.none"))
        return out
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Tabs get the click first.
        if (VampireTabs.click(mouseX, mouseY, left, top, VampireTabs.AGE)) return true
        // Click any moon to inspect that tier's card.
        val lineY = top + 64
        val lineLeft = left + 36
        val lineRight = left + PANEL_WIDTH - 36
        // Same path geometry as drawContents; change both together.
        val spacing = (lineRight - lineLeft) / (AgeTier.entries.size - 1)
        val pickerWidth = (spacing / 2).coerceAtMost(11)
        for (tier in AgeTier.entries) {
            val x = lineLeft + spacing * tier.ordinal
            // The first tier whose zone contains the click wins.
            if (mouseX >= x - pickerWidth && mouseX < x + pickerWidth && mouseY >= lineY - 11 && mouseY < lineY + 18) {
                selected = tier; return true
            }
        }
        return super.method_25402(mouseX, mouseY, button)
    }

    override fun method_25419() {
        val player: class_746? = field_22787?.field_1724
        // Closing opens class_490 for the local player, or no screen when there is no player.
        field_22787?.method_1507(if (player != null) class_490(player) else null)
    }

    override fun method_25421(): Boolean = false

    @Environment(EnvType.CLIENT)
    companion object {
        /**
         * The star, crack and brick bounds above are all measured against these sizes.
         */
        private const val PANEL_WIDTH = 280
        private const val PANEL_HEIGHT = 232

        /** Pixel shapes for the carved glyphs, each small enough to read as an inscription. */
        private val CARVINGS = listOf(
            listOf(1 to 0, 1 to 1, 1 to 2, 1 to 3, 0 to 1, 2 to 1),
            listOf(0 to 0, 2 to 0, 1 to 1, 1 to 2, 0 to 3, 2 to 3),
            listOf(0 to 0, 0 to 1, 0 to 2, 0 to 3, 1 to 0, 2 to 1, 1 to 2),
            listOf(1 to 0, 0 to 1, 2 to 1, 1 to 2, 1 to 3),
            listOf(0 to 0, 1 to 0, 2 to 0, 1 to 1, 1 to 2, 0 to 3, 2 to 3),
        )

        /** Colours cycled for ranks beyond the named ones. */
        val CUSTOM_COLOURS = intArrayOf(0xFFFF8A3A.toInt(), 0xFF7AD8FF.toInt(), 0xFF8AE06A.toInt(), 0xFFC860A0.toInt(), 0xFFE8DCC0.toInt())

        // Gold, dark gold and label colours of the night styling.
        private const val GOLD = 0xFFE0B860.toInt()
        private const val GOLD_DARK = 0xFF7A5A28.toInt()
        private const val LABEL = 0xFFB0A6BC.toInt()

        /**
         * The colour a rank is drawn in: its label on the path and its name in the
         * heading and on the card. Ranks beyond the seven named ones cycle
         * [CUSTOM_COLOURS] by their position.
         */
        fun tierColor(tier: AgeTier): Int = when (tier) {
            AgeTier.FRESHLY_TURNED -> 0xFFC8B8C8.toInt()
            AgeTier.EXPERIENCED -> 0xFFE07070.toInt()
            AgeTier.VETERAN -> 0xFFE03040.toInt()
            AgeTier.ELDER -> 0xFFB070E0.toInt()
            AgeTier.ANCIENT -> GOLD
            AgeTier.IMMORTAL -> 0xFFE4ECFF.toInt()
            AgeTier.PRIMORDIAL -> 0xFFFF3A4A.toInt()
            else -> CUSTOM_COLOURS[tier.ordinal % CUSTOM_COLOURS.size]
        }
    }
}
