/*
 * Keeps the client-side copy of the local player's vampire state, plus small per-entity tables
 * keyed by entity id. onSync overwrites the scalar state and then calls pushToPlayer, which copies
 * the same values into Vampirism.data for the local player. The per-entity maps for eyes, arrows
 * and blood levels drop default values, so their getters fall back to those defaults when a key is
 * missing. Cooldowns are measured against a tick counter advanced by onWorldTick. clear() puts
 * everything back to the starting values.
 */
package name.modid.client

import name.modid.vampire.AgeTier
import name.modid.vampire.QualityRank
import name.modid.vampire.VampireData
import name.modid.vampire.VampireNpc
import name.modid.vampire.VampireSettings
import name.modid.vampire.Vampirism
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_310

/** Client mirror of the player's vampire state. */
@Environment(EnvType.CLIENT)
object ClientVampire {
    /**
     * These initial values match the ones clear() restores; change both together.
     */
    var isVampire = false
    var level = 1

    var xp = 0f

    var glowingEyes = false
    var eyeMask = VampireData.DEFAULT_EYES
    var eyeStyle = VampireData.EYES_NEW

    var gazerId = -1
    var speedStage = 4

    var ageDays = 0
    /**
     * Recomputed from ageDays on every read, so it needs no separate sync.
     */
    val tier: AgeTier
        get() = AgeTier.forDays(ageDays)
    var sireName: String = ""

    var cured = false
    var ringForbidden = false
    var bloodQuality = 50f
    var secretRanks = 0
    var original = false
    var superJump = false
    var siredByOriginal = false
    val qualityRank: QualityRank
        get() = QualityRank.of(bloodQuality)

    /** Player preferences mirrored from the server for client-side behaviour. */
    val settings = VampireSettings()

    @Environment(EnvType.CLIENT)
    class Standing(
        val villages: Int,
        val fear: Int,
        val originalsKilled: Int,
        val title: Int,
        val nightmareTaken: Boolean,
    )

    var standing = Standing(0, 0, 0, -1, false)

    /**
     * An entry exists only while the entity's eyes glow, so eyeMaskOf returns null otherwise.
     */
    private val eyes = HashMap<Int, Long>()
    private val eyeStyles = HashMap<Int, Int>()
    private val eyeGlows = HashMap<Int, Int>()
    private val arrows = HashMap<Int, class_1799>()
    /**
     * Holds only levels below 100; a missing key reads as full in bloodFraction.
     */
    private val bloodLevels = HashMap<Int, Int>()

    /**
     * Counts onWorldTick calls; it is not reset by clear().
     */
    private var worldTicks = 0
    /**
     * Both maps share the worldNow() time base and are keyed by ability id.
     */
    private val cooldownEnds = HashMap<Int, Float>()
    private val cooldownLengths = HashMap<Int, Float>()

    @Environment(EnvType.CLIENT)
    class Sired(
        val name: String,
        val generation: Int,
        val sireName: String,
        val online: Boolean,
        val dimension: String,
        val x: Int,
        val y: Int,
        val z: Int,
        val level: Int,
        val days: Int,
    )

    /** The sired list; null until set. */
    var sired: List<Sired>? = null

    @Environment(EnvType.CLIENT)
    class OriginalEntry(val name: String, val status: Int, val sinceDay: Long)

    @Environment(EnvType.CLIENT)
    class Originals(val limit: Int, val unreplaceable: Boolean, val list: List<OriginalEntry>, val today: Long)

    var originals: Originals? = null

    fun onWorldTick() {
        worldTicks++
    }

    private fun worldNow(): Float {
        // Tick count plus the float from method_1488; e.g. 200 ticks and 0.5 give 200.5.
        return worldTicks + class_310.method_1551().method_1488()
    }

    fun onCooldown(ability: Int, ticks: Int) {
        val now = worldNow()
        cooldownEnds[ability] = now + ticks
        // The floor of 1 keeps cooldownLeft from dividing by zero when ticks is 0.
        cooldownLengths[ability] = ticks.toFloat().coerceAtLeast(1f)
    }

