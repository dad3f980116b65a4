/*
 * Holds one player's vampire state as mutable fields and turns the lasting part of it into a
 * class_2487 tag and back. save writes each lasting field under a fixed string key, and load reads
 * the same keys back, clamping some values and falling back to defaults or an older key when a key
 * is absent. copyFrom carries the same lasting state from one instance to another. It refills the
 * list and map fields in place instead of swapping their references. The staking, knockout,
 * cooldown, caught-arrow and stateFlags fields are touched by none of these three methods, except
 * selfStaked and selfStakedInCombat, which copyFrom carries.
 */
package name.modid.vampire

import net.minecraft.class_1665
import net.minecraft.class_1799
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2512

/**
 * Per-player vampire state.
 */
class VampireData {
    /**
     * load clamps this into 1..VampireStats.MAX_LEVEL, so a stored 0 or a negative value comes
     * back as 1.
     */
    var level: Int = 1
    var xp: Float = 0f
    var glowingEyes: Boolean = false
    /** Bitmask of enabled eye masks. */
    var eyeMask: Long = DEFAULT_EYES
    /** Eye style: [EYES_CLASSIC] or [EYES_NEW]. */
    var eyeStyle: Int = EYES_NEW
    /**
     * load clamps a stored stage into 0..4. When the key is absent it keeps the current value, so
     * a fresh instance stays at 4.
     */
    var speedStage: Int = 4
    /** Fractional blood carried over. */
    var bloodCarry: Float = 0f
    /** Day the player was turned; [NOT_TURNED] if never. */
    var turnedAtDay: Long = NOT_TURNED
    /** Age in days; -1 = unset. */
    var ageDays: Int = -1
    /** Last day [ageDays] was computed for. */
    var lastAgeDay: Long = NOT_TURNED
    /**
     * save writes this even when it is empty. The matching sireUuid is left out of the tag when it
     * is null.
     */
    var sireName: String = ""
    /** UUID of the sire. */
    var sireUuid: java.util.UUID? = null
    /** Own progeny, by UUID, mapped to their name. */
    val progeny: LinkedHashMap<java.util.UUID, String> = linkedMapOf()
    /** The sire was an original vampire. */
    var siredByOriginal: Boolean = false
    /** Name of the former sire. */
    var formerSireName: String = ""
    /** UUID of that former sire. */
    var formerSireUuid: java.util.UUID? = null
    /** Sire line of the former sire. */
    val formerSireLine: ArrayList<java.util.UUID> = ArrayList()
    /** The former sire was an original vampire. */
    var formerSiredByOriginal: Boolean = false
    /** Ancestor chain of sires. */
    val sireLine: ArrayList<java.util.UUID> = ArrayList()
    /** Everyone who descends from this vampire: UUID to name, generation and sire. */
    val descendants: LinkedHashMap<java.util.UUID, Descendant> = linkedMapOf()
    /**
     * The reference is fixed, so copyFrom and load pass the data through its own copyFrom and load
     * instead of replacing it.
     */
    val settings = VampireSettings()
    /** An original vampire. */
    var original: Boolean = false
    var slainByWhiteOak: Boolean = false
    var daggered: Boolean = false
    var villageReputation: Int = 0
    var fear: Int = 0
    /** Original vampires killed. */
    var originalsKilled: Int = 0
    /** Rank title; -1 = none. */
    var title: Int = -1
    var nightmareTaken: Boolean = false
    var superJump: Boolean = false
    var cured: Boolean = false
    var bankedDays: Int = 0
    var ringForbidden: Boolean = false
    /** Blood quality, 0..150. */
    var bloodQuality: Float = 50f
    /** Timer for blood quality drain. */
    var qualityDrainTicks: Int = 0
    var secretRanks: Int = 0
    /** Until when the infusion lasts. */
    var infusionUntil: Long = 0L
    var infusionSire: String = ""
    var infusionSireUuid: java.util.UUID? = null
    var infusionSireAncient: Boolean = false
    var infusionHealPerSecond: Float = 0f
    var infusionSireOriginal: Boolean = false
    var originalBlood: Boolean = false
    /** Sire line of the infusing sire. */
    val infusionSireLine: ArrayList<java.util.UUID> = ArrayList()
    /** Current conversion phase: 0, [TRANSITION_FALLEN] or [TRANSITION_RISEN]. */
    var transition: Int = 0
    /** When the current [transition] expires. */
    var transitionDeadline: Long = 0L
    /** Runtime-only: flags tested by [has]. */
    var stateFlags: Int = 0
    /** Client-side copy of the age in days. */
    var clientAgeDays: Int = 0
    /** Runtime: the arrow last caught. */
    var caughtArrow: class_1799 = class_1799.field_8037
    /** ...and its pickup permission. */
    var caughtArrowPickup: class_1665.class_1666 = class_1665.class_1666.field_7592
    /** Runtime: deadline tick while staked. */
    var stakedDeadline: Int = 0
    /**
     * None of the staking fields from here down is written by save or read by load, so after a
     * reload they hold their initial values.
     */
    var stakedBy: java.util.UUID? = null
    var stakedFromBehind: Boolean = false
    var pullingStake: Boolean = false
    var stakedWithWhiteOak: Boolean = false
    var stakeItem: class_1799 = class_1799.field_8037
    /**
     * This and selfStakedInCombat are the only staking fields that copyFrom carries over.
     */
    var selfStaked: Boolean = false
    var selfStakedInCombat: Boolean = false
    /** Runtime: knockout end tick. */
    var knockedOutUntil: Int = 0
    var knockedOutByDamage: Boolean = false
    /** Invulnerability end tick. */
    var invulnerableUntil: Int = 0
    var offering: Boolean = false
    /** Ability cooldowns. */
    val cooldowns = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0)

    /**
     * Overwrites this instance field by field. The collections are cleared and refilled, so any
     * outside holder of progeny, sireLine and the other lists keeps a live view. Descendant
     * entries are shared by reference, which works because every Descendant property is a val.
     */
    fun copyFrom(other: VampireData) {
        level = other.level
        xp = other.xp
        glowingEyes = other.glowingEyes
        eyeMask = other.eyeMask
        eyeStyle = other.eyeStyle
        speedStage = other.speedStage
        bloodCarry = other.bloodCarry
        turnedAtDay = other.turnedAtDay
        ageDays = other.ageDays
        lastAgeDay = other.lastAgeDay
        sireName = other.sireName
        sireUuid = other.sireUuid
        progeny.clear(); progeny.putAll(other.progeny)
        siredByOriginal = other.siredByOriginal
        formerSireName = other.formerSireName
        formerSireUuid = other.formerSireUuid
        formerSireLine.clear(); formerSireLine.addAll(other.formerSireLine)
        formerSiredByOriginal = other.formerSiredByOriginal
        slainByWhiteOak = other.slainByWhiteOak
        daggered = other.daggered
        villageReputation = other.villageReputation
        fear = other.fear
        originalsKilled = other.originalsKilled
        title = other.title
        sireLine.clear(); sireLine.addAll(other.sireLine)
        descendants.clear(); descendants.putAll(other.descendants)
        infusionSireLine.clear(); infusionSireLine.addAll(other.infusionSireLine)
        settings.copyFrom(other.settings)
        cured = other.cured
        original = other.original
        superJump = other.superJump
        bankedDays = other.bankedDays
        ringForbidden = other.ringForbidden
        bloodQuality = other.bloodQuality
        qualityDrainTicks = other.qualityDrainTicks
        secretRanks = other.secretRanks
        infusionUntil = other.infusionUntil
        infusionSire = other.infusionSire
        infusionSireUuid = other.infusionSireUuid
        infusionSireAncient = other.infusionSireAncient
        infusionHealPerSecond = other.infusionHealPerSecond
        infusionSireOriginal = other.infusionSireOriginal
        originalBlood = other.originalBlood
        transition = other.transition
        transitionDeadline = other.transitionDeadline
        selfStaked = other.selfStaked
        selfStakedInCombat = other.selfStakedInCombat
    }

    /**
     * Builds a new class_2487 on each call. Optional UUIDs are skipped when null, and every list
     * or map is written in its iteration order, so load restores the same order.
     */
    fun save(): class_2487 = class_2487().apply {
        method_10569("Level", level)
        method_10548("Xp", xp)
        method_10556("GlowingEyes", glowingEyes)
        method_10544("EyeMask", eyeMask)
        method_10569("EyeStyle", eyeStyle)
        method_10569("SpeedStage", speedStage)
        method_10548("BloodCarry", bloodCarry)
        method_10544("TurnedAtDay", turnedAtDay)
        method_10569("AgeDays", ageDays)
        method_10544("LastAgeDay", lastAgeDay)
        method_10582("Sire", sireName)
        sireUuid?.let { method_25927("SireId", it) }
        // Each progeny entry becomes its own compound holding Id and Name, in the order the
        // LinkedHashMap was filled.
        method_10566("Progeny", class_2499().apply {
            for ((id, name) in progeny) {
                add(class_2487().apply { method_25927("Id", id); method_10582("Name", name) })
            }
        })
        method_10556("SiredByOriginal", siredByOriginal)
        method_10582("FormerSire", formerSireName)
        formerSireUuid?.let { method_25927("FormerSireId", it) }
        method_10566("FormerSireLine", saveIds(formerSireLine))
        method_10556("FormerSiredByOriginal", formerSiredByOriginal)
        method_10566("SireLine", saveIds(sireLine))
        // A descendant's Via key is written only when via is non-null, and load turns an absent
        // Via back into null.
        method_10566("Descendants", class_2499().apply {
            for ((id, d) in descendants) add(class_2487().apply {
                method_25927("Id", id); method_10582("Name", d.name)
                method_10569("Generation", d.generation); method_10582("Sire", d.sireName)
                d.via?.let { method_25927("Via", it) }
            })
        })
        method_10566("InfusionSireLine", saveIds(infusionSireLine))
        method_10566("Settings", settings.save())
        method_10556("Cured", cured)
        method_10556("Original", original)
        method_10556("Daggered", daggered)
        method_10569("VillageReputation", villageReputation)
        method_10569("VampireFear", fear)
        method_10569("OriginalsKilled", originalsKilled)
        method_10569("Title", title)
        method_10556("SuperJump", superJump)
        method_10569("BankedDays", bankedDays)
        method_10556("RingForbidden", ringForbidden)
        method_10548("BloodQuality", bloodQuality)
        method_10569("QualityTimer", qualityDrainTicks)
        method_10569("SecretRanks", secretRanks)
        method_10544("InfusionUntil", infusionUntil)
        method_10582("InfusionSire", infusionSire)
        infusionSireUuid?.let { method_25927("InfusionSireId", it) }
        method_10556("InfusionSireAncient", infusionSireAncient)
        method_10556("InfusionSireOriginal", infusionSireOriginal)
        method_10556("OriginalBlood", originalBlood)
        method_10548("InfusionHeal", infusionHealPerSecond)
        method_10569("Transition", transition)
        method_10544("TransitionDeadline", transitionDeadline)
    }

    /**
     * Reads the keys that save writes. Every collection is cleared before it is filled, so nothing
     * from an earlier state survives. Settings and speedStage are the exceptions: they keep their
     * current values when their keys are absent.
     */
    fun load(tag: class_2487) {
        level = tag.method_10550("Level").coerceIn(1, VampireStats.MAX_LEVEL)
        xp = tag.method_10583("Xp")
        glowingEyes = tag.method_10577("GlowingEyes")
        // An absent EyeMask gives DEFAULT_EYES rather than zero, so a tag without the key still
        // shows the default eyes.
        eyeMask = if (tag.method_10545("EyeMask")) tag.method_10537("EyeMask") else DEFAULT_EYES
        // A stored style outside EYES_CLASSIC..EYES_NEW is clamped: for example, 7 becomes
        // EYES_NEW and -3 becomes EYES_CLASSIC.
        eyeStyle = if (tag.method_10545("EyeStyle")) tag.method_10550("EyeStyle").coerceIn(EYES_CLASSIC, EYES_NEW)
                   else EYES_NEW
        speedStage = if (tag.method_10545("SpeedStage")) tag.method_10550("SpeedStage").coerceIn(0, 4) else speedStage
        bloodCarry = tag.method_10583("BloodCarry")
        // An absent day maps to the NOT_TURNED sentinel, not to day 0, which would be a real day.
        turnedAtDay = if (tag.method_10545("TurnedAtDay")) tag.method_10537("TurnedAtDay") else NOT_TURNED
        ageDays = if (tag.method_10545("AgeDays")) tag.method_10550("AgeDays") else -1
        lastAgeDay = if (tag.method_10545("LastAgeDay")) tag.method_10537("LastAgeDay") else NOT_TURNED
        sireName = tag.method_10558("Sire")
        sireUuid = if (tag.method_25928("SireId")) tag.method_25926("SireId") else null
        // Entries without an Id are dropped. With a duplicate Id, the later Name wins, while the
        // entry keeps the position of its first appearance.
        progeny.clear()
        for (el in tag.method_10554("Progeny", 10)) {
            val c = el as class_2487
            if (c.method_25928("Id")) progeny[c.method_25926("Id")] = c.method_10558("Name")
        }
        siredByOriginal = tag.method_10577("SiredByOriginal")
        formerSireName = tag.method_10558("FormerSire")
        formerSireUuid = if (tag.method_25928("FormerSireId")) tag.method_25926("FormerSireId") else null
        loadIds(tag, "FormerSireLine", formerSireLine)
        formerSiredByOriginal = tag.method_10577("FormerSiredByOriginal")
        loadIds(tag, "SireLine", sireLine)
        descendants.clear()
        for (el in tag.method_10554("Descendants", 10)) {
            val c = el as class_2487
            if (!c.method_25928("Id")) continue
            val via = if (c.method_25928("Via")) c.method_25926("Via") else null
            // A generation is raised to at least 2, so a missing or zero value loads as 2.
            descendants[c.method_25926("Id")] = Descendant(
                c.method_10558("Name"), c.method_10550("Generation").coerceAtLeast(2), c.method_10558("Sire"), via)
        }
        loadIds(tag, "InfusionSireLine", infusionSireLine)
        // Settings load only when the key is present. Otherwise the settings already held by this
        // instance stay as they are.
        if (tag.method_10545("Settings")) settings.load(tag.method_10562("Settings"))
        cured = tag.method_10577("Cured")
        original = tag.method_10577("Original")
        daggered = tag.method_10577("Daggered")
        // Reputation and fear are read apart. Without VampireFear, a stored VampireReputation of
        // -5 gives fear 5, and a stored value of 3 gives fear 0.
        villageReputation = tag.method_10550("VillageReputation")
        // Older saves: derive fear from negative VampireReputation
        fear = if (tag.method_10545("VampireFear")) tag.method_10550("VampireFear")
               else (-tag.method_10550("VampireReputation")).coerceAtLeast(0)
        originalsKilled = tag.method_10550("OriginalsKilled")
        // An absent Title becomes -1, meaning no title, instead of 0.
        title = if (tag.method_10545("Title")) tag.method_10550("Title") else -1
        superJump = tag.method_10577("SuperJump")
        bankedDays = tag.method_10550("BankedDays")
        ringForbidden = tag.method_10577("RingForbidden")
        // Clamped into 0..150, so a stored 200 loads as 150. A missing key gives 50, the same as
        // the initial value.
        bloodQuality = if (tag.method_10545("BloodQuality"))
            tag.method_10583("BloodQuality").coerceIn(0f, 150f) else 50f
        qualityDrainTicks = tag.method_10550("QualityTimer")
        secretRanks = tag.method_10550("SecretRanks")
        infusionUntil = tag.method_10537("InfusionUntil")
        infusionSire = tag.method_10558("InfusionSire")
        infusionSireUuid = if (tag.method_25928("InfusionSireId")) tag.method_25926("InfusionSireId") else null
        infusionSireAncient = tag.method_10577("InfusionSireAncient")
        infusionSireOriginal = tag.method_10577("InfusionSireOriginal")
        originalBlood = tag.method_10577("OriginalBlood")
        infusionHealPerSecond = tag.method_10583("InfusionHeal")
        transition = tag.method_10550("Transition")
        transitionDeadline = tag.method_10537("TransitionDeadline")
    }

    /**
     * The infix and binds tighter than !=, so this tests whether any bit of flag is set. For
     * example, with stateFlags 0b101, flag 0b100 gives true and 0b010 gives false.
     */
    fun has(flag: Int) = stateFlags and flag != 0

    /** A vampire descending from this one, with its generation and the sire it came through. */
    class Descendant(val name: String, val generation: Int,
        val sireName: String, val via: java.util.UUID? = null)

    companion object {
        const val MAX_LINE = 64

        /** Default eye mask: bits 33, 34, 37 and 38. */
        val DEFAULT_EYES = listOf(1, 2, 5, 6).fold(0L) { m, i -> m or (1L shl (32 + i)) }
        /**
         * The style values used by eyeStyle. load clamps a stored style into this range.
         */
        const val EYES_CLASSIC = 0
        const val EYES_NEW = 1

        /**
         * Long.MIN_VALUE serves as the never-turned sentinel. It is the default for turnedAtDay
         * and lastAgeDay, both here and in load.
         */
        const val NOT_TURNED = Long.MIN_VALUE

        // Conversion phases
        const val TRANSITION_FALLEN = 1
        const val TRANSITION_RISEN = 2

        /**
         * Writes the UUIDs through class_2512.method_25929 in list order, so a sire chain keeps
         * its ancestor order across save and load.
         */
        fun saveIds(ids: List<java.util.UUID>): class_2499 =
            class_2499().apply {
                for (id in ids) add(class_2512.method_25929(id))
            }

        /**
         * Replaces the contents of into with the UUIDs under key, using the same mutable list that
         * the caller's field holds.
         */
        fun loadIds(tag: class_2487, key: String, into: MutableList<java.util.UUID>) {
            // Clearing first means a load replaces the whole chain rather than adding to what an
            // earlier state left behind.
            into.clear()
            for (el in tag.method_10554(key, 11)) into.add(class_2512.method_25930(el))
        }
    }
}
