/*
 * Runs a hostile vampire mob whose skin, level, flag bits and stake item live in synced data
 * entries, while thirst, sun burn, knockouts, staking, trap leaps and feeding run from the server
 * branch of method_6007. On its first spawn or first server tick, initialize rolls level, skin,
 * huntsHumans and starting blood, and applyStats turns vampireLevel and the weakness multiplier
 * into health, damage and speed. Thirst drains blood every hundred ticks and switches hunting on
 * at or below HUNT_AT; hunting gates the target goal, and HuntGoal then either strikes or grabs
 * through startFeeding. From there tickFeeding pins the victim, sips every SIP_INTERVAL ticks and
 * stops through endFeeding or pushedOff. Knockouts and stakes are both tick deadlines checked each
 * server tick, which lead to wakeUp and dieOfStake.
 */
package name.modid.vampire

import java.util.EnumSet
import java.util.UUID
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import name.modid.config.TvdConfig
import name.modid.item.ModItems

import net.minecraft.class_1266
import net.minecraft.class_1267
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1277
import net.minecraft.class_1282
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1315
import net.minecraft.class_1347
import net.minecraft.class_1352
import net.minecraft.class_1361
import net.minecraft.class_1376
import net.minecraft.class_1384
import net.minecraft.class_1394
import net.minecraft.class_1399
import net.minecraft.class_1400
import net.minecraft.class_1421
import net.minecraft.class_1432
import net.minecraft.class_1480
import net.minecraft.class_1531
import net.minecraft.class_1569
import net.minecraft.class_1588
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1936
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_2940
import net.minecraft.class_2943
import net.minecraft.class_2945
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3414
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3730
import net.minecraft.class_3988
import net.minecraft.class_5132
import net.minecraft.class_5134
import net.minecraft.class_5425
import net.minecraft.class_5532
import net.minecraft.class_8043
import net.minecraft.class_8103

/**
 * The constructor arguments pass straight to class_1588; all per-entity state sits in the fields
 * below, and only part of it is written by method_5652.
 */
class VampireNpc(type: class_1299<out VampireNpc>, level: class_1937) : class_1588(type, level) {

    /**
     * Decides in isPrey whether players count as prey; initialize rolls it at random, settle and
     * makeDaylight clear it, and it is saved as "HuntsHumans".
     */
    var huntsHumans = false
    /**
     * Thirst state: switched on when blood falls to HUNT_AT of maxBlood (initialize, everySecond)
     * and switched off only in sip once blood is full; it gates both target selection and
     * grabbing.
     */
    private var hunting = false

    companion object {
        /**
         * The four entries registered here get their defaults in method_5693: skin 0, level 1, no
         * flags and an empty stack.
         */
        val SKIN: class_2940<Int> = class_2945.method_12791(VampireNpc::class.java, class_2943.field_13327)
        val LEVEL: class_2940<Int> = class_2945.method_12791(VampireNpc::class.java, class_2943.field_13327)
        /**
         * One byte of bit flags, read through getFlag and written through setFlag; the highest bit
         * used, 0x20, still fits in the byte.
         */
        val FLAGS: class_2940<Byte> = class_2945.method_12791(VampireNpc::class.java, class_2943.field_13319)
        val STAKE: class_2940<class_1799> = class_2945.method_12791(VampireNpc::class.java, class_2943.field_13322)
        private const val FLAG_KNOCKED_OUT = 0x1
        private const val FLAG_FACE = 0x2
        private const val FLAG_RING = 0x4
        private const val FLAG_STAKED = 0x8
        private const val FLAG_STAKED_BACK = 0x10
        private const val FLAG_DESICCATED = 0x20

        /**
         * Knockout length for driedOut; with everySecond running every 20 ticks, 600 ticks are 30
         * seconds.
         */
        private const val DESICCATED_TICKS = 600
        /**
         * Tag key read at the end of method_5749; method_5652 never writes it, so a saved vampire
         * only turns daylight from a tag that sets it.
         */
        const val MAKE_DAYLIGHT = "MakeDaylight"

        const val INVENTORY_SIZE = 9

        /** Attack damage multiplier of an ordinary vampire. */
        private const val DAMAGE_SCALE = 2.5

        /** Attack damage multiplier of a daylight vampire. */
        private const val DAYLIGHT_DAMAGE_SCALE = 4.0
        /**
         * A knockout by the same attacker within 1200 ticks of their previous one counts as a
         * repeat; a later one restarts the count at 1.
         */
        private const val REPEAT_KNOCKOUT_TICKS = 1200
        /**
         * Two counted knockouts by one attacker start fleeing, which lasts FLEE_TICKS past the
         * moment the vampire would wake.
         */
        private const val FLEE_AFTER_KNOCKOUTS = 2
        private const val FLEE_TICKS = 400
        private const val FLEE_SPEED = 1.3
        /**
         * Ticks spent on the ground near stuckFrom, while wanting to move, before tickTrapped
         * leaps.
         */
        private const val STUCK_TICKS = 50
        /**
         * Ticks before another leap; tickTrapped also uses it to keep leapt set for the first five
         * ticks after takeoff.
         */
        private const val LEAP_COOLDOWN = 100
        /**
         * Leap velocity: a steep upward push with a smaller horizontal one along leapDirection,
         * reapplied mid-air if the horizontal speed drops.
         */
        private const val LEAP_UP = 1.15
        private const val LEAP_FORWARD = 0.45
        /**
         * Computed on every read, so it follows whatever AgeTier.FRESHLY_TURNED.stakeSeconds
         * returns, times 20 ticks per second.
         */
        private val STAKE_TICKS: Int get() = AgeTier.FRESHLY_TURNED.stakeSeconds * 20
        /**
         * Upper level for ordinary vampires, further capped by maxLevel against
         * VampireStats.MAX_LEVEL.
         */
        const val MAX_LEVEL = 20
        /**
         * Daylight vampires take this level in makeDaylight, capped at VampireStats.MAX_LEVEL, so
         * they can sit above ordinary ones.
         */
        const val DAYLIGHT_LEVEL = 25
        /**
         * Multiplier applied to every level bonus of a non-daylight vampire through the weakness
         * property; daylight ones use 1.0.
         */
        const val WEAKNESS = 0.6
        private const val BASE_SPEED = 0.357
        private const val CHASE_SPEED = 1.0
        private const val STROLL_SPEED = 0.6
        private const val SHADE_SPEED = 1.1
        private const val HOME_RANGE = 20.0
        private const val HOME_SPEED = 0.9
        private const val FORAGE_RANGE = 96.0
        private const val FORAGE_SPEED = 0.8
        /**
         * Hunting starts at or below this share of maxBlood; with maxBlood 20 that is 15 blood.
         */
        private const val HUNT_AT = 0.75f
        /**
         * Each thirst step removes 1% of maxBlood; everySecond takes one step every 100 ticks, so
         * 20 max blood loses 0.2 every five seconds.
         */
        private const val THIRST_PER_STEP = 0.01f
        private const val THIRST_SECONDS = 5
        private const val REGEN_BLOOD_COST = 0.25f  // healing costs a quarter as much blood

        /**
         * Each strike sets attackCooldown to this base plus a random spread bound by
         * STRIKE_COOLDOWN_SPREAD.
         */
        private const val STRIKE_COOLDOWN = 10
        private const val STRIKE_COOLDOWN_SPREAD = 5
        private const val STAND_TICKS = 3
        private const val STAND_SPREAD = 4
        /**
         * Cooldown endFeeding sets after any feed; pushedOff overwrites it with the longer
         * PUSHED_COOLDOWN.
         */
        private const val FEED_COOLDOWN = 60
        private const val PUSHED_COOLDOWN = 80
        /**
         * Per-tick chance of a pounce while HuntGoal sees its target between 3 and 6 blocks away.
         */
        private const val POUNCE_CHANCE = 0.03f
        private const val POUNCE_SPEED = 0.85
        private const val POUNCE_LIFT = 0.38
        /**
         * Chance per successful reach check to grab instead of strike; players are grabbed less
         * often than other prey.
         */
        private const val PLAYER_GRAB_CHANCE = 0.4f
        private const val ANIMAL_GRAB_CHANCE = 0.85f
        /**
         * A victim with a resistance is only grabbable when that resistance is below
         * feedingStrength times this ratio.
         */
        private const val GRAB_RATIO = 2.5f
        /**
         * Scales how many separate sneak presses a player needs to break free, before the minimum
         * of two in startFeeding.
         */
        private const val PLAYER_STRUGGLES = 5.0f

        /**
         * Ticks between sips; the first sip comes 8 ticks after the bite.
         */
        private const val SIP_INTERVAL = 30
        private const val HEAL_PER_SIP = 0.6f
        /**
         * Compared squared, so feeding ends once the victim is more than 16 squared units away.
         */
        private const val HOLD_DISTANCE = 4.0
        private const val MAX_FEED_TICKS = 180  // give up after 9 seconds
        /**
         * Sun damage per second is max(maxHealth * SUN_HEALTH_SHARE, SUN_DAMAGE) times 1 +
         * SUN_BUILD_UP * (sunSeconds - 1); at 40 max health 2.4 rises to 3, and the fifth second
         * deals 3 * 1.8 = 5.4.
         */
        private const val SUN_DAMAGE = 3.0f
        private const val SUN_HEALTH_SHARE = 0.06f
        private const val SUN_BUILD_UP = 0.20f
        /**
         * Invulnerability window after wakeUp; method_5679 still lets sources with tag field_42242
         * through.
         */
        private const val GET_UP_INVULNERABLE_TICKS = 30
        private const val KNOCK_ANIM_TICKS = 8.0f

        /**
         * Random level rolls and the non-daylight clamps all use this bound.
         */
        fun maxLevel(): Int = MAX_LEVEL.coerceAtMost(VampireStats.MAX_LEVEL)

        /**
         * applyStats later replaces the base of three of these four attributes from the level;
         * field_23717 keeps 32.
         */
        fun createAttributes(): class_5132.class_5133 = class_1588.method_26918()
            .method_26868(class_5134.field_23716, 30.0)
            .method_26868(class_5134.field_23719, BASE_SPEED)
            .method_26868(class_5134.field_23721, 2.0)
            .method_26868(class_5134.field_23717, 32.0)
    }