    /** Remaining cooldown fraction (0..1) for an ability, 0 when ready. */
    fun cooldownLeft(ability: Int): Float {
        // Example: a 100-tick cooldown started at 200 ends at 300, so at 250 it returns 50 / 100 =
        // 0.5.
        val end = cooldownEnds[ability] ?: return 0f
        val now = worldNow()
        val remaining = end - now
        if (remaining <= 0f) return 0f
        val length = cooldownLengths[ability] ?: 1f
        return remaining / length
    }

    /** Remaining cooldown in seconds. */
    fun cooldownSeconds(ability: Int): Float {
        // An unknown ability uses end 0, which clamps to 0 while worldNow is non-negative;
        // dividing by 20 turns ticks into seconds, so 50 ticks give 2.5.
        val end = cooldownEnds[ability] ?: 0f
        return ((end - worldNow()).coerceAtLeast(0f)) / 20f
    }

    fun onSync(
        vampire: Boolean,
        level: Int,
        xp: Float,
        glowingEyes: Boolean,
        eyeMask: Long,
        eyeStyle: Int,
        speedStage: Int,
        ageDays: Int,
        sireName: String,
        cured: Boolean,
        ringForbidden: Boolean,
        bloodQuality: Float,
        secretRanks: Int,
        original: Boolean,
        superJump: Boolean,
        siredByOriginal: Boolean,
        standing: Standing,
        settings: VampireSettings,
    ) {
        // Fields are assigned before pushToPlayer so the player data gets the new values; settings
        // is a val and is updated through copyFrom.
        this.standing = standing
        this.original = original
        this.superJump = superJump
        this.siredByOriginal = siredByOriginal
        this.ageDays = ageDays
        this.sireName = sireName
        isVampire = vampire
        this.level = level
        this.xp = xp
        this.glowingEyes = glowingEyes
        this.eyeMask = eyeMask
        this.eyeStyle = eyeStyle
        this.speedStage = speedStage
        this.cured = cured
        this.ringForbidden = ringForbidden
        this.bloodQuality = bloodQuality
        this.secretRanks = secretRanks
        this.settings.copyFrom(settings)

        // keep the player attachment in sync
        pushToPlayer()
    }

    /** Mirror the synced state into the player's vampire data. */
    fun pushToPlayer() {
        // With no local player nothing is copied; the values stay here for a later call.
        val player = class_310.method_1551().field_1724 ?: return
        val data = Vampirism.data(player)
        data.level = this.level
        data.clientAgeDays = this.ageDays
        data.speedStage = this.speedStage
        data.ringForbidden = this.ringForbidden
        data.bloodQuality = this.bloodQuality
        data.secretRanks = this.secretRanks
        data.original = this.original
        data.superJump = this.superJump
        data.siredByOriginal = this.siredByOriginal
        data.villageReputation = standing.villages
        data.fear = standing.fear
        data.originalsKilled = standing.originalsKilled
        data.title = standing.title
        data.nightmareTaken = standing.nightmareTaken
        data.settings.copyFrom(this.settings)
    }

    /** Progress 0..1 of the cosmetic “dried out” look. */
    @JvmStatic
    fun dryingOut(entity: class_1309): Float {
        // Bloodless means a player with state bit 13 set, or a staked VampireNpc.
        val bloodless = (entity is class_1657 && Vampirism.hasState(entity, 1 shl 13)) ||
            (entity is VampireNpc && entity.isStaked)
        if (!bloodless) {
            // Dropping the start time makes the effect restart from 0 the next time the entity
            // becomes bloodless.
            dryingSince.remove(entity.method_5628())
            return 0f
        }
        // The first bloodless call records the start time, and progress is measured from it.
        // Example: after 75 units a player is at 75 / 150 = 0.5, while an NPC after 80 has reached
        // 1.
        val start = dryingSince.getOrPut(entity.method_5628()) { FeedAnimations.now() }
        val rate = if (entity is class_1657) 150f else NPC_DRYING_TICKS
        return ((FeedAnimations.now() - start) / rate).coerceIn(0f, 1f)
    }

