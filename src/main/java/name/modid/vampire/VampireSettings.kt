/*
 * Holds one player's vampire feature settings and moves them as a group. They can be copied
 * between instances, stored under string keys in a tag, or written to and read from a buffer as a
 * fixed sequence of values. Both the tag load and the buffer read clamp every number into its
 * allowed range, so a malformed source cannot leave a field out of range. The buffer write and
 * read carry no keys or lengths, so the two methods must list the same fields in the same order.
 */
package name.modid.vampire

import net.minecraft.class_2487
import net.minecraft.class_2540

/**
 * Per-player vampire feature settings, saved to NBT and synchronized over the network as a group.
 *
 * Most values are percentages (0..100); [hearingRange] is unbounded above in saved data,
 * [eyeGlow] ranges 100..[MAX_EYE_GLOW], and [hudSide]/[soundStyle]/[ringHand]/[groundGrip]/
 * [heartbeatFilter]/[titleInChat] use the constants below.
 */
class VampireSettings {
    /**
     * Percentage fields start at 100, and load and read clamp them to 0..100.
     */
    var jumpBoost: Int = 100
    var damageLimit: Int = 100
    var miningBoost: Int = 100
    /** Per-stage values, initialized from [DEFAULT_STAGES]. */
    val stages: IntArray = DEFAULT_STAGES.copyOf()

    var stealth: Boolean = false
    /**
     * Starts at 0, and load only enforces the lower bound.
     */
    var hearingRange: Int = 0

    /** See HUD_* below. */
    var hudSide: Int = HUD_RIGHT
    var soundStyle: Int = SOUNDS_NEW
    /** See RING_* below. */
    var ringHand: Int = RING_RIGHT
    var heartOpacity: Int = 100

    var heartbeatVolume: Int = 100

    var trailLength: Int = 100
    var notificationsOverChat: Boolean = true
    var returnArrows: Boolean = true

    /**
     * Starts at the top of its 0..MAX_GROUND_GRIP range.
     */
    var groundGrip: Int = MAX_GROUND_GRIP
    var nightVision: Boolean = true
    /**
     * Starts at the bottom of its 100..MAX_EYE_GLOW range, so 100 is both the default and the
     * minimum.
     */
    var eyeGlow: Int = 100
    var iceGrip: Boolean = true
    /** See HEARTS_* below. */
    var heartbeatFilter: Int = HEARTS_ALL
    /** See TITLE_CHAT_* below. */
    var titleInChat: Int = TITLE_CHAT_ALL
    var doubleTapSprint: Boolean = true

    /**
     * Copies field by field into this instance instead of swapping references, so holders of this
     * object see the new values.
     */
    fun copyFrom(other: VampireSettings) {
        jumpBoost = other.jumpBoost
        damageLimit = other.damageLimit
        miningBoost = other.miningBoost
        // Copies the values into the existing array because stages is a val. Both arrays are sized
        // from DEFAULT_STAGES, so their lengths match.
        other.stages.copyInto(stages)
        stealth = other.stealth
        hearingRange = other.hearingRange
        hudSide = other.hudSide
        soundStyle = other.soundStyle
        ringHand = other.ringHand
        heartOpacity = other.heartOpacity
        heartbeatVolume = other.heartbeatVolume
        trailLength = other.trailLength
        notificationsOverChat = other.notificationsOverChat
        returnArrows = other.returnArrows
        groundGrip = other.groundGrip
        nightVision = other.nightVision
        eyeGlow = other.eyeGlow
        iceGrip = other.iceGrip
        heartbeatFilter = other.heartbeatFilter
        titleInChat = other.titleInChat
        doubleTapSprint = other.doubleTapSprint
    }