    /**
     * Set only by makeDaylight and by loading; it picks the weakness multiplier, the damage scale
     * and the level clamp.
     */
    var isDaylight = false
        private set
    /**
     * Guards initialize so the random rolls happen once; saved so a reloaded vampire keeps its
     * level and skin.
     */
    private var initialized = false

    /**
     * Tick deadline of the current knockout, 0 when none; method_6007 wakes it on the first tick
     * at or past the deadline.
     */
    private var knockedOutUntil = 0
    /**
     * Tick until which method_5679 rejects most damage; dieOfStake resets it to 0.
     */
    private var invulnerableUntil = 0
    /**
     * Counts down once per server tick; HuntGoal only strikes, grabs or pounces at 0.
     */
    private var attackCooldown = 0
    /**
     * Tick until which HuntGoal stands still after a strike or a feed.
     */
    private var standUntil = 0
    /**
     * Consecutive seconds in the sun; it scales the burn and blocks regeneration while above zero.
     */
    private var sunSeconds = 0

    /**
     * Nine slots that drop on death, are saved under "Inventory" and receive the ring from
     * takeRingOff.
     */
    val inventory: class_1277 = class_1277(INVENTORY_SIZE)

    // the staking
    private var stakedUntil = 0
    /**
     * Not saved; dieOfStake resolves it to a player to credit the kill.
     */
    private var stakedBy: UUID? = null

    // revenge: who knocked us out last, and whom we flee after repeats
    private var grudge: UUID? = null
    /**
     * Keyed by attacker UUID; entries are only replaced, never removed.
     */
    private val knockouts = HashMap<UUID, Pair<Int, Int>>() // uuid to (count, last tick)
    /**
     * Together with fleeUntil this makes isFleeing; FleeGoal and method_18395 read it.
     */
    private var fleeFrom: UUID? = null
    private var fleeUntil = 0

    // the trap: a vampire that is stuck on its way leaps out
    private var stuckFrom: class_243 = class_243.field_1353
    /**
     * Reset to 0 whenever the vampire moves away from stuckFrom or a leap fires.
     */
    private var stuckTicks = 0
    private var leapCooldown = 0
    /**
     * Horizontal unit vector, or zero, of the last leap; reapplied while airborne.
     */
    private var leapDirection: class_243 = class_243.field_1353
    /**
     * True from a leap until landing; while set method_23329 returns 0.
     */
    private var leapt = false

    // the player it is ambushing
    private var ambushing: UUID? = null

    // the bell it settled at, if any
    private var home: class_2338? = null

    // the knock-out animation runs over eight ticks
    private var knockAnim = 0f
    /**
     * Previous tick's knockAnim, client only; knockedOutAmount blends the two, so knockAnimO 0.25,
     * knockAnim 0.375 and partialTick 0.5 give 0.3125.
     */
    private var knockAnimO = 0f

    // the victim currently being fed on
    private class Feed(
        val victim: class_1309,
        val start: Int,
        val struggles: Int,
        val resistTicks: Int?,
    ) {
        /**
         * Grows toward 1 through player struggles or resistTicks; at 1 tickFeeding calls
         * pushedOff.
         */
        var progress = 0f
        /**
         * Lets only a new sneak press count as a struggle, not holding sneak.
         */
        var wasSneaking = false
        /**
         * Tick of the next sip, first set 8 ticks after the bite and then SIP_INTERVAL apart.
         */
        var nextSip = 0
        /**
         * Successful drains; endFeeding sends action 8 only if at least one happened.
         */
        var sips = 0
    }

    /**
     * Non-null exactly while a victim is held; all other code tests it to stay out of feeding.
     */
    private var feeding: Feed? = null

    init {
        field_6194 = 10
    }

    /**
     * Anchors the vampire to a position used by GoHomeGoal, ForageGoal and mayHunt; clearing
     * huntsHumans removes players from its prey.
     */
    fun settle(bell: class_2338) {
        home = bell
        huntsHumans = false
        method_5971()
    }

    /**
     * A homeless vampire may always hunt; a settled one only with a ring or while the level's
     * method_8530 is false, the check isSunExposed needs true before any burn.
     */
    private fun mayHunt(): Boolean = home == null || wearsRing() || !method_37908().method_8530()

    /**
     * Registers the default values of the synced entries declared in the companion.
     */
    override fun method_5693() {
        super.method_5693()
        field_6011.method_12784(SKIN, 0)
        field_6011.method_12784(LEVEL, 1)
        field_6011.method_12784(FLAGS, 0.toByte())
        field_6011.method_12784(STAKE, class_1799.field_8037)
    }

    val skin: Int get() = field_6011.method_12789(SKIN)

    val vampireLevel: Int get() = field_6011.method_12789(LEVEL)

    fun wearsRing(): Boolean = getFlag(FLAG_RING)

    val isStaked: Boolean get() = getFlag(FLAG_STAKED)

    fun stakedFromBehind(): Boolean = getFlag(FLAG_STAKED_BACK)

    val stakeInHeart: class_1799 get() = field_6011.method_12789(STAKE)

    private val weakness: Double get() = if (isDaylight) 1.0 else WEAKNESS

    /**
     * Reads one bit; example: flags 0x05 give true for FLAG_RING (0x4) and false for FLAG_FACE
     * (0x2).
     */
    private fun getFlag(bit: Int): Boolean = (field_6011.method_12789(FLAGS).toInt() and bit) != 0

    /**
     * Sets or clears one bit; flags 0x05 with FLAG_RING cleared become 0x01.
     */
    private fun setFlag(bit: Int, on: Boolean) {
        val b = field_6011.method_12789(FLAGS)
        val next = if (on) b.toInt() or bit else b.toInt() and bit.inv()
        // Writes only when the byte changes, so per-tick calls such as the face flag cause no
        // needless update.
        if (next.toByte() != b) field_6011.method_12778(FLAGS, next.toByte())
    }

    val isKnockedOut: Boolean get() = getFlag(FLAG_KNOCKED_OUT)

    val isDesiccated: Boolean get() = getFlag(FLAG_DESICCATED)

    /** Dries out from lack of blood and lies knocked out for a while. */
    fun driedOut(by: class_1309) {
        // The desiccated flag stays until everySecond sees blood above zero again.
        setFlag(FLAG_DESICCATED, true)
        knockOut(DESICCATED_TICKS, by)
        ModSounds.play(this, ModSounds.DESICCATE, 1f, 1f, 0.6, class_3419.field_15251)
    }

    fun showsFace(): Boolean = getFlag(FLAG_FACE)

    /** The knock-out animation, interpolated from [knockAnimO], 0 awake .. 1 down. */
    fun knockedOutAmount(partialTick: Float): Float = (knockAnimO + (knockAnim - knockAnimO) * partialTick).coerceIn(0f, 1f)

    /**
     * Non-daylight vampires feed at 0.6 of their level's strength, which also lowers canGrab's
     * threshold and the struggle counts in startFeeding.
     */
    fun feedingStrength(): Float = VampireStats.feedingStrength(vampireLevel) * weakness.toFloat()

    fun maxBlood(): Float = VampireStats.maxBlood(vampireLevel)

    private fun blood(): Float = Blood.get(this)

    private fun setBlood(amount: Float) = Blood.set(this, amount)