    /**
     * Grey means a player with state bit 0 or 14, or a desiccated VampireNpc.
     */
    @JvmStatic
    fun isGrey(entity: class_1309): Boolean =
        (entity is class_1657 && (Vampirism.hasState(entity, 1 shl 0) || Vampirism.hasState(entity, 1 shl 14))) ||
            (entity is VampireNpc && entity.isDesiccated)

    private val dryingSince = HashMap<Int, Float>()
    private const val NPC_DRYING_TICKS = 80f

    /** Stores an entity's eye mask, style and glow; default values are dropped. */
    fun onEyes(entityId: Int, glowing: Boolean, mask: Long, style: Int, glow: Int? = null) {
        if (glowing) {
            eyes[entityId] = mask
        } else {
            eyes.remove(entityId)
        }
        if (style == VampireData.EYES_NEW) {
            eyeStyles.remove(entityId)
        } else {
            eyeStyles[entityId] = style
        }
        // A null glow keeps any stored value; 100 is removed because eyeGlowOf already treats a
        // missing key as 100.
        if (glow == 100) eyeGlows.remove(entityId) else if (glow != null) eyeGlows[entityId] = glow
    }

    /**
     * Example: a stored glow of 40 gives 0.4, and no entry gives 1.0.
     */
    fun eyeGlowOf(player: class_1657): Float = (eyeGlows[player.method_5628()] ?: 100) / 100f
    fun eyeStyleOf(player: class_1657): Int = eyeStyles[player.method_5628()] ?: VampireData.EYES_NEW

    /** Remembers the arrow stack a player holds; an empty stack clears it. */
    fun onHeldArrow(entityId: Int, stack: class_1799) {
        if (stack.method_7960()) arrows.remove(entityId) else arrows[entityId] = stack
    }

    fun onBloodLevel(entityId: Int, percent: Int) {
        // Values of 100 or more count as full and are removed; e.g. 35 reads back as 0.35.
        if (percent >= 100) bloodLevels.remove(entityId) else bloodLevels[entityId] = percent
    }

    fun eyeMaskOf(player: class_1657): Long? = eyes[player.method_5628()]

    @JvmStatic
    fun heldArrow(player: class_1657): class_1799 = arrows[player.method_5628()] ?: class_1799.field_8037

    /** Whether the double-tap sprint setting is on. */
    @JvmStatic
    fun doubleTapSprint(): Boolean = settings.doubleTapSprint

    @JvmStatic
    fun localHoldsArrow(): Boolean {
        val player = class_310.method_1551().field_1724 ?: return false
        // True only while a non-empty stack is stored for the local player.
        return !heldArrow(player).method_7960()
    }

    /** Whether the local player is a vampire (synced flag or the player's vampire data). */
    @JvmStatic
    fun localIsVampire(): Boolean {
        val player = class_310.method_1551().field_1724 ?: return false
        // Without a local player this returns false even when isVampire is set.
        return isVampire || Vampirism.isVampire(player)
    }

    @JvmStatic
    fun bloodFraction(entityId: Int): Float = (bloodLevels[entityId] ?: 100) / 100f

    /**
     * Empties every per-entity and cooldown map, and resets settings by copying in a fresh
     * VampireSettings.
     */
    fun clear() {
        isVampire = false
        level = 1
        xp = 0f
        glowingEyes = false
        eyeMask = VampireData.DEFAULT_EYES
        eyeStyle = VampireData.EYES_NEW
        gazerId = -1
        speedStage = 4
        ageDays = 0
        sireName = ""
        cured = false
        ringForbidden = false
        bloodQuality = 50f
        secretRanks = 0
        original = false
        superJump = false
        siredByOriginal = false
        standing = Standing(0, 0, 0, -1, false)
        settings.copyFrom(VampireSettings())
        sired = null
        originals = null
        eyes.clear()
        eyeStyles.clear()
        eyeGlows.clear()
        arrows.clear()
        bloodLevels.clear()
        dryingSince.clear()
        cooldownEnds.clear()
        cooldownLengths.clear()
    }
}