    /**
     * Stores each field under its own key, and load reads the same keys back, so renaming a key
     * here without changing load loses that setting.
     */
    fun save(): class_2487 = class_2487().apply {
        method_10569("Jump", jumpBoost)
        method_10569("Damage", damageLimit)
        method_10569("Mining", miningBoost)
        method_10539("Stages", stages)
        method_10556("Stealth", stealth)
        method_10569("Hearing", hearingRange)
        method_10569("Hud", hudSide)
        method_10569("Sounds", soundStyle)
        method_10569("Ring", ringHand)
        method_10569("HeartOpacity", heartOpacity)
        method_10569("HeartbeatVolume", heartbeatVolume)
        method_10569("Trail", trailLength)
        method_10556("NotifyOverChat", notificationsOverChat)
        method_10556("ReturnArrows", returnArrows)
        method_10569("GroundGrip", groundGrip)
        method_10556("NightVision", nightVision)
        method_10569("EyeGlow", eyeGlow)
        method_10556("IceGrip", iceGrip)
        method_10569("HeartbeatFilter", heartbeatFilter)
        method_10569("TitleInChat", titleInChat)
        method_10556("DoubleTapSprint", doubleTapSprint)
    }

    /** Several settings keep their default when their key is missing from the tag. */
    fun load(tag: class_2487) {
        // Keys read without a presence check take whatever the getter yields, clamped into range,
        // rather than the field's declared default.
        jumpBoost = tag.method_10550("Jump").coerceIn(0, 100)
        damageLimit = tag.method_10550("Damage").coerceIn(0, 100)
        miningBoost = tag.method_10550("Mining").coerceIn(0, 100)
        val saved = tag.method_10561("Stages")
        for (i in stages.indices) {
            // A saved array that is too short is filled from the defaults, and extra entries are
            // ignored. For example, saved [10, 20] loads as [10, 20, 50, 75, 100], and a saved 150
            // becomes 100.
            stages[i] = (saved.getOrElse(i) { DEFAULT_STAGES[i] }).coerceIn(0, 100)
        }
        stealth = tag.method_10577("Stealth")
        // A saved 1500 stays 1500 here, but it arrives as 1000 after a write and read through a
        // buffer.
        hearingRange = tag.method_10550("Hearing").coerceAtLeast(0)
        hudSide = tag.method_10550("Hud").coerceIn(HUD_OFF, HUD_RIGHT)
        soundStyle = tag.method_10550("Sounds").coerceIn(SOUNDS_NEW, SOUNDS_CLASSIC)
        ringHand = tag.method_10550("Ring").coerceIn(RING_RIGHT, RING_LEFT)
        heartOpacity = if (tag.method_10545("HeartOpacity")) tag.method_10550("HeartOpacity").coerceIn(0, 100) else 100
        heartbeatVolume = if (tag.method_10545("HeartbeatVolume")) tag.method_10550("HeartbeatVolume").coerceIn(0, 100) else 100
        trailLength = if (tag.method_10545("Trail")) tag.method_10550("Trail").coerceIn(0, 100) else 100
        // A missing key yields true, which matches the field default. A present key yields its
        // stored value.
        notificationsOverChat = !tag.method_10545("NotifyOverChat") || tag.method_10577("NotifyOverChat")
        returnArrows = !tag.method_10545("ReturnArrows") || tag.method_10577("ReturnArrows")
        groundGrip = if (tag.method_10545("GroundGrip")) tag.method_10550("GroundGrip").coerceIn(0, MAX_GROUND_GRIP) else MAX_GROUND_GRIP
        nightVision = !tag.method_10545("NightVision") || tag.method_10577("NightVision")
        // A missing key gives 100, and a stored 50 is raised to 100.
        eyeGlow = if (tag.method_10545("EyeGlow")) tag.method_10550("EyeGlow").coerceIn(100, MAX_EYE_GLOW) else 100
        iceGrip = !tag.method_10545("IceGrip") || tag.method_10577("IceGrip")
        // This field has no presence check, unlike the fields around it.
        heartbeatFilter = tag.method_10550("HeartbeatFilter").coerceIn(HEARTS_ALL, HEARTS_MONSTERS)
        titleInChat = if (tag.method_10545("TitleInChat")) tag.method_10550("TitleInChat").coerceIn(TITLE_CHAT_OFF, TITLE_CHAT_VAMPIRES) else TITLE_CHAT_ALL
        doubleTapSprint = !tag.method_10545("DoubleTapSprint") || tag.method_10577("DoubleTapSprint")
    }