    /**
     * Rebuilds three attribute bases from the level; example: healthBonus 10 gives 20 + 30 * 0.6 =
     * 38 health for an ordinary vampire and 50 for a daylight one.
     */
    private fun applyStats() {
        val level = vampireLevel
        // Health uses a fixed 20 plus the weakened 20 + bonus, so even bonus 0 gives 32 at
        // weakness 0.6.
        method_5996(class_5134.field_23716)?.method_6192(
            20.0 + (20.0 + VampireStats.healthBonus(level)) * weakness
        )
        method_5996(class_5134.field_23721)?.method_6192(
            (1.0 + VampireStats.attackBonus(level) * weakness) * (if (isDaylight) DAYLIGHT_DAMAGE_SCALE else DAMAGE_SCALE)
        )
        // Speed grows with the square root: speedBonus 0.5 at weakness 0.6 gives 0.357 *
        // sqrt(1.3), about 0.407.
        method_5996(class_5134.field_23719)?.method_6192(BASE_SPEED * sqrt(1.0 + VampireStats.speedBonus(level) * weakness))
        // Clamps current health down when a lower level shrinks the maximum.
        if (method_6032() > method_6063()) method_6033(method_6063())
    }

    /**
     * Sets initialized first; the rolls here overwrite level, skin, huntsHumans and blood, so
     * callers run it before applying their own values.
     */
    private fun initialize() {
        initialized = true
        // Level is 1 plus a random draw bound by maxLevel().
        field_6011.method_12778(LEVEL, 1 + field_5974.method_43048(maxLevel()))
        field_6011.method_12778(SKIN, field_5974.method_43048(VampireNpcs.SKIN_COUNT))
        huntsHumans = field_5974.method_43056()
        applyStats()
        method_6033(method_6063())
        // Starts blood at maxBlood times 0.4 plus 0.6 times a random float; a float of 0.5 gives
        // 70%, below HUNT_AT, so hunting starts true.
        setBlood(maxBlood() * (0.4f + field_5974.method_43057() * 0.6f))
        hunting = blood() <= maxBlood() * HUNT_AT
    }

    /**
     * Spawn hook: runs the random rolls and, for spawn reason field_16459 while method_8530 holds,
     * turns the vampire into a daylight one.
     */
    override fun method_5943(
        level: class_5425,
        difficulty: class_1266,
        reason: class_3730,
        spawnData: class_1315?,
        dataTag: class_2487?,
    ): class_1315? {
        val data = super.method_5943(level, difficulty, reason, spawnData, dataTag)
        // A vampire already set up, such as one given a level before spawning, keeps its values.
        if (!initialized) initialize()
        if (reason == class_3730.field_16459 && level.method_8410().method_8530()) {
            makeDaylight()
        }
        return data
    }

    /** Sets the vampire level, clamped to the allowed range. */
    fun setVampireLevel(level: Int) {
        // Initializing first keeps a later first-tick initialize from replacing the level set
        // here; the level is clamped to 1 up to VampireStats.MAX_LEVEL for daylight vampires, else
        // maxLevel().
        if (!initialized) initialize()
        field_6011.method_12778(LEVEL, level.coerceIn(1, if (isDaylight) VampireStats.MAX_LEVEL else maxLevel()))
        applyStats()
        method_6033(method_6063())
    }

    /**
     * Daylight vampires wear a ring, never hunt players and get full stats; health refills to the
     * new maximum.
     */
    fun makeDaylight() {
        // Without this, the first tick's initialize would roll level and huntsHumans again and
        // undo this setup.
        if (!initialized) initialize()
        isDaylight = true
        setFlag(FLAG_RING, true)
        huntsHumans = false
        field_6011.method_12778(LEVEL, DAYLIGHT_LEVEL.coerceAtMost(VampireStats.MAX_LEVEL))
        applyStats()
        method_6033(method_6063())
    }

    /**
     * On top of the normal drops, a worn ring drops as a new stack and every non-empty inventory
     * slot drops.
     */
    override fun method_6099(source: class_1282, looting: Int, recentlyHit: Boolean) {
        super.method_6099(source, looting, recentlyHit)
        if (wearsRing()) method_5775(class_1799(ModItems.DAYLIGHT_RING))
        for (i in 0 until inventory.method_5439()) {
            val stack = inventory.method_5441(i)
            if (!stack.method_7960()) method_5775(stack)
        }
    }

    /**
     * Returns false when no ring is worn; otherwise clears the flag, adds a ring to the inventory,
     * and drops whatever stack method_5491 hands back non-empty.
     */
    fun takeRingOff(): Boolean {
        if (!wearsRing()) return false
        setFlag(FLAG_RING, false)
        val left = inventory.method_5491(class_1799(ModItems.DAYLIGHT_RING))
        if (!left.method_7960()) method_5775(left)
        return true
    }

    fun hasRingToPutOn(): Boolean = !wearsRing() && (0 until inventory.method_5439()).any { inventory.method_5438(it).method_31574(ModItems.DAYLIGHT_RING) }

    /**
     * Consumes one ring from the first slot holding one; returns false when already wearing one or
     * none is found.
     */
    fun putRingOn(): Boolean {
        if (wearsRing()) return false
        val slot = (0 until inventory.method_5439()).firstOrNull { inventory.method_5438(it).method_31574(ModItems.DAYLIGHT_RING) } ?: return false
        inventory.method_5434(slot, 1)
        setFlag(FLAG_RING, true)
        return true
    }

    override fun method_5979(level: class_1936, reason: class_3730): Boolean = true

    override fun method_5945(): Int = 1

    /**
     * Knockout, stake, flee, ambush and feeding fields are not written here, so a reload through
     * this method starts without them.
     */
    override fun method_5652(tag: class_2487) {
        super.method_5652(tag)
        tag.method_10556("TvdInitialized", initialized)
        tag.method_10569("VampireLevel", vampireLevel)
        tag.method_10569("Skin", skin)
        tag.method_10556("HuntsHumans", huntsHumans)
        tag.method_10556("Hunting", hunting)
        tag.method_10556("Daylight", isDaylight)
        tag.method_10556("WearsRing", wearsRing())
        tag.method_10566("Inventory", inventory.method_7660())
        // The home position is saved as a single long and only when set.
        home?.let { tag.method_10544("TvdHome", it.method_10063()) }
    }

    /**
     * Order matters: isDaylight must load before the level clamp that depends on it, and
     * applyStats must run after the level is set.
     */
    override fun method_5749(tag: class_2487) {
        super.method_5749(tag)
        initialized = tag.method_10577("TvdInitialized")
        isDaylight = tag.method_10577("Daylight")
        // Tags without "WearsRing" fall back to isDaylight, so daylight vampires keep their ring.
        setFlag(FLAG_RING, if (tag.method_10545("WearsRing")) tag.method_10577("WearsRing") else isDaylight)
        field_6011.method_12778(LEVEL, tag.method_10550("VampireLevel").coerceIn(1, if (isDaylight) VampireStats.MAX_LEVEL else maxLevel()))
        // A skin outside 0..11 is clamped into that range.
        field_6011.method_12778(SKIN, tag.method_10550("Skin").coerceIn(0, 11))
        huntsHumans = tag.method_10577("HuntsHumans")
        hunting = tag.method_10577("Hunting")
        if (tag.method_10545("Inventory")) inventory.method_7659(tag.method_10554("Inventory", 10))
        home = if (tag.method_10545("TvdHome")) class_2338.method_10092(tag.method_10537("TvdHome")) else null
        applyStats()
        // Runs last so the tag key can turn any loaded vampire into a daylight one, overriding its
        // loaded level.
        if (tag.method_10577(MAKE_DAYLIGHT)) makeDaylight()
    }

    // ai

    fun isPrey(target: class_1309): Boolean {
        // Checks run cheapest-first and return at the first reason to refuse; dead targets and the
        // vampire itself never qualify.
        if (!target.method_5805() || target === this) return false
        if (target is class_1531) return false
        if (VampireWitnesses.isVampire(target)) return false
        if (target is class_3988 || target is class_1569 || target is class_1480) return false
        if (target is class_1421 || target is class_1432) return false
        if (Blood.isBloodless(target) || Blood.get(target) <= 0f) return false
        if (!TvdConfig.canFeedOn(target)) return false
        // someone already held or without a heart is no prey
        if (BloodFeeding.isHeld(target) || VampireRip.isHeartless(target)) return false
        // Players are prey only for a vampire that hunts humans, is not daylight, and only when
        // the player passes method_7337 and method_7325 and difficulty is not field_5801.
        if (target is class_1657) {
            if (!huntsHumans || isDaylight) return false
            if (target.method_7337() || target.method_7325()) return false
            if (method_37908().method_8407() == class_1267.field_5801) return false
            return true
        }
        return true
    }

