package name.modid.client

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.systems.RenderSystem

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.math.sin

import name.modid.TvdVampires
import name.modid.vampire.BloodQuality
import name.modid.vampire.ModSounds
import name.modid.vampire.QualityRank

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1109
import net.minecraft.class_1113
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3419
import net.minecraft.class_437
import net.minecraft.class_490
import net.minecraft.class_5244
import net.minecraft.class_5819

/**
 * The blood quality screen. A gauge and a badge show the current quality, a
 * heart beside the panel beats at a rate set by the quality, the rank ladder
 * sits on the left and the sources that change the number on the right.
 * Hovering a rank or a source shows a tooltip.
 */
@Environment(EnvType.CLIENT)
class QualityScreen : class_437(class_2561.method_43471("screen.tvd-vampires.quality_title")) {

    private val theme = VampireUi.CRIMSON

    private var left = 0
    private var top = 0

    private val quality: Float get() = ClientVampire.bloodQuality
    private val rank: QualityRank get() = ClientVampire.qualityRank

    private val random: class_5819 = class_5819.method_43047()
    private val openedAt = class_156.method_658()
    private var lastFrame = 0L
    private var phase = 0f
    private val motes = ArrayList<Mote>()
    private val bubbles = ArrayList<Bubble>()
    private val veins = ArrayList<IntArray>()

