package name.modid.client

import java.util.Collections
import java.util.IdentityHashMap
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import name.modid.item.ModItems
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback
import net.minecraft.class_156
import net.minecraft.class_1792
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_5250
import net.minecraft.class_5251

/**
 * Gives selected items a shimmering tooltip name, an epithet line under it
 * and an animated tooltip frame of their own.
 */
@Environment(EnvType.CLIENT)
object PowerfulItems {

  /** The colours and epithet an item's tooltip is drawn with. */
  @Environment(EnvType.CLIENT)
  class Look(
    /** The colours the name's colour flows between. */
    val stops: IntArray,
    /** The highlight that races across the text and the frame. */
    val shine: Int,
    /** The frame's colours, top and bottom. */
    val frameTop: Int,
    val frameBottom: Int,
    /** The ARGB fill behind the tooltip. */
    val background: Int,
    /** Translation key of the line shown under the name. */
    val epithet: String,
    val epithetColour: Int,
    /** Whether a heartbeat pulses through the name. */
    val beats: Boolean = false,
  )

  private val looks: Map<class_1792, Look> by lazy {
    mapOf(
      ModItems.WHITE_OAK_STAKE to Look(
        stops = intArrayOf(0xF4EFDC, 0xCFC6A6, 0xFFFBEE, 0xB9B092),
        shine = 0xFFFFFF,
        frameTop = 0xEDE5CA,
        frameBottom = 0x857C62,
        background = 0xF0121008.toInt(),
        epithet = "item.tvd-vampires.white_oak_stake.epithet",
        epithetColour = 0xBDB497,
      ),
      ModItems.WHITE_OAK_ASH_DAGGER to Look(
        stops = intArrayOf(0xDCE0E4, 0x8C9196, 0xF6F8FA, 0x6A6E73),
        shine = 0xFFFFFF,
        frameTop = 0xCDD2D6,
        frameBottom = 0x474B50,
        background = 0xF00D0E11.toInt(),
        epithet = "item.tvd-vampires.white_oak_ash_dagger.epithet",
        epithetColour = 0x9DA3A9,
      ),
      ModItems.ORIGINAL_BLOOD to Look(
        stops = intArrayOf(0xC8121F, 0x5C0409, 0xFF3446, 0x7C0B13),
        shine = 0xFF9AA2,
        frameTop = 0xB31424,
        frameBottom = 0x3A0207,
        background = 0xF00D0204.toInt(),
        epithet = "item.tvd-vampires.original_blood.epithet",
        epithetColour = 0xB0202E,
        beats = true,
      ),
      ModItems.DAYLIGHT_RING to Look(
        stops = intArrayOf(0xF2CF72, 0x3C5CD2, 0xFFF0B2, 0x2B409E),
        shine = 0xFFFBE0,
        frameTop = 0xE8C46A,
        frameBottom = 0x2840A0,
        background = 0xF00A0C18.toInt(),
        epithet = "item.tvd-vampires.daylight_ring.epithet",
        epithetColour = 0xD9C27F,
      ),
    )
  }

  /** Shimmered names by identity, so the frame can tell which look the
   *  tooltip being drawn belongs to. */
  private val names: MutableMap<class_2561, Look> =
    Collections.synchronizedMap(IdentityHashMap())

  /** The look of the tooltip being drawn right now, if it has one. */
  @JvmStatic
  var active: Look? = null
    private set
  /**
   * Wrapping the clock at one hour keeps the value small, so a Float still resolves fractions of a
   * second; every animation jumps once an hour.
   */
  private val seconds get() = (class_156.method_658() % 3_600_000L) / 1000f

  /** A double pulse, repeating 0.9 times per second. */
  private fun heartbeat(s: Float): Float {
    // b is the phase within one beat (0..1). Bumps at 0.10 and 0.30 give the double pulse, and the
    // sum is capped at 1.
    val b = (s * 0.9f) % 1f
    return (pulse(b, 0.10f) + 0.6f * pulse(b, 0.30f)).coerceAtMost(1f)
  }