    /**
     * Writes no keys or counts, so the order here is the only thing the reader relies on. A new
     * field must be added at the same position in both write and read.
     */
    fun write(buf: class_2540) {
        buf.method_10804(jumpBoost)
        buf.method_10804(damageLimit)
        buf.method_10804(miningBoost)
        // No length is written before the stages. The reader consumes exactly stages.size values,
        // so both sides need arrays of equal length or every later field shifts.
        stages.forEach { buf.method_10804(it) }
        buf.writeBoolean(stealth)
        buf.method_10804(hearingRange)
        buf.method_10804(hudSide)
        buf.method_10804(soundStyle)
        buf.method_10804(ringHand)
        buf.method_10804(heartOpacity)
        buf.method_10804(heartbeatVolume)
        buf.method_10804(trailLength)
        buf.writeBoolean(notificationsOverChat)
        buf.writeBoolean(returnArrows)
        buf.method_10804(groundGrip)
        buf.writeBoolean(nightVision)
        buf.method_10804(eyeGlow)
        buf.writeBoolean(iceGrip)
        buf.method_10804(heartbeatFilter)
        buf.method_10804(titleInChat)
        buf.writeBoolean(doubleTapSprint)
    }

    /**
     * Reads values in the order that write produced them and clamps each one.
     */
    fun read(buf: class_2540) {
        jumpBoost = buf.method_10816().coerceIn(0, 100)
        damageLimit = buf.method_10816().coerceIn(0, 100)
        miningBoost = buf.method_10816().coerceIn(0, 100)
        for (i in stages.indices) stages[i] = buf.method_10816().coerceIn(0, 100)
        stealth = buf.readBoolean()
        // Caps hearingRange at 1000, which is tighter than load's bound.
        hearingRange = buf.method_10816().coerceIn(0, 1000)
        hudSide = buf.method_10816().coerceIn(HUD_OFF, HUD_RIGHT)
        soundStyle = buf.method_10816().coerceIn(SOUNDS_NEW, SOUNDS_CLASSIC)
        ringHand = buf.method_10816().coerceIn(RING_RIGHT, RING_LEFT)
        heartOpacity = buf.method_10816().coerceIn(0, 100)
        heartbeatVolume = buf.method_10816().coerceIn(0, 100)
        trailLength = buf.method_10816().coerceIn(0, 100)
        notificationsOverChat = buf.readBoolean()
        returnArrows = buf.readBoolean()
        groundGrip = buf.method_10816().coerceIn(0, MAX_GROUND_GRIP)
        nightVision = buf.readBoolean()
        eyeGlow = buf.method_10816().coerceIn(100, MAX_EYE_GLOW)
        iceGrip = buf.readBoolean()
        heartbeatFilter = buf.method_10816().coerceIn(HEARTS_ALL, HEARTS_MONSTERS)
        titleInChat = buf.method_10816().coerceIn(TITLE_CHAT_OFF, TITLE_CHAT_VAMPIRES)
        doubleTapSprint = buf.readBoolean()
    }

    /**
     * The clamps in load and read use the first and last constant of each group as bounds. A new
     * constant outside the current bounds is clamped away unless those coerceIn calls are widened.
     */
    companion object {
        const val HUD_OFF = 0
        const val HUD_LEFT = 1
        const val HUD_RIGHT = 2

        const val SOUNDS_NEW = 0
        const val SOUNDS_CLASSIC = 1

        const val RING_RIGHT = 0
        const val RING_LEFT = 1

        const val STEALTH_AGE = 25

        /**
         * Each instance takes its own copy of this array, so changing one player's stages does not
         * alter the defaults.
         */
        val DEFAULT_STAGES = intArrayOf(0, 25, 50, 75, 100)

        const val MAX_GROUND_GRIP = 4
        const val MAX_EYE_GLOW = 300

        const val HEARTS_ALL = 0
        const val HEARTS_PEOPLE = 1
        const val HEARTS_VAMPIRES = 2
        const val HEARTS_ANIMALS = 3
        const val HEARTS_MONSTERS = 4

        const val TITLE_CHAT_OFF = 0
        const val TITLE_CHAT_ALL = 1
        const val TITLE_CHAT_VAMPIRES = 2
    }
}