    override fun method_25426() {
        left = (field_22789 - PANEL_WIDTH) / 2
        top = (field_22790 - PANEL_HEIGHT) / 2
        method_37063(VampireUi.VampireButton(left + 16, top + PANEL_HEIGHT - 26, PANEL_WIDTH - 32, 18,
            class_5244.field_24334, theme) { method_25419() })
        // The seed is fixed, so the vein pattern is the same every time the screen opens. The
        // guard keeps a single set when this init runs again.
        if (veins.isEmpty()) {
            // Roots from every edge, walking inward with a little wander.
            val rng = class_5819.method_43049(77L)
            val starts = listOf(
                0 to 0, PANEL_WIDTH to 0, 0 to PANEL_HEIGHT, PANEL_WIDTH to PANEL_HEIGHT,
                0 to PANEL_HEIGHT / 2, PANEL_WIDTH to PANEL_HEIGHT / 2
            )
            for ((sx, sy) in starts) {
                var x = sx; var y = sy
                val dx = if (sx == 0) 1 else -1
                // Corner roots head diagonally inward. The two mid-edge roots move only sideways,
                // with a vertical wander of -2 to 2 per step.
                val dy = if (sy == 0) 1 else if (sy == PANEL_HEIGHT) -1 else 0
                val segments = 10 + rng.method_43048(8)
                repeat(segments) {
                    val nx = x + dx * (2 + rng.method_43048(5))
                    val ny = y + if (dy == 0) rng.method_43048(5) - 2 else dy * (1 + rng.method_43048(4))
                    veins += intArrayOf(x, y, nx, ny)
                    x = nx; y = ny
                }
            }
        }
    }

    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
        method_25420(graphics)
        animate()
        VampireUi.panel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, theme)
        graphics.method_51741 { drawBackdrop(graphics) }
        drawContents(graphics, mouseX, mouseY)
        // Widgets, including the close button, draw over the contents. The tabs draw last of all.
        super.method_25394(graphics, mouseX, mouseY, partialTick)
        VampireTabs.render(graphics, left, top, VampireTabs.QUALITY, mouseX, mouseY)
    }

    // -------------------------------------------------------------------------
    // Motion

    private fun seconds(): Float = (class_156.method_658() - openedAt) / 1000f

    private fun animate() {
        val now = class_156.method_658()
        // The first frame gets dt 0. Later gaps are capped at 0.1 s, so a stall does not fling
        // motes and bubbles across the panel or spawn a burst of them.
        val dt = if (lastFrame == 0L) 0f else ((now - lastFrame) / 1000f).coerceAtMost(0.1f)
        lastFrame = now

        // One phase wraps once per beat, so the heart beats when it crosses 0.
        val before = phase
        // phase holds the fraction of the current beat. Each frame adds dt times beats per second
        // and wraps at 1, so a drop in phase means a new beat has started. With dt capped at 0.1 s
        // and at most 144.5 bpm, one frame adds at most 0.24 of a beat, so a beat is never skipped
        // or counted twice.
        phase = (phase + dt * bpm() / 60f) % 1f
        if (phase < before && ClientVampire.localIsVampire()) beatSound()

        val r = rank
        // How often a mote appears: none at neutral, more the further the
        // rank is from it.
        val rate = when (r) {
            QualityRank.DEVIL -> 16f; QualityRank.PARIAH -> 10f
            QualityRank.RICH -> 6f; QualityRank.GOOD -> 3f
            QualityRank.NEUTRAL -> 0f; QualityRank.POOR -> 4f
            QualityRank.EXTREMELY_POOR -> 9f
        }
        // rate is in motes per second, so rate × dt is this frame's chance. At 16 × 0.1 the
        // product exceeds 1, and at most one mote appears per frame.
        if (ClientVampire.localIsVampire() && random.method_43057() < rate * dt) {
            // Poor blood falls from the top; everything else rises from the
            // bottom.
            val falling = r.ordinal <= QualityRank.POOR.ordinal
            val x = 6f + random.method_43057() * (PANEL_WIDTH - 12)
            val colour = when (r) {
                QualityRank.EXTREMELY_POOR, QualityRank.POOR -> 0xFF8A8478.toInt()
                QualityRank.PARIAH -> if (random.method_43056()) 0xFFC070FF.toInt() else 0xFF7020C0.toInt()
                QualityRank.DEVIL -> if (random.method_43056()) 0xFFFF9A2A.toInt() else 0xFFFF3A10.toInt()
                else -> 0xFFFF4A58.toInt()
            }
            motes += if (falling) Mote(x, 4f, (random.method_43057() - 0.5f) * 6f,
                8f + random.method_43057() * 8f, 1f, colour)
            else Mote(x, PANEL_HEIGHT - 30f, (random.method_43057() - 0.5f) * 8f,
                -(12f + random.method_43057() * 22f), 1f, colour)
        }
        for (mote in motes) {
            mote.x += mote.vx * dt + sin((mote.y + mote.x) * 0.08f) * 0.15f
            mote.y += mote.vy * dt
            // Life starts at 1 and loses dt/6, so a mote lasts at most 6 seconds unless it leaves
            // the 2 px margin first.
            mote.life -= dt / 6f
        }
        motes.removeIf { it.life <= 0f || it.y < 2f || it.y > PANEL_HEIGHT - 2f }

        // Bubbles drift up through the blood in the gauge.
        if (random.method_43057() < 4f * dt) bubbles += Bubble(random.method_43057(), 1f, 0.6f + random.method_43057())
        for (b in bubbles) b.y -= b.speed * dt * 2f
        bubbles.removeIf { it.y <= 0f }
    }

    /** Beats per minute: 32 with no quality, rising with quality up to 150. */
    private fun bpm(): Float = 32f + quality.coerceIn(0f, 150f) * 0.75f

    /**
     * How hard the heart is pushing right now. Rises with quality up to 100 and
     * keeps climbing above it up to 150.
     */
    private fun strength(): Float {
        val q = quality
        val firm = (q / 100f).coerceIn(0f, 1f)
        val strong = ((q - 100f) / 50f).coerceIn(0f, 1f)
        // Example: quality 50 gives 0.3 + 0.35 = 0.65. Quality 125 gives 0.3 + 0.7 + 0.15 = 1.15.
        // The range runs from 0.3 to 1.3.
        return 0.3f + 0.7f * firm + 0.3f * strong
    }

    /**
     * The beat as a swell, shaped like a real one: a sharp lub, then a lower
     * dub straight after. Scaled by [strength] so a stronger heart shows a
     * hotter beat and a deeper glow.
     */
    private fun heartbeat(): Float {
        // Seconds since the start of the current beat.
        val t = phase * 60f / bpm()
        // Two Gaussian pulses with a width of about 1/22 s. The lub peaks at 0.05 s into the beat
        // and the dub peaks at 0.29 s at 0.6 height. Even at the fastest 144.5 bpm the beat lasts
        // 0.415 s, so both pulses fit inside it.
        val lub = ((t - 0.05f) * 22f).let { exp(-(it * it)) }
        val dub = 0.6f * ((t - 0.29f) * 22f).let { exp(-(it * it)) }
        // The clamp applies before scaling, so the result can reach 1.3 for quality 150. Callers
        // compare against thresholds such as 0.5 and 0.8 on this scaled value.
        return (lub + dub).coerceAtMost(1f) * strength()
    }

    /**
     * The beat you can hear, played once per beat. Louder when the blood is
     * strong, higher when the heart beats faster.
     */
    private fun beatSound() {
        val s = strength()
        // strength runs from 0.3 to 1.3, so volume runs from 0.365 to 0.915.
        val volume = (0.2f + 0.55f * s).coerceAtMost(0.95f)
        // Higher with a faster beat, lower with a slower one.
        val pitch = (0.82f + ((bpm() - 32f) / 112f) * 0.33f).coerceIn(0.8f, 1.2f)
        class_310.method_1551().method_1483().method_4873(class_1109(ModSounds.HEARTBEAT.method_14833(),
            class_3419.field_15248, volume, pitch, class_5819.method_43047(), false, 0,
            class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true))
    }

    // -------------------------------------------------------------------------
    // Drawing

    private fun drawHeart(graphics: class_332, cx: Float, cy: Float, size: Float, beat: Float) {
        val r = rank
        // Flesh colour: fixed for the two top secret ranks, otherwise from a
        // dull brown to bright red as the quality rises to 100.
        val q = (quality / 100f).coerceIn(0f, 1f)
        val flesh = when (r) {
            QualityRank.PARIAH -> 0xFF8A2AD0.toInt()
            QualityRank.DEVIL -> 0xFFE0401A.toInt()
            else -> VampireArt.lerp(0xFF5A4E4A.toInt(), 0xFFD0101E.toInt(), q)
        }
        val red = ((flesh shr 16) and 0xFF) / 255f
        val green = ((flesh shr 8) and 0xFF) / 255f
        val blue = (flesh and 0xFF) / 255f

        // Scale in whole steps so the pixels stay square.
        val mul = (size / HEART_PIXELS).toInt().coerceAtLeast(1).toFloat()
        val s = mul * (HEART_PIXELS + if (beat > 0.5f) 2 else 0)

        RenderSystem.enableBlend()

        // A glow behind the heart that swells on the beat.
        if (beat > 0.02f) {
            // Additive blending, so the glow brightens what lies under it rather than covering it.
            RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE)
            RenderSystem.setShaderColor(red, green, blue, (0.4f * beat).coerceAtMost(0.6f))
            blitCentred(graphics, GLOW, cx, cy + s * 0.08f, s * 1.45f, 64)
            RenderSystem.defaultBlendFunc()
        }

        // Flesh, then vessels, tinted by the quality.
        val dim = 0.82f + 0.18f * beat
        RenderSystem.setShaderColor(red * dim, green * dim, blue * dim, 1f)
        blitCentred(graphics, HEART_FLESH, cx, cy, s, HEART_PIXELS)

        // Vessels read stronger with quality, and at full strength for the
        // top secret ranks.
        val vein = if (r.ordinal >= QualityRank.PARIAH.ordinal) 1f else 0.5f + 0.5f * q
        RenderSystem.setShaderColor(vein, vein * (0.92f + 0.08f * q), vein * (0.92f + 0.08f * q), 1f)
        blitCentred(graphics, HEART_VESSELS, cx, cy, s, HEART_PIXELS)

        // The shine, added on top and pulsing with the beat.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE)
        RenderSystem.setShaderColor(1f, 0.92f, 0.92f, (0.15f + 0.45f * beat).coerceAtMost(0.75f))
        blitCentred(graphics, HEART_SHINE, cx, cy, s, HEART_PIXELS)
        RenderSystem.defaultBlendFunc()
        // Shader colour and blend mode are global render state. They are reset here so that later
        // drawing is not tinted or added.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        RenderSystem.disableBlend()

        // Sparks circling the heart on a strong beat, for rich blood and above.
        if (r.ordinal >= QualityRank.RICH.ordinal && beat > 0.8f) {
            graphics.method_51741 {
                for (i in 0 until 7) {
                    val a = i * 0.9f + seconds() * 3f
                    // Seven sparks 0.9 rad apart cover about one full turn. Their distance from
                    // the centre steps through three radii.
                    val near = s * (0.42f + 0.06f * (i % 3))
                    VampireArt.disc(graphics, (cx + cos(a) * near).roundToInt(),
                        (cy + s * 0.05f + sin(a) * near * 0.9f).roundToInt(),
                        (s / 90f).roundToInt().coerceAtLeast(0), VampireArt.argb(192, flesh))
                }
            }
        }
    }

    private fun blitCentred(graphics: class_332, texture: class_2960,
                            cx: Float, cy: Float, size: Float, textureSize: Int) {
        // Snap to whole pixels so the art does not smear.
        val x = round(cx - size / 2f)
        val y = round(cy - size / 2f)
        val pose = graphics.method_51448()
        pose.method_22903()
        pose.method_46416(x, y, 0f)
        pose.method_22905(size / textureSize, size / textureSize, 1f)
        graphics.method_25290(texture, 0, 0, 0f, 0f, textureSize, textureSize, textureSize, textureSize)
        pose.method_22909()
    }

    private fun drawBackdrop(graphics: class_332) {
        val beat = heartbeat()
        // Faint veins that pulse with the beat, stronger for higher ranks.
        val vein = VampireArt.argb(((48 + 80 * beat) * (0.25f + 0.12f * rank.ordinal)).roundToInt(),
            if (rank.ordinal >= QualityRank.GOOD.ordinal) 0xC01020 else 0x6A4A40)
        for (v in veins) {
            // A root takes up to 17 steps of 2 to 6 px each and can pass the far edge. Clamping
            // keeps every line inside the panel border.
            VampireArt.line(graphics, left + v[0].coerceIn(1, PANEL_WIDTH - 2), top + v[1].coerceIn(1, PANEL_HEIGHT - 2),
                left + v[2].coerceIn(1, PANEL_WIDTH - 2), top + v[3].coerceIn(1, PANEL_HEIGHT - 2), vein)
        }

        // Motes rising and falling, fading out at the end of their life.
        for (mote in motes) {
            // Full alpha of 200 until life drops below 0.3, then a linear fade. Life 0.15 gives
            // alpha 100.
            val a = (mote.life.coerceAtMost(0.3f) / 0.3f * 200).roundToInt()
            VampireArt.px(graphics, left + mote.x.roundToInt(), top + mote.y.roundToInt(), VampireArt.argb(a, mote.colour))
            if (rank.ordinal >= QualityRank.PARIAH.ordinal) {
                // A trail, so the high ranks look genuinely hot.
                VampireArt.px(graphics, left + mote.x.roundToInt(), top + mote.y.roundToInt() + 1, VampireArt.argb(a / 3, mote.colour))
            }
        }
    }

    // -------------------------------------------------------------------------
    // Contents

    private fun drawContents(graphics: class_332, mouseX: Int, mouseY: Int) {
        val cx = left + PANEL_WIDTH / 2
        val right = left + PANEL_WIDTH
        val r = rank
        val beat = heartbeat()
        val pose = graphics.method_51448()

        // Title, enlarged, over a dark offset shadow.
        pose.method_22903()
        pose.method_46416(cx.toFloat(), (top + 9).toFloat(), 0f)
        pose.method_22905(1.6f, 1.6f, 1f)
        // The shadow is drawn first, offset by one scaled pixel, so the accent text sits over it.
        graphics.method_27534(field_22793, field_22785, 1, 1, 0x80200000.toInt())
        graphics.method_27534(field_22793, field_22785, 0, 0, theme.accent)
        pose.method_22909()

        // Non-vampires get only the notice, with no heart, gauge or ladder. animate also skips
        // beat sounds and motes for them.
        if (!ClientVampire.localIsVampire()) {
            // Non-vampires only get a notice.
            val notice = field_22793.method_1728(class_2561.method_43471("screen.tvd-vampires.not_vampire"), 232)
            for ((i, line) in notice.withIndex())
                graphics.method_35719(field_22793, line, cx, top + 60 + i * 11, LABEL)
            return
        }

        // The rank name, with a glow around it for the secret ranks.
        pose.method_22903()
        pose.method_46416(cx.toFloat(), (top + 28).toFloat(), 0f)
        pose.method_22905(1.35f, 1.35f, 1f)
        val rankName = class_2561.method_43471("screen.tvd-vampires.quality.${r.key}")
        if (r.secret) {
            val burn = VampireArt.argb((64 + 96 * beat).roundToInt(), r.colour)
            for ((ox, oy) in listOf(-1 to 0, 1 to 0, 0 to -1, 0 to 1))
                graphics.method_27534(field_22793, rankName, ox, oy, burn)
        }
        graphics.method_27534(field_22793, rankName, 0, 0, r.colour)
        pose.method_22909()
        graphics.method_27534(field_22793, effectText(r), cx, top + 43, LABEL)

        // The gauge, with each rank boundary marked.
        drawGauge(graphics, left + 52, top + 59, right - 16, top + 71, beat)
        // The badge with the number, left of the gauge.
        badge(graphics, left + 30, top + 65, beat)

        // The heart, to the right of the panel, sized to the space there. The
        // art is native 48 px, so the size snaps to whole multiples. Without
        // enough room it sits small in the panel's top right corner instead.
        run {
            // The panel is centred, so avail is the free width on its right. The heart is centred
            // in that gap, 10 px narrower and capped at 200.
            val avail = field_22789 - right
            val size = (avail - 10).coerceAtMost(HEART_MAX)
            if (size >= HEART_MIN_BESIDE) drawHeart(graphics, right + 4f + avail / 2f - 4f, top + 116f, size.toFloat(), beat)
            else drawHeart(graphics, right - 30f, top + 34f, 46f, beat)
        }

        // The rank ladder on the left, the sources on the right.
        val tx = left + 12
        val ty = top + 89
        val ladderW = 156
        VampireArt.card(graphics, tx, ty, ladderW, 93, theme,
            class_2561.method_43471("screen.tvd-vampires.quality.ranks"))
        // The last match wins. Sources are checked after ranks, and the tooltip is drawn after
        // everything else so it sits on top.
        var hover: class_2561? = null
        var y = ty + 18
        for (rank in QualityRank.entries.reversed()) {
            // The infix and binds tighter than !=, so this reads as (secretRanks and secretBit) !=
            // 0. A non-secret rank is always shown.
            val shown = !rank.secret || ClientVampire.secretRanks and rank.secretBit != 0
            val current = rank == r
            if (current) {
                graphics.method_25294(tx + 2, y - 2, tx + ladderW - 2, y + 9, VampireArt.argb(80, rank.colour))
                graphics.method_49601(tx + 2, y - 2, ladderW - 4, 11, VampireArt.argb(176, rank.colour))
            }
            val colour = if (shown) rank.colour else 0xFF4A3A3E.toInt()
            graphics.method_51741 {
                VampireArt.gem(graphics, tx + 7, y + 3, 2, colour)
            }
            val name = if (shown) class_2561.method_43471("screen.tvd-vampires.quality.${rank.key}")
                else class_2561.method_43470("???")
            graphics.method_51439(field_22793, name, tx + 13, y, if (shown) (if (current) 0xFFFFFFFF.toInt() else colour) else 0xFF5A4A4E.toInt(), false)

            val range = if (shown) "${rank.min}-${rank.max}" else "?"
            val value = when {
                !shown -> "?"
                rank.percent == 0 -> "\u00B10%"
                else -> "${if (rank.percent > 0) "+" else ""}${rank.percent}%"
            }
            graphics.method_51433(field_22793, value, tx + ladderW - 5 - field_22793.method_1727(value), y,
                if (shown) (if (rank.percent >= 0) 0xFFE8B8B0.toInt() else 0xFF9A8A80.toInt()) else 0xFF5A4A4E.toInt(), false)
            pose.method_22903()
            pose.method_46416((tx + ladderW - 2 - 36).toFloat(), (y + 1).toFloat(), 0f)
            pose.method_22905(0.75f, 0.75f, 1f)
            // Drawn at minus its width so the right edge of the text lands on the translated
            // point.
            graphics.method_51433(field_22793, range, -field_22793.method_1727(range), 0, 0xFF8A7478.toInt(), false)
            pose.method_22909()

            // Matches the 11 px row and its highlight box.
            if (mouseX in (tx + 2)..(tx + ladderW - 3) && mouseY in (y - 2)..(y + 8)) {
                hover = if (shown) class_2561.method_43469("screen.tvd-vampires.quality.rank_tooltip",
                    name, rank.min, rank.max, effectText(rank))
                else class_2561.method_43471("screen.tvd-vampires.quality.secret_tooltip")
            }
            y += 11
        }

        // What feeds the number.
        val sx = tx + ladderW + 6
        val sw = right - 12 - sx
        VampireArt.card(graphics, sx, ty, sw, 93, theme,
            class_2561.method_43471("screen.tvd-vampires.quality.sources"))
        y = ty + 18
        for ((key, tone) in SOURCES) {
            val label = class_2561.method_43471("screen.tvd-vampires.quality.source.$key")
            val value = class_2561.method_43471("screen.tvd-vampires.quality.source.$key.value")
            graphics.method_51439(field_22793, label, sx + 4, y, LABEL, false)
            val col = when (tone) { 1 -> 0xFFFF6A74.toInt(); -1 -> 0xFF8AA060.toInt(); else -> 0xFF7A6A6E.toInt() }
            graphics.method_51439(field_22793, value, sx + sw - 4 - field_22793.method_27525(value), y, col, false)
            if (mouseX in sx until (sx + sw) && mouseY in (y - 2)..(y + 8))
                hover = class_2561.method_43471("screen.tvd-vampires.quality.source.$key.tooltip")
            y += 12
        }

        // The drain interval for the current rank, in minutes and seconds.
        val seconds = BloodQuality.drainTicks(r, ClientVampire.original) / 20
        val cadence: class_2561 = if (seconds % 60 == 0)
            class_2561.method_43469("screen.tvd-vampires.quality.minutes", seconds / 60)
        else class_2561.method_43469("screen.tvd-vampires.quality.minutes_seconds", seconds / 60, seconds % 60)
        graphics.method_27534(field_22793, class_2561.method_43469("screen.tvd-vampires.quality.drain", cadence),
            cx, top + 189, 0xFFB09A9E.toInt())

        hover?.let { graphics.method_51447(field_22793, field_22793.method_1728(it, 200), mouseX, mouseY) }
    }

    /** Screen x of a quality value on the gauge, clamped to the gauge. */
    private fun gaugeX(x0: Int, width: Int, scale: Int, value: Float): Int =
        (x0 + (width * (value / scale)).roundToInt()).coerceIn(x0, x0 + width)

    /** The effect line for a rank: no effect, a boost (with levelling bonus) or a nerf. */
    private fun effectText(rank: QualityRank): class_2561 = when {
        rank.percent == 0 -> class_2561.method_43471("screen.tvd-vampires.quality.no_effect")
        rank.levelGainPercent > 0 -> class_2561.method_43469("screen.tvd-vampires.quality.boost_levelling",
            rank.percent, rank.levelGainPercent)
        else -> class_2561.method_43469(
            if (rank.percent > 0) "screen.tvd-vampires.quality.boost"
            else "screen.tvd-vampires.quality.nerf", abs(rank.percent))
    }

    /**
     * A round badge beside the gauge carrying the quality as a whole number,
     * ringed in the rank's colour.
     */
    private fun badge(graphics: class_332, cx: Int, cy: Int, beat: Float) {
        val r = rank
        graphics.method_51741 {
            // Outside in: a black backing, a ring in the rank's colour that
            // throbs a touch on the beat, and a shaded fill under the number.
            VampireArt.disc(graphics, cx, cy, 15, 0xFF000000.toInt())
            VampireArt.ring(graphics, cx, cy, 14 + (beat * 1.2f).roundToInt(), 3, r.colour)
            VampireArt.shadedDisc(graphics, cx, cy, 11, 0xFF3A0C12.toInt(), 0xFF0E0204.toInt())
        }
        // Floored so that 99.9 reads 99 and not 100. Three-digit numbers are drawn smaller so they
        // fit inside the 11 px fill.
        val text = floor(quality).toInt().toString()
        val pose = graphics.method_51448()
        pose.method_22903()
        pose.method_46416(cx.toFloat(), (cy - 4).toFloat(), 0f)
        pose.method_22905(if (text.length >= 3) 1.05f else 1.3f, if (text.length >= 3) 1.05f else 1.3f, 1f)
        graphics.method_25300(field_22793, text, 0, 0, 0xFFFFE4E8.toInt())
        pose.method_22909()
    }

    private fun drawGauge(graphics: class_332, x0: Int, y0: Int, x1: Int, y1: Int, beat: Float) {
        // The gauge runs to 100, or to 150 once the quality is above 100 or
        // any secret rank is known.
        val scale = if (quality > 100f || ClientVampire.secretRanks != 0) 150 else 100
        val width = x1 - x0
        val t = seconds()
        graphics.method_51741 {
            graphics.method_25294(x0 - 2, y0 - 2, x1 + 2, y1 + 2, 0xFF000000.toInt())
            graphics.method_25294(x0 - 1, y0 - 1, x1 + 1, y1 + 1, 0xFF5A4650.toInt())
            graphics.method_25294(x0, y0, x1, y1, 0xFF120305.toInt())
            // The rank bands over the gauge itself, taken from the rank table.
            // Unknown secret ranks show grey.
            for (rank in QualityRank.entries) {
                if (rank.min >= scale) continue
                val shownBand = !rank.secret || ClientVampire.secretRanks and rank.secretBit != 0
                // Bands run from min up to max + 1, so integer ranges such as 0-49 and 50-99 meet
                // with no gap. A band that crosses the scale is cut off by the clamp in gaugeX.
                graphics.method_25294(gaugeX(x0, width, scale, rank.min.toFloat()), y0,
                    gaugeX(x0, width, scale, (rank.max + 1).toFloat()), y1,
                    VampireArt.argb(40, if (shownBand) rank.colour else 0x2A2A2A))
            }
            // The fill, its bright end tinted toward the current rank's colour.
            val fill = gaugeX(x0, width, scale, quality)
            // Nothing is drawn while the fill still rounds to the left edge, for example at
            // quality 0.
            if (fill > x0) {
                val lead = VampireArt.lerp(0xFFD3202E.toInt(), rank.colour, if (rank.secret) 0.7f else 0.25f)
                graphics.method_25296(x0, y0, fill, y1, lead, 0xFF4A0008.toInt())
                // A shimmer running along the top of the fill.
                for (x in x0 until fill) {
                    val glint = sin(x * 0.18f - t * 3f) * 0.5f + 0.5f
                    if (glint > 0.8f)
                        // Only the top fifth of the sine shows, with alpha rising from 0 to 112.
                        graphics.method_25294(x, y0 + 1, x + 1, y0 + 3, VampireArt.argb(((glint - 0.8f) * 5f * 112).roundToInt(), 0xFFFFFF))
                }
                // Bubbles in the fill, then a wobbling edge that brightens on the beat.
                for (b in bubbles) {
                    // b.y is scaled to the inner height of the gauge.
                    val by = y0 + 1 + (b.y * (y1 - y0 - 3)).roundToInt()
                    graphics.method_25294(x0 + (b.x * (fill - x0)).roundToInt(), by,
                        x0 + (b.x * (fill - x0)).roundToInt() + 1, by + 1, 0x70FFB0B8)
                }
                // The edge wobbles by about 1 px. The clamp keeps it inside the gauge even when
                // the fill is full or empty.
                val edge = (fill + (sin(t * 5.5f) * 1.2f).roundToInt()).coerceIn(x0 + 1, x1)
                graphics.method_25294(edge - 1, y0, edge, y1, VampireArt.lerp(0xFFC8303C.toInt(), 0xFFFFFFFF.toInt(), beat * 0.4f))
            }
            // A tick for every boundary below the ceiling.
            for (rank in QualityRank.entries) {
                // A boundary at 0 is the gauge's left edge and gets no tick.
                if (rank.min == 0 || rank.min >= scale) continue
                val x = gaugeX(x0, width, scale, rank.min.toFloat())
                graphics.method_25294(x, y0, x + 1, y1, 0xA0000000.toInt())
            }
            // The meniscus: a bright line across the top of the gauge.
            graphics.method_25294(x0, y0 + 1, x1, y0 + 2, 0x30FFFFFF)
        }

        // Each boundary labelled under its tick with the top of the band below
        // it. A secret boundary that is not known yet shows a question mark.
        val labels = graphics.method_51448()
        for (rank in QualityRank.entries) {
            if (rank.min == 0 || rank.min >= scale) continue
            val shown = !rank.secret || ClientVampire.secretRanks and rank.secretBit != 0
            // The label is the last value of the band below, so a boundary at 50 is labelled 49.
            val text = if (shown) (rank.min - 1).toString() else "?"
            labels.method_22903()
            labels.method_46416(gaugeX(x0, width, scale, rank.min.toFloat()).toFloat(), (y1 + 3).toFloat(), 0f)
            labels.method_22905(0.6f, 0.6f, 1f)
            graphics.method_25300(field_22793, text, 0, 0, 0xFF9A8488.toInt())
            labels.method_22909()
        }
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Tab clicks take priority over widgets.
        if (VampireTabs.click(mouseX, mouseY, left, top, VampireTabs.QUALITY)) return true
        return super.method_25402(mouseX, mouseY, button)
    }

    // Back to the inventory.
    override fun method_25419() {
        // With no player, the screen is set to null, which closes it.
        field_22787?.let { it.method_1507(it.field_1724?.let { player -> class_490(player) }) }
    }

    /**
     * The game keeps running while this is open, and the animation runs on the real clock, not on
     * ticks.
     */
    override fun method_25421(): Boolean = false

    @Environment(EnvType.CLIENT)
    private class Mote(var x: Float, var y: Float, val vx: Float, val vy: Float, var life: Float, val colour: Int)

    @Environment(EnvType.CLIENT)
    private class Bubble(var x: Float, var y: Float, val speed: Float)

    @Environment(EnvType.CLIENT)
    companion object {
        private const val PANEL_WIDTH = 280
        private const val PANEL_HEIGHT = 232

        // The largest the heart grows beside the panel, the least room it
        // needs to sit there, and the native pixel size of the heart art.
        private const val HEART_MAX = 200
        private const val HEART_MIN_BESIDE = 64
        private const val HEART_PIXELS = 48

        private val HEART_FLESH = TvdVampires.id("textures/gui/heart/flesh.png")
        private val HEART_VESSELS = TvdVampires.id("textures/gui/heart/vessels.png")
        private val HEART_SHINE = TvdVampires.id("textures/gui/heart/shine.png")
        private val GLOW = TvdVampires.id("textures/misc/eye_glare.png")

        private const val LABEL = 0xFFC0A8AC.toInt()

        /** Each source of blood, and its tone: 1 good, 0 neutral, -1 bad. */
        private val SOURCES = listOf(
            "villagers" to 1, "players" to 1, "vampires" to 1, "animals" to 0, "monsters" to 0, "rotten" to -1
        )
    }

}