  private fun lerp(a: Int, b: Int, t: Float): Int {
    // t is clamped, so callers may pass values outside 0..1. The result carries RGB only, with
    // alpha zero.
    val k = t.coerceIn(0f, 1f)
    return lerpChannel(a, b, k, 16) shl 16 or
      (lerpChannel(a, b, k, 8) shl 8) or lerpChannel(a, b, k, 0)
  }

  /** A smooth blend around the loop of stops at position p (wrapped into 0..1). */
  private fun along(stops: IntArray, p: Float): Int {
    // The double modulo wraps negative p into 0..1; p = -0.25 with four stops gives x = 3.0,
    // blending stop 3 toward stop 0. stops must not be empty.
    val x = ((p % 1f) + 1f) % 1f * stops.size
    val i = x.toInt() % stops.size
    val f = x - x.toInt()
    // Smoothstep (f²(3-2f)) eases each blend, so the colour lingers near each stop.
    return lerp(stops[i], stops[(i + 1) % stops.size], (f * f * (3 - 2 * f)))
  }

  /** The name, every character its own colour - flowing, shining, beating. */
  private fun shimmer(text: String, look: Look): class_5250 {
    val s = seconds
    // n is at least 1, so u runs 0..1 across the name and a one-character name never divides by
    // zero.
    val n = max(1, text.length - 1).toFloat()
    // The sweep repeats every 3.5 s. shineAt is 0..1 only while s % 3.5 is between 0.225 and 0.975
    // s; the rest of the cycle it sits off the text.
    val shineAt = (s % 3.5f / 1.2f) * (1f + 0.6f) - 0.3f
    val beat = if (look.beats) heartbeat(s) else 0f
    val out = class_2561.method_43473()
    text.forEachIndexed { i, ch ->
      val u = i / n
      var c = along(look.stops, (u * 0.7f - s * 0.18f))
      val d = abs(u - shineAt)
      // Full at the highlight's centre, fading to nothing 0.14 of the name's width away; squared
      // and scaled to a blend of at most 80%.
      val shine = (1f - d / 0.14f).coerceIn(0f, 1f)
      c = lerp(c, look.shine, shine * shine * 0.8f)
      // Needs at least three stops on any look that beats.
      if (beat > 0f) c = lerp(c, look.stops[2], beat * 0.45f)
      out.method_10852(class_2561.method_43470(ch.toString()).method_27694 { st ->
        st.method_27703(class_5251.method_27717(c))
      })
    }
    return out
  }

  private fun argb(alpha: Int, rgb: Int) = (alpha shl 24) or (rgb and 0xFFFFFF)

  fun register() {
    ItemTooltipCallback.EVENT.register { stack, _, lines ->
      val look = looks[stack.method_7909()] ?: return@register
      // No line to replace, so the tooltip is left untouched.
      if (lines.isEmpty()) return@register
      val shimmered = shimmer(stack.method_7964().string, look)
      lines[0] = shimmered
      // The epithet line under the name.
      lines.add(
        1, class_2561.method_43470("❖ ")
          .method_10852(class_2561.method_43471(look.epithet))
          .method_27693(" ❖").method_27694 { it.method_36139(look.epithetColour).method_10978(true) }
      )
      // Remember the shimmered name by identity so begin() can match this
      // tooltip; the map is cleared once it grows past 64 entries.
      if (names.size > 64) names.clear()
      // The key is this exact object in lines[0]. Each callback makes a new one, so older entries
      // are never matched again.
      names[shimmered] = look
    }
  }

  @JvmStatic
  fun begin(lines: List<class_2561>) {
    // Stays set until end() is called, so each begin() needs a matching end().
    active = lines.firstOrNull()?.let(names::get)
  }

  @JvmStatic
  fun end() {
    active = null
  }

  /** A Gaussian bump centred on `at`. */
  private fun pulse(b: Float, at: Float): Float {
    val x = (b - at) / 0.05f
    return exp(-(x * x)).toFloat()
  }