    /**
     * Target filter on top of super: refuses whoever it is fleeing, accepts whoever method_6065
     * returns, and otherwise lets prey pass only while hunting.
     */
    override fun method_18395(target: class_1309): Boolean {
        if (!super.method_18395(target)) return false
        if (isFleeing && target.method_5667() == fleeFrom) return false
        if (target === method_6065()) return true  // retaliation trumps thirst
        // A non-thirsty vampire still accepts targets that are not prey.
        return hunting || !isPrey(target)
    }

    /**
     * Fleeing needs both a deadline in the future and someone to flee from.
     */
    private val isFleeing: Boolean get() = fleeUntil > field_6012 && fleeFrom != null

    /**
     * Sets the target now; tickAmbush keeps restoring it each server tick.
     */
    fun ambush(player: class_1657) {
        ambushing = player.method_5667()
        method_5980(player)
    }

    fun giveRing() {
        setFlag(FLAG_RING, true)
    }

    /** Keeps going after the ambushed player while they stay alive, in survival and within 48 blocks. */
    private fun tickAmbush() {
        // Only reached from the server branch of method_6007, which is what lets the level be cast
        // to class_3218.
        val id = ambushing ?: return
        val quarry = (method_37908() as class_3218).method_18470(id)
        // Drops the ambush when the player is gone, dead, fails method_7337 or method_7325, or is
        // beyond 48 blocks (2304 squared).
        if (quarry == null || !quarry.method_5805() || quarry.method_7337() || quarry.method_7325() || method_5858(quarry) > 48.0 * 48.0) {
            ambushing = null
            return
        }
        // Restores the target if something else replaced it, except while down or fleeing.
        if (method_5968() !== quarry && !isKnockedOut && !isFleeing) method_5980(quarry)
    }

    /** Whether the victim can be grabbed to feed on. */
    private fun canGrab(victim: class_1309): Boolean {
        // Victims failing method_6113, already held by anyone, or heartless are never grabbed.
        if (victim.method_6113() || BloodFeeding.isHeld(victim) || VampireRip.isHeartless(victim)) return false
        // A victim with no resistance value can always be grabbed.
        val resist = VampirePower.resistance(victim) ?: return true
        // Example: feedingStrength 4 allows resistance below 10.
        return resist < feedingStrength() * GRAB_RATIO
    }

    /**
     * Goal selectors: FleeGoal and SeekShadeGoal share priority 1; GoHomeGoal and ForageGoal share
     * 4 but need opposite hunting states, so one of them is eligible at most.
     */
    override fun method_5959() {
        field_6201.method_6277(0, class_1347(this))
        field_6201.method_6277(1, FleeGoal())
        field_6201.method_6277(1, SeekShadeGoal())
        // A class_1384 goal that only starts without a ring.
        field_6201.method_6277(2, object : class_1384(this) {
            override fun method_6264(): Boolean = !wearsRing() && super.method_6264()
        })
        // Hunting and fighting runs below fleeing, shade and the ringless goal, so those win when
        // they can run.
        field_6201.method_6277(3, HuntGoal())
        field_6201.method_6277(4, GoHomeGoal())
        field_6201.method_6277(4, ForageGoal())
        field_6201.method_6277(5, class_1394(this, STROLL_SPEED))
        field_6201.method_6277(6, class_1361(this, class_1657::class.java, 8f))
        field_6201.method_6277(7, class_1376(this))

        field_6185.method_6277(1, class_1399(this))
        // The prey target goal only picks targets while hunting, allowed to hunt by mayHunt, and
        // when isPrey accepts them.
        field_6185.method_6277(2, class_1400(this, class_1309::class.java, 10, true, false) { t: class_1309 ->
            hunting && mayHunt() && isPrey(t)
        })
    }

    /**
     * Client side: steps the knock-out animation by 0.125 per tick, so it fills or empties in
     * KNOCK_ANIM_TICKS ticks.
     */
    override fun method_5773() {
        super.method_5773()
        if (method_37908().field_9236) {
            knockAnimO = knockAnim
            knockAnim = if (isKnockedOut) (knockAnim + 0.125f).coerceAtMost(1f) else (knockAnim - 0.125f).coerceAtLeast(0f)
        }
    }

    /**
     * Server tick order: cooldown, wake, stake death, trap leaps, ambush, feeding, once-a-second
     * work, face flag, then compelled stillness.
     */
    override fun method_6007() {
        super.method_6007()
        // Everything below is server-only game state.
        if (method_37908().field_9236) return
        // A vampire that reached its first tick without spawn setup rolls its stats here.
        if (!initialized) initialize()
        if (attackCooldown > 0) attackCooldown--
        if (knockedOutUntil in 1..field_6012) wakeUp()
        // Same deadline test as the knockout: 0 means not staked, any other value fires on the
        // first tick at or past it.
        if (stakedUntil in 1..field_6012) dieOfStake()
        tickTrapped()
        tickAmbush()

        // A vampire itself held or heartless stops feeding at once.
        if (BloodFeeding.isHeld(this) || VampireRip.isHeartless(this)) endFeeding() else tickFeeding()

        // Runs on ticks divisible by 20, so once a second.
        if (field_6012 % 20 == 0) everySecond()

        val target = method_5968()
        // Shows its face while feeding, or toward a live target within 16 blocks (256 squared)
        // while hunting or when the target is the one method_6065 returns.
        setFlag(FLAG_FACE, feeding != null || (target != null && target.method_5805() && (hunting || method_6065() === target) && method_5858(target) < 256.0))

        // While compelled, and while field_6235 is zero, it stops pathing and keeps only downward
        // vertical speed.
        if (compelledStill() && field_6235 == 0) {
            field_6189.method_6340()
            method_18799(class_243(0.0, method_18798().field_1351.coerceAtMost(0.0), 0.0))
        }
    }

    /**
     * Covers both compulsion checks used by strike, pounce, tickTrapped and this tick.
     */
    private fun compelledStill(): Boolean = VampireCompulsion.isStill(this) || VampireCompulsion.isHeldInGaze(this)

    /**
     * Per-second work: sun, thirst, desiccation flag, blood-paid regeneration and the effects of
     * an empty pool.
     */
    private fun everySecond() {
        tickSun()
        val max = maxBlood()
        // thirst grows every five seconds
        if (field_6012 % 100 == 0) setBlood((blood() - max * THIRST_PER_STEP).coerceAtLeast(0f))
        // Only switched on here; switching off happens when a sip fills blood.
        if (!hunting && blood() <= max * HUNT_AT) hunting = true

        // Any blood at all lifts the desiccated look.
        if (blood() > 0f) setFlag(FLAG_DESICCATED, false)

        // the blood pool feeds regeneration, costing some of it
        if (method_5805() && method_6032() < method_6063() && blood() > 0f && sunSeconds == 0) {
            // Heal is the weakened regen, capped at the missing health; regen 2 at weakness 0.6
            // heals 1.2 and costs 0.3 blood.
            val heal = (VampireStats.regenPerSecond(vampireLevel) * weakness.toFloat())
                .coerceAtMost(method_6063() - method_6032())
            method_6025(heal)
            // Blood never goes below zero, though a heal can take it from a small amount to zero.
            setBlood((blood() - heal * REGEN_BLOOD_COST).coerceAtLeast(0f))
        }

        // An empty pool applies two effects lasting 40 ticks, renewed every second while it stays
        // empty.
        if (blood() <= 0f) {
            method_6092(class_1293(class_1294.field_5909, 40, 1, false, false))
            method_6092(class_1293(class_1294.field_5911, 40, 1, false, false))
        }
    }

    /**
     * True only for a ringless vampire while method_8530 holds, method_5637 is false, the
     * dimension's comp_642 holds, and the eye position passes method_8311 with method_5718 above
     * 0.5.
     */
    fun isSunExposed(): Boolean {
        val level = method_37908()
        if (wearsRing() || !level.method_8530() || method_5637()) return false
        if (!level.method_8597().comp_642()) return false
        return level.method_8311(class_2338.method_49637(method_23317(), method_23320(), method_23321())) && method_5718() > 0.5f
    }

    /**
     * Counts consecutive sun seconds and burns harder each one; any second out of the sun resets
     * the count.
     */
    private fun tickSun() {
        if (method_5805() && isSunExposed()) {
            sunSeconds++
            method_5639(3)
            // The health share only wins above 50 max health, where 6% exceeds 3.
            val share = (method_6063() * SUN_HEALTH_SHARE).coerceAtLeast(SUN_DAMAGE)
            val damage = share * (1f + SUN_BUILD_UP * (sunSeconds - 1))
            // clear the hurt cooldown so every burn lands
            field_6008 = 0
            // Sets field_6008 to 0 first, so each burn lands regardless of the previous hit.
            method_5643(VampireCombat.source(this, Sunlight.SUNLIGHT), damage)
            ModSounds.play(this, ModSounds.SUN_BURN, 0.7f, 1f, 0.6, class_3419.field_15251)
            (method_37908() as? class_3218)?.method_14199(class_2398.field_11237, method_23317(), method_23323(0.6), method_23321(), 6, 0.25, 0.4, 0.25, 0.02)
        } else {
            sunSeconds = 0
        }
    }