  private fun lerpChannel(from: Int, to: Int, k: Float, shift: Int): Int {
    val a = (from shr shift) and 0xFF
    val b = (to shr shift) and 0xFF
    return (a + (b - a) * k).toInt() and 0xFF
  }

  /** Draws the tooltip background and frame of the active look; returns
   *  false when no look is active. */
  @JvmStatic
  fun drawFrame(graphics: class_332, x: Int, y: Int, w: Int, h: Int, z: Int): Boolean {
    val look = active ?: return false
    val bg = look.background
    val l = x - 3
    val t = y - 3
    val r = x + w + 3
    val b = y + h + 3
    graphics.method_51737(l, t - 1, r, t, z, bg) // one-px border above
    graphics.method_51737(l, b, r, b + 1, z, bg)
    // The strips above, below and beside this fill leave the four corner pixels empty.
    graphics.method_51737(l, t, r, b, z, bg)
    graphics.method_51737(l - 1, t, l, b, z, bg)
    graphics.method_51737(r, t, r + 1, b, z, bg)
    // A fading wash over the top half.
    graphics.method_33284(l, t, r, t + (b - t) / 2, z, argb(44, look.frameTop), argb(0, look.frameTop))
    // The frame: frameTop above, frameBottom below, a gradient down the sides.
    val lip = argb(0xFF, look.frameTop)
    val rim = argb(0xFF, look.frameBottom)
    graphics.method_33284(l, t + 1, l + 1, b - 1, z, lip, rim)
    graphics.method_33284(r - 1, t + 1, r, b - 1, z, lip, rim)
    graphics.method_51737(l, t, r, t + 1, z, lip)
    graphics.method_51737(l, b - 1, r, b, z, rim)
    // A faint inner line two pixels inside the frame.
    val glimmer = argb(80, look.frameTop)
    val shade = argb(80, look.frameBottom)
    graphics.method_33284(l + 2, t + 2, l + 3, b - 2, z, glimmer, shade)
    graphics.method_33284(r - 3, t + 2, r - 2, b - 2, z, glimmer, shade)
    graphics.method_51737(l + 2, t + 2, r - 2, t + 3, z, glimmer)
    graphics.method_51737(l + 2, b - 3, r - 2, b - 2, z, shade)
    // A fading 14-pixel trail of shine running clockwise around the frame.
    val perim = 2 * (w + 6 + h + 6)
    // The head moves 70 px a second; w = 100 and h = 40 give perim = 304, about 4.3 s a lap.
    val head = ((seconds * 70f) % perim).toInt()
    for (i in 0 until 14) {
      // Adding perim keeps d non-negative when the trail wraps behind position 0.
      val d = (head - i + perim) % perim
      // Alpha falls from 224 at the head to 16 at i = 13.
      val a = (224 * (1f - i / 14f)).toInt()
      val px = argb(a, look.shine)
      // Top edge runs left to right, right side down, bottom right to left, left side up.
      when {
        d < w + 6 -> graphics.method_51737(l + d, t, l + d + 1, t + 1, z, px)
        d < (w + 6) + (h + 6) -> graphics.method_51737(
          r - 1, t + (d - (w + 6)), r, t + (d - (w + 6)) + 1, z, px
        )
        d < 2 * (w + 6) + (h + 6) -> graphics.method_51737(
          r - 1 - (d - (w + 6) - (h + 6)), b - 1, r - (d - (w + 6) - (h + 6)), b, z, px
        )
        else -> graphics.method_51737(l, b - 1 - (d - 2 * (w + 6) - (h + 6)), l + 1, b - (d - 2 * (w + 6) - (h + 6)), z, px)
      }
    }
    // Corner studs.
    val bright = argb(0xFF, look.shine)
    for ((cx, cy) in listOf(l to t, r - 2 to t, l to b - 2, r - 2 to b - 2)) {
      graphics.method_51737(cx, cy, cx + 2, cy + 2, z, lip)
      graphics.method_51737(cx, cy, cx + 1, cy + 1, z, bright)
    }
    return true
  }
}