    /**
     * Strikes with the main hand, then sets the cooldown and the stand window; under a gaze it
     * does nothing at all, not even the cooldown.
     */
    private fun strike(target: class_1309) {
        if (VampireCompulsion.isHeldInGaze(this)) return
        method_6104(class_1268.field_5808)
        // Extra knockback applies only when method_6121 reports a hit.
        if (method_6121(target)) {
            val yaw = Math.toRadians(method_36454().toDouble())
            // Knockback strength comes from the level, weakened, along the vampire's yaw.
            target.method_6005(VampireStats.punchKnockback(vampireLevel) * weakness, sin(yaw), -cos(yaw))
            target.field_6037 = true
        }
        // Both cooldowns carry random spreads so strike timing varies.
        attackCooldown = STRIKE_COOLDOWN + field_5974.method_43048(STRIKE_COOLDOWN_SPREAD)
        standUntil = field_6012 + STAND_TICKS + field_5974.method_43048(STAND_SPREAD)
    }

    /** Leaps out when it has been stuck in place for a while although it wants to move. */
    private fun tickTrapped() {
        // leapt clears on landing only once at least five cooldown ticks have passed, so a takeoff
        // tick still on the ground does not end the leap.
        if (leapCooldown > 0) leapCooldown--
        if (leapt && method_24828() && leapCooldown < LEAP_COOLDOWN - 5) leapt = false

        // Mid-air, if horizontal speed falls below 0.27, the leap's forward push is reapplied to
        // carry it over the obstacle.
        if (leapt && !method_24828()) {
            val velocity = method_18798()
            val horizontal = kotlin.math.sqrt((velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350))
            if (horizontal < 0.27) {
                method_18799(class_243(
                    leapDirection.field_1352 * LEAP_FORWARD, method_18798().field_1351, leapDirection.field_1350 * LEAP_FORWARD,
                ))
            }
        }

        // wantsToGo is true for a live target farther than sqrt(6), about 2.45 blocks, or when
        // navigation reports method_23966.
        val target = method_5968()
        val wantsToGo = (target != null && target.method_5805() && method_5858(target) > 6.0) || field_6189.method_23966()
        // Stuck time only counts on the ground, while wanting to move, not method_6062, not
        // feeding, not method_5799 and not compelled.
        if (method_24828() && wantsToGo && !method_6062() && feeding == null && !method_5799() && !compelledStill()) {
            // Moving away from the anchor resets it, so only standing near one spot adds up to
            // STUCK_TICKS.
            if (method_19538().method_1025(stuckFrom) > 1.5) {
                stuckFrom = method_19538()
                stuckTicks = 0
            } else {
                stuckTicks++
                if (stuckTicks >= STUCK_TICKS && leapCooldown <= 0) {
                    // A leap resets the counter and starts the cooldown, so the next one needs
                    // another STUCK_TICKS and LEAP_COOLDOWN.
                    stuckTicks = 0
                    leapCooldown = LEAP_COOLDOWN
                    leapt = true
                    // Leaps toward the target, or with no target toward a random point within half
                    // a block each way.
                    val from = target?.method_19538()
                        ?: method_19538().method_1031(field_5974.method_43058() - 0.5, 0.0, field_5974.method_43058() - 0.5)
                    val towards = from.method_1020(method_19538())
                    val horizontal = class_243(towards.field_1352, 0.0, towards.field_1350)
                    // A near-zero horizontal vector gives a straight-up leap instead of
                    // normalizing a zero length.
                    val flat = if (horizontal.method_1027() > 1.0E-4) horizontal.method_1029() else class_243.field_1353
                    leapDirection = flat
                    method_18799(class_243(flat.field_1352 * LEAP_FORWARD, LEAP_UP, flat.field_1350 * LEAP_FORWARD))
                    field_6007 = true
                    method_24830(false)
                    method_6100(false)
                    field_6189.method_6340()
                    ModSounds.play(this, ModSounds.VAMPIRE_RUSH, 0.7f, 0.9f, 0.6, class_3419.field_15251)
                    (method_37908() as? class_3218)?.method_14199(
                        class_2398.field_11204, method_23317(), method_23318() + 0.1, method_23321(), 10, 0.3, 0.05, 0.3, 0.05,
                    )
                }
            }
        } else {
            // Any tick that fails the conditions re-anchors and restarts the count.
            stuckFrom = method_19538()
            stuckTicks = 0
        }
    }

    /** A quick lunge toward the target. */
    private fun pounce(target: class_1309) {
        // A lunge along the flat direction to the target with a small lift; skipped when compelled
        // or when standing on the target.
        if (compelledStill()) return
        val to = class_243(target.method_23317() - method_23317(), 0.0, target.method_23321() - method_23321())
        // Guards the normalize below against a zero-length vector.
        if (to.method_1027() < 1.0E-4) return
        val dir = to.method_1029()
        method_18799(class_243(dir.field_1352 * POUNCE_SPEED, POUNCE_LIFT, dir.field_1350 * POUNCE_SPEED))
        field_6007 = true
        method_24830(false)
        method_6100(false)
        ModSounds.play(this, ModSounds.VAMPIRE_RUSH, 0.5f, 1.2f, 0.6, class_3419.field_15251)
    }

    // combat

    override fun method_6121(target: class_1297): Boolean = if (isKnockedOut || VampireCompulsion.isHeldInGaze(this)) false else super.method_6121(target)

    /**
     * Only real damage of 1 or more ends a feed, so tiny hits while drinking do not.
     */
    override fun method_5643(source: class_1282, amount: Float): Boolean {
        val hurt = super.method_5643(source, amount)
        // being hurt interrupts feeding
        if (hurt && feeding != null && amount >= 1f) endFeeding()
        return hurt
    }

    /**
     * Rejects damage during the get-up window except sources with tag field_42242, and while down
     * rejects all but what VampireCombat.hurtsKnockedOut allows.
     */
    override fun method_5679(source: class_1282): Boolean =
        ((field_6012 < invulnerableUntil && !source.method_48789(class_8103.field_42242)) ||
            (isKnockedOut && !VampireCombat.hurtsKnockedOut(source)) ||
            super.method_5679(source))

    /**
     * `true` means "survived": damage that cannot kill a vampire leaves it at one health and knocks it out.
     */
    fun deathOverride(source: class_1282): Boolean {
        // Damage VampireCombat allows to kill proceeds normally; any other lethal damage leaves
        // one health and a 100-tick knockout.
        if (VampireCombat.canKillVampire(source)) return false
        method_6033(1f)
        val attacker = source.method_5529()
        knockOut(100, attacker as? class_1309)
        return true
    }

    /**
     * Knocks it out for [ticks]: it can neither move nor fight and wakes up with a short invulnerability.
     * Being knocked out repeatedly by the same attacker makes it flee from them.
     */
    fun knockOut(ticks: Int, by: class_1309? = null) {
        // Example: at tick 100 with a deadline of 700, knockOut(100) would end at 200, so it
        // returns and keeps 700.
        if (knockedOutUntil > field_6012 + ticks) return  // Don't shorten an ongoing knockout
        // Remembered so the knockout sound plays only when newly going down.
        val already = isKnockedOut
        knockedOutUntil = field_6012 + ticks
        setFlag(FLAG_KNOCKED_OUT, true)
        // Going down ends feeding, stops navigation and drops the target.
        endFeeding()
        field_6189.method_6340()
        method_5980(null)

        // Self-inflicted or unattributed knockouts set no grudge and count nothing.
        if (by != null && by !== this) {
            grudge = by.method_5667()
            val (count, last) = knockouts.getOrDefault(by.method_5667(), 0 to 0)
            // Example: knockouts by one player at ticks 1000 and 1800 are 800 apart, so the count
            // becomes 2 and fleeing lasts until knockedOutUntil + 400; at tick 2300 it would reset
            // to 1.
            val fresh = field_6012 - last < REPEAT_KNOCKOUT_TICKS
            val total = if (fresh) count + 1 else 1
            knockouts[by.method_5667()] = total to field_6012
            if (total >= FLEE_AFTER_KNOCKOUTS) {
                fleeFrom = by.method_5667()
                fleeUntil = knockedOutUntil + FLEE_TICKS
            }
        }

        if (!already) ModSounds.play(this, ModSounds.KNOCKOUT, 1f, 1f, 0.2, class_3419.field_15251)
    }

    /**
     * Ends the knockout, grants GET_UP_INVULNERABLE_TICKS of protection, and turns on whoever
     * caused it.
     */
    private fun wakeUp() {
        knockedOutUntil = 0
        setFlag(FLAG_KNOCKED_OUT, false)
        invulnerableUntil = field_6012 + GET_UP_INVULNERABLE_TICKS
        ModSounds.play(this, ModSounds.WAKE, 0.8f, 1.05f, 0.8, class_3419.field_15251)

        // The grudge is cleared whether or not the attacker is found.
        val enemy = grudge?.let { (method_37908() as? class_3218)?.method_14190(it) } as? class_1309
        grudge = null
        // retaliate against whoever knocked it out, if still near and not being fled from
        if (enemy != null && enemy.method_5805() && method_5858(enemy) < 32.0 * 32.0 && !isFleeing &&
            (enemy !is class_1657 || (!enemy.method_7337() && !enemy.method_7325()))
        ) {
            // Retaliation only against a live attacker within 32 blocks, never while fleeing, and
            // never against players failing method_7337 or method_7325.
            method_6015(enemy)
            method_5980(enemy)
        }
    }

    /**
     * Ending the feed before removal releases the victim instead of leaving it held.
     */
    override fun method_5650(reason: class_1297.class_5529) {
        if (!method_37908().field_9236) endFeeding()
        super.method_5650(reason)
    }

    /**
     * Knocked-out or staked vampires join whatever super already reports for method_6062.
     */
    override fun method_6062(): Boolean = super.method_6062() || isKnockedOut || isStaked

    override fun method_33190(): Boolean = !isKnockedOut && super.method_33190()

    // stake

    /** Drives a stake into its heart; it has to be weakened first. */
    fun stakeBy(player: class_3222, stack: class_1799): class_1269 {
        // A second stake returns field_5811 with no effect.
        if (isStaked) return class_1269.field_5811
        // Staking from behind changes the health threshold and sets FLAG_STAKED_BACK.
        val fromBehind = VampireAbilities.isBehind(player, this)
        // Weak means knocked out, below STAKE_ONE_SHOT_BELOW_LEVEL, or at or under the stakeable
        // share of max health; at 40 max health and 0.25 that is 10 or less.
        val weak = isKnockedOut ||
            vampireLevel < VampireStats.STAKE_ONE_SHOT_BELOW_LEVEL ||
            method_6032() <= method_6063() * VampireStakes.stakeableHealth(player, fromBehind)
        if (!weak) {
            VampireAbilities.message(player, "stake_not_weak")
            return class_1269.field_5814
        }

        // Swings the player's main hand before the effects of a successful stake.
        player.method_23667(class_1268.field_5808, true)
        VampireAbilities.sendAction(player, this, 3)
        ModSounds.play(this, ModSounds.STAKE_HIT, 1f, 1f, 0.65, class_3419.field_15251)
        BloodParticles.burst(this, 1, method_23317(), method_23323(0.62), method_23321(), 16, 0.12, 0.15)
        BloodParticles.burst(this, 0, method_23317(), method_23323(0.62), method_23321(), 6, 0.1, 0.0)

        // Keeps one item of the stake in the synced entry so it can be returned or dropped later.
        field_6011.method_12778(STAKE, stack.method_46651(1))
        // The held stack only shrinks when the player's method_31549().field_7477 is false.
        if (!player.method_31549().field_7477) stack.method_7934(1)
        setFlag(FLAG_STAKED, true)
        setFlag(FLAG_STAKED_BACK, fromBehind)
        // The vampire dies at this deadline unless pullStakeOut clears it first.
        stakedUntil = field_6012 + STAKE_TICKS
        stakedBy = player.method_5667()

        VampireStakes.drove(player, this)
        endFeeding()
        field_6189.method_6340()
        method_5980(null)
        player.method_7353(class_2561.method_43469("message.tvd-vampires.staked", method_5476()), true)
        return class_1269.field_5812
    }

    /** Pulls the stake back out and hands it to the player. */
    fun pullStakeOut(player: class_3222): class_1269 {
        // Returns field_5811 when there is no stake.
        if (!isStaked) return class_1269.field_5811
        // Copied before clearStake empties the entry.
        val stake = stakeInHeart.method_7972()
        clearStake()
        // If the player's inventory refuses the stake, it is dropped by the player instead.
        if (!stake.method_7960() && !player.method_31548().method_7394(stake)) player.method_7328(stake, false)
        VampireStakes.drove(player, this)
        ModSounds.play(this, ModSounds.STAKE_PULL, 1f, 1f, 0.65, class_3419.field_15251)
        player.method_7353(class_2561.method_43469("message.tvd-vampires.stake_pulled", method_5476()), true)
        return class_1269.field_5812
    }

    /**
     * Resets every piece of stake state together, so the flags, item and deadline never disagree.
     */
    private fun clearStake() {
        setFlag(FLAG_STAKED, false)
        setFlag(FLAG_STAKED_BACK, false)
        field_6011.method_12778(STAKE, class_1799.field_8037)
        stakedUntil = 0
        stakedBy = null
    }

    private fun dieOfStake() {
        val stake = stakeInHeart.method_7972()
        // The staker must be resolved before clearStake nulls stakedBy.
        val staker = stakedBy?.let { (method_37908() as? class_3218)?.method_18470(it) }
        clearStake()
        if (!stake.method_7960()) method_5775(stake)
        // drop any get-up invulnerability so the stake kills
        invulnerableUntil = 0
        // Maximal damage from the staked source; invulnerableUntil is zeroed above so the get-up
        // window cannot block it.
        method_5643(VampireCombat.source(this, VampireCombat.STAKED, staker), Float.MAX_VALUE)
    }

    // the drinking

    private fun startFeeding(victim: class_1309) {
        // Player victims struggle by sneaking; other victims with a resistance break free after
        // resistTicks.
        val strength = feedingStrength()
        val resistance = VampirePower.resistance(victim)
        // Example: strength 3 against resistance 2 gives 60 * 3 / 2 = 90 ticks; the floor is 20.
        val resistTicks = if (victim !is class_1657 && resistance != null) {
            (60f * strength / resistance).toInt().coerceAtLeast(20)
        } else null
        // Same example gives 5 * 3 / 2 = 7.5, truncated to 7 presses; without resistance it is 0
        // and no progress ever builds.
        val struggles = if (resistance == null) 0 else (PLAYER_STRUGGLES * strength / resistance).toInt().coerceAtLeast(2)

        val feed = Feed(victim, field_6012, struggles, resistTicks)
        // The first sip comes 8 ticks after the bite.
        feed.nextSip = field_6012 + 8
        feeding = feed
        // The victim stays frozen until endFeeding calls unfreeze.
        BloodFeeding.freeze(victim)
        field_6189.method_6340()
        ModSounds.play(victim, ModSounds.BITE, 1f, 1f, 0.8, class_3419.field_15251)
        BloodFeeding.sendAnim(this, victim, 1, false, false)
        if (victim is class_3222) victim.method_7353(class_2561.method_43471("message.tvd-vampires.grabbed_by_npc"), true)
        VampireWitnesses.witness(this, victim)
    }

    /**
     * Runs each server tick while feeding: abort checks, timeout, pinning, struggle progress, then
     * sipping.
     */
    private fun tickFeeding() {
        val feeding = this.feeding ?: return
        val victim = feeding.victim
        // Ends on a dead, removed or moved-away victim, distance past HOLD_DISTANCE, a knocked-out
        // vampire, or a player failing method_7337 or method_7325.
        if (!victim.method_5805() || victim.method_31481() || victim.method_37908() !== method_37908() ||
            method_5858(victim) > HOLD_DISTANCE * HOLD_DISTANCE || isKnockedOut || (victim is class_1657 && (victim.method_7337() || victim.method_7325()))
        ) {
            endFeeding()
            return
        }
        // Feeds longer than MAX_FEED_TICKS end on their own.
        if (field_6012 - feeding.start > MAX_FEED_TICKS) {
            endFeeding()
            return
        }

        hold(victim)

        if (victim is class_1657) {
            val sneaking = victim.method_5715()
            // Only a fresh sneak press counts; with 7 struggles seven presses reach 1.
            if (sneaking && !feeding.wasSneaking && feeding.struggles > 0) feeding.progress += 1f / feeding.struggles
            feeding.wasSneaking = sneaking
        } else if (feeding.resistTicks != null) {
            feeding.progress += 1f / feeding.resistTicks
        }

        // Breaking free is checked before the sip, so a victim reaching 1 is not drained that
        // tick.
        if (feeding.progress >= 1f) {
            pushedOff(victim)
            return
        }

        // At most one sip per tick, spaced SIP_INTERVAL ticks apart.
        if (field_6012 >= feeding.nextSip) {
            feeding.nextSip = field_6012 + SIP_INTERVAL
            sip(feeding)
        }
    }

    /** Keeps the victim pinned in front of the vampire while it drinks. */
    private fun hold(victim: class_1309) {
        // Turns the vampire to face the victim when the two are not on the same spot.
        val to = class_243(victim.method_23317() - method_23317(), 0.0, victim.method_23321() - method_23321())
        if (to.method_1027() > 1.0E-4) {
            // atan2 gives the angle from the x axis; subtracting 90 degrees matches the yaw used
            // by method_36454.
            val yaw = (Math.toDegrees(atan2(to.field_1350, to.field_1352)) - 90.0).toFloat()
            method_36456(yaw)
            field_6283 = yaw
            field_6241 = yaw
        }

        val forward = class_243.method_1030(0f, method_36454())
        // Wide victims sit farther out: width 1.4 adds (1.4 - 0.6) * 0.5 = 0.4.
        val snout = (victim.method_17681() - 0.6).coerceAtLeast(0.0) * 0.5
        // Target spot is ahead by half of both widths plus 0.3 plus the snout term.
        val spot = method_19538().method_1019(forward.method_1021((method_17681() + victim.method_17681()) / 2.0 + 0.3 + snout))
        // Mobs passing method_5987 are placed on the spot directly instead of pulled.
        if (victim is class_1308 && victim.method_5987()) {
            victim.method_5814(spot.field_1352, victim.method_23318(), spot.field_1350)
        }
        // Pulls half the gap each tick, capped at 0.6, keeping only downward vertical speed.
        val pull = class_243(spot.field_1352 - victim.method_23317(), 0.0, spot.field_1350 - victim.method_23321()).method_1021(0.5)
        val capped = if (pull.method_1033() > 0.6) pull.method_1029().method_1021(0.6) else pull
        victim.method_18799(class_243(capped.field_1352, victim.method_18798().field_1351.coerceAtMost(0.0), capped.field_1350))
        // Resetting field_6017 each tick keeps it from building up while held.
        victim.field_6017 = 0f
        victim.field_6037 = true

        // The vampire itself stays put horizontally while holding.
        method_18799(class_243(0.0, method_18798().field_1351, 0.0))
        // Players get a short effect renewed every tick; other victims are turned to face back at
        // the vampire, head tilted to -75.
        if (victim is class_1657) {
            victim.method_6092(class_1293(class_1294.field_5909, 5, 4, false, false, false))
        } else {
            val faceYaw = method_36454() + 180f
            victim.method_36456(faceYaw)
            victim.field_6241 = faceYaw
            victim.field_6283 = faceYaw
            victim.method_36457(-75f)
            // Held mobs stop pathing and lose their target each tick.
            if (victim is class_1308) {
                victim.method_5942().method_6340()
                victim.method_5980(null)
            }
        }
    }

    /**
     * One sip: drains the victim, refills half of it into its own blood and heals a little.
     * Feeding ends when the victim runs dry or the vampire is full.
     */
    private fun sip(feed: Feed) {
        // Drains the level's per-sip amount, weakened; half of what came out goes into its own
        // pool, e.g. 2 drained adds 1.
        val victim = feed.victim
        val drained = Blood.drain(victim, VampireStats.drainPerSip(vampireLevel) * weakness.toFloat())
        if (drained > 0f) {
            feed.sips++
            setBlood(blood() + drained * 0.5f)
            // Each successful sip also heals HEAL_PER_SIP.
            method_6025(HEAL_PER_SIP)
        }

        (method_37908() as class_3218).method_14178().method_18751(victim, class_8043(victim))

        // Particles sit on the victim's side facing the vampire, out by half its width plus 0.16
        // plus the snout term.
        val away = class_243(method_23317() - victim.method_23317(), 0.0, method_23321() - victim.method_23321())
        val toVampire = if (away.method_1027() > 1.0E-4) away.method_1029() else class_243.field_1353
        val out = victim.method_17681() / 2.0 + 0.16 + (victim.method_17681() - 0.6).coerceAtLeast(0.0) * 0.5
        // Players and victims taller than 1.5 bleed at 0.8 of their height; smaller ones at eye
        // height less 18% of their height.
        val height = when {
            victim is class_1657 || victim.method_17682() > 1.5f -> victim.method_23323(0.8)
            else -> victim.method_23320() - victim.method_17682() * 0.18
        }
        val bx = victim.method_23317() + toVampire.field_1352 * out
        val bz = victim.method_23321() + toVampire.field_1350 * out
        BloodParticles.burst(victim, 1, bx, height + 0.05, bz, 4, 0.05, 0.05, 0.8f)
        BloodParticles.burst(victim, 0, bx, height - 0.04, bz, 3, 0.06, 0.0, 1.8f)
        ModSounds.play(this, ModSounds.GULP, 0.8f, 1f, 0.85, class_3419.field_15251)
        BloodFeeding.sendAnim(this, victim, 2, false, false)
        VampireWitnesses.witness(this, victim)

        // A dry victim ends the feed and goes to Blood.drainedDry; a full vampire stops hunting,
        // ends the feed and drops its target.
        if (Blood.get(victim) <= 0f) {
            endFeeding()
            Blood.drainedDry(victim, this)
        } else if (blood() >= maxBlood() - 0.01f) {
            hunting = false
            endFeeding()
            method_5980(null)
        }
    }

    /**
     * anim is the code sent to BloodFeeding.sendAnim: 0 by default, 3 when pushed off; does
     * nothing when not feeding.
     */
    private fun endFeeding(anim: Int = 0) {
        val feeding = this.feeding ?: return
        // Cleared before the callbacks below, so nothing they call can see an ongoing feed.
        this.feeding = null
        val victim = feeding.victim
        BloodFeeding.unfreeze(victim)
        BloodFeeding.sendAnim(this, victim, anim, false, false)
        if (feeding.sips > 0) VampireAbilities.sendAction(this, victim, 8)
        // A surviving mob victim gets the vampire as method_6015.
        if (victim is class_1308 && victim.method_5805()) victim.method_6015(this)
        // a brief breather before it attacks again
        attackCooldown = FEED_COOLDOWN
        // A three-tick pause before HuntGoal moves again.
        standUntil = field_6012 + 3
    }

    /** The victim broke free: the vampire is knocked back and waits longer before attacking. */
    private fun pushedOff(victim: class_1309) {
        // endFeeding sets FEED_COOLDOWN first; this then replaces it with the longer pushed-off
        // cooldown.
        endFeeding(3)
        attackCooldown = PUSHED_COOLDOWN
        victim.method_23667(class_1268.field_5808, true)
        val away = class_243(method_23317() - victim.method_23317(), 0.0, method_23321() - victim.method_23321())
        // Knocks the vampire with strength 0.6 using the negated vector from victim to vampire;
        // skipped when both share one spot.
        if (away.method_1027() > 1.0E-4) method_6005(0.6, -away.field_1352, -away.field_1350)
        ModSounds.play(this, ModSounds.SHOVE, 1f, 1f, 0.6, class_3419.field_15251)
    }

    // vampire

    override fun method_6094(): Boolean = true

    /**
     * Jump scales with 1 + jumpBonus * weakness.
     */
    override fun method_6106(): Float = super.method_6106() * (1f + (VampireStats.jumpBonus(vampireLevel) * weakness).toFloat())

    override fun method_23329(fallDistance: Float, damageMultiplier: Float): Int {
        // leaping out of a trap does no fall damage
        if (leapt) return 0
        // Fall distance is reduced by the level's safe-fall bonus before super computes damage.
        return super.method_23329(fallDistance - (VampireStats.extraSafeFall(vampireLevel) * weakness).toFloat(), damageMultiplier)
    }

    override fun method_6011(source: class_1282): class_3414 = class_3417.field_15115

    override fun method_6002(): class_3414 = class_3417.field_14904

    override fun method_5994(): class_3414? = null

    /**
     * Null for homeless vampires; both home goals return early on null.
     */
    private fun homeSpot(): class_243? = home?.let { class_243.method_24955(it) }

    // goals

    /** Chases the target and either grabs it to feed or strikes it. */
    private inner class HuntGoal : class_1352() {
        /**
         * HuntGoal chases the target and then strikes or grabs; repath counts down to the next
         * path request.
         */
        private var repath = 0

        /**
         * Claims flags field_18405 and field_18406 so lower goals with them cannot run together
         * with the chase.
         */
        init { method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)) }

        /**
         * Runs for any live target while awake; method_6266 reuses the same test.
         */
        override fun method_6264(): Boolean {
            val target = method_5968()
            return target != null && target.method_5805() && !isKnockedOut
        }

        override fun method_6266(): Boolean = method_6264()

        /**
         * Returning true from method_38846 runs method_6268 on every tick.
         */
        override fun method_38846(): Boolean = true

        override fun method_6270() {
            field_6189.method_6340()
        }

        override fun method_6268() {
            val target = method_5968() ?: return
            field_6206.method_6226(target, 30f, 30f)
            // While feeding the goal only stops navigation; tickFeeding does the rest.
            if (feeding != null) {
                field_6189.method_6340()
                return
            }

            val distance = method_5858(target)
            // after a blow it stands still for a moment
            if (field_6012 < standUntil) {
                // Skips both moving and attacking until standUntil, and forces a new path
                // afterwards.
                field_6189.method_6340()
                repath = 0
                return
            }

            repath--
            if (repath <= 0) {
                // Repaths after a random 4 to 7 ticks.
                repath = 4 + field_5974.method_43048(4)
                field_6189.method_6335(target, CHASE_SPEED)
            }

            // Pounces only on the ground, off cooldown, with the target between 3 and 6 blocks (9
            // to 36 squared).
            if (method_24828() && attackCooldown <= 0 && distance in 9.0..36.0 && field_5974.method_43057() < POUNCE_CHANCE) pounce(target)

            // Squared reach: (2 * own width)^2 plus target width plus 0.6; widths 0.6 give 1.44 +
            // 0.6 + 0.6 = 2.64.
            val reach = method_17681() * 2.0 * method_17681() * 2.0 + target.method_17681() + 0.6
            if (distance <= reach && attackCooldown <= 0 && method_6057(target)) {
                val grabChance = if (target is class_1657) PLAYER_GRAB_CHANCE else ANIMAL_GRAB_CHANCE
                // Grabbing needs hunting, prey, grabbable, no no-feed tag and the grab roll;
                // otherwise the same moment is a strike.
                if (hunting && isPrey(target) && canGrab(target) && !forbiddenToFeed() && field_5974.method_43057() < grabChance) {
                    startFeeding(target)
                } else {
                    strike(target)
                }
            }
        }
    }

    /** Feeding is forbidden while it carries the no-feed tag. */
    private fun forbiddenToFeed(): Boolean = "tvd.compel.no_feed" in method_5752()

    /** Looks for a shaded spot nearby when caught in the sun. */
    private inner class SeekShadeGoal : class_1352() {
        // Chosen in method_6264 and walked to in method_6269.
        private var shade: class_243? = null

        // Movement flag only, so looking and other flags stay free.
        init { method_6265(EnumSet.of(class_1352.class_4134.field_18405)) }

        override fun method_6264(): Boolean {
            // Only starts for an awake, non-feeding vampire in the sun, and only if a spot is
            // found.
            if (isKnockedOut || feeding != null || !isSunExposed()) return false
            shade = findShade() ?: return false
            return true
        }

        // Continues until method_6357 reports done on the path or a feed starts.
        override fun method_6266(): Boolean = !field_6189.method_6357() && feeding == null

        override fun method_6269() {
            shade?.let { field_6189.method_6337(it.field_1352, it.field_1351, it.field_1350, SHADE_SPEED) }
        }

        // Samples up to 12 random positions in a box 24 wide and 6 tall around the block at
        // method_24515.
        private fun findShade(): class_243? {
            val origin = method_24515()
            repeat(12) {
                val pos = origin.method_10069(field_5974.method_43048(24) - 12, field_5974.method_43048(6) - 3, field_5974.method_43048(24) - 12)
                // A spot qualifies when it fails method_8311, stands on a block passing
                // method_51367, and both it and the block above pass method_22347.
                if (!method_37908().method_8311(pos) && method_37908().method_8320(pos.method_10074()).method_51367() &&
                    method_37908().method_22347(pos) && method_37908().method_22347(pos.method_10084())
                ) return class_243.method_24955(pos)
            }
            // Twelve failures mean the goal does not start this time.
            return null
        }
    }

    /** Runs away from whoever knocked it out repeatedly. */
    private inner class FleeGoal : class_1352() {
        /**
         * FleeGoal runs from the repeat attacker; it repaths every 10 ticks.
         */
        private var repath = 0

        init { method_6265(EnumSet.of(class_1352.class_4134.field_18405)) }

        private fun from(): class_1309? {
            if (!isFleeing) return null
            val enemy = fleeFrom ?: return null
            // Enemies outside 24 blocks, dead, or not resolvable in the server level stop the
            // flight.
            val entity = (method_37908() as? class_3218)?.method_14190(enemy) as? class_1309
            return if (entity != null && entity.method_5805() && method_5858(entity) < 24.0 * 24.0) entity else null
        }

        /**
         * Starts only when not method_6062, not feeding, and while from() resolves an enemy.
         */
        override fun method_6264(): Boolean = !method_6062() && feeding == null && from() != null

        override fun method_6266(): Boolean = method_6264()

        override fun method_38846(): Boolean = true

        override fun method_6269() {
            repath = 0
            // Dropping a target that is the fled-from enemy keeps HuntGoal from chasing them.
            if (method_5968()?.method_5667() == fleeFrom) method_5980(null)
        }

        override fun method_6268() {
            val enemy = from() ?: return
            repath--
            if (repath > 0) return
            // Paths to a position from class_5532.method_31511 using ranges 16 and 7 and the
            // enemy's position.
            repath = 10
            class_5532.method_31511(this@VampireNpc, 16, 7, enemy.method_19538())?.let {
                field_6189.method_6337(it.field_1352, it.field_1351, it.field_1350, FLEE_SPEED)
            }
        }
    }

    /** A thirsty vampire with a home roams around looking for prey, heading back when it strays too far. */
    private inner class ForageGoal : class_1352() {
        /**
         * ForageGoal lets a thirsty settled vampire roam; it picks a new spot every 60 ticks or
         * when the path is done.
         */
        private var repath = 0

        init { method_6265(EnumSet.of(class_1352.class_4134.field_18405)) }

        override fun method_6264(): Boolean {
            // Needs a home, hunting allowed by mayHunt, no target, no feed and awake.
            if (home == null || !hunting || !mayHunt() || method_5968() != null || feeding != null || isKnockedOut) return false
            return true
        }

        override fun method_6266(): Boolean = method_6264()

        override fun method_38846(): Boolean = true

        override fun method_6269() {
            repath = 0
        }

        override fun method_6270() {
            field_6189.method_6340()
        }

        override fun method_6268() {
            val spot = homeSpot() ?: return
            // The pre-decrement means method_6269 setting 0 makes the first tick pick a spot at
            // once.
            if (--repath > 0 && !field_6189.method_6357()) return
            repath = 60
            // Beyond 96 blocks (9216 squared) it steps back toward home with method_31512; closer
            // in it wanders freely with method_31510.
            val strollTo = if (method_5707(spot) > FORAGE_RANGE * FORAGE_RANGE) {
                class_5532.method_31512(this@VampireNpc, 20, 7, spot, 0.5 * PI)
            } else {
                class_5532.method_31510(this@VampireNpc, 24, 7)
            }
            strollTo?.let { field_6189.method_6337(it.field_1352, it.field_1351, it.field_1350, FORAGE_SPEED) }
        }
    }

    /**
     * A vampire that is not hunting walks back to its home when it is far away.
     */
    private inner class GoHomeGoal : class_1352() {
        /**
         * GoHomeGoal walks a non-hunting settled vampire back; it repaths every 40 ticks or when
         * the path is done.
         */
        private var repath = 0

        init { method_6265(EnumSet.of(class_1352.class_4134.field_18405)) }

        /**
         * Free means not hunting, no target, not feeding and awake.
         */
        private fun free(): Boolean = !hunting && method_5968() == null && feeding == null && !isKnockedOut

        override fun method_6264(): Boolean {
            val spot = homeSpot() ?: return false
            // Starts only beyond 20 blocks from home (400 squared).
            return free() && method_5707(spot) > HOME_RANGE * HOME_RANGE
        }

        override fun method_6266(): Boolean {
            val spot = homeSpot() ?: return false
            // Continues until within 10 blocks, so it does not stop and restart right at the
            // 20-block edge.
            return free() && method_5707(spot) > 10.0 * 10.0
        }

        override fun method_38846(): Boolean = true

        override fun method_6269() {
            repath = 0
        }

        override fun method_6270() {
            field_6189.method_6340()
        }

        override fun method_6268() {
            val spot = homeSpot() ?: return
            if (--repath > 0 && !field_6189.method_6357()) return
            repath = 40
            // Within 24 blocks it paths straight to home; farther out it steps toward it with
            // class_5532.method_31512.
            if (method_5707(spot) < 24.0 * 24.0) {
                field_6189.method_6337(spot.field_1352, spot.field_1351, spot.field_1350, HOME_SPEED)
            } else {
                class_5532.method_31512(this@VampireNpc, 20, 7, spot, 0.5 * PI)?.let {
                    field_6189.method_6337(it.field_1352, it.field_1351, it.field_1350, HOME_SPEED)
                }
            }
        }
    }
}
