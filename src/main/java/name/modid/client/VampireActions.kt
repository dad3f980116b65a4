package name.modid.client

import name.modid.item.ModItems
import name.modid.vampire.Blood
import name.modid.vampire.BloodParticleOptions
import name.modid.vampire.VampireNpc
import name.modid.vampire.VampireRip
import name.modid.vampire.Vampirism
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1306
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_243
import net.minecraft.class_310
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Client-side state for vampire actions: who is doing what to whom, and the
 * blood stains, wounds, pools and camera effects those actions leave behind.
 */
@Environment(EnvType.CLIENT)
object VampireActions {
    @Environment(EnvType.CLIENT)
    class Action(
        val type: Int,
        val actorId: Int,
        val targetId: Int,
        val outcome: Int,
        val behind: Boolean,
        val sleeping: Boolean,
        val start: Float,
        val speed: Float = 1.0f,
    ) {
        /** Animation ticks elapsed since this began, scaled by the action's speed */
        fun age(now: Float) = (now - start) * speed
        /** The trophy shown for this action, computed once */
        var trophy: class_1799? = null
    }

    /**
     * There is one action per actor, and a new one replaces the old.
     */
    val byActor = HashMap<Int, Action>()
    /**
     * There is one action per target, and the latest action played on it wins.
     */
    val byTarget = HashMap<Int, Action>()

    /** A fading blood mark: visible from [from], fading over the last [fade] ticks before [until]. */
    @Environment(EnvType.CLIENT)
    private class Stain(val from: Float, val until: Float, val fade: Float, val colour: Int = 0xD01826, val strength: Float = 1f) {
        fun alpha(now: Float): Float {
            if (now < from || now >= until) return 0f
            // Example with from 11, until 240 and fade 70: at 200 the alpha is strength × 40/70 ≈
            // 0.57 × strength.
            return strength * if (now > until - fade) (until - now) / fade else 1f
        }
    }

    private const val HAND_BLOOD_TICKS = 220f
    private const val HAND_BLOOD_FADE = 70f
    private val handStains = HashMap<Int, Stain>()
    private val wristStains = HashMap<Int, Stain>()

    /** Bloody mouth / jaw after feeding: fresh for MOUTH_BLOOD_TICKS, then smears onto the hand. */
    const val MOUTH_BLOOD_TICKS = 100f
    /** Client animation ticks for the wipe gesture */
    const val WIPE_TICKS = 14f
    private val mouthStains = HashMap<Int, MouthStain>()
    @Environment(EnvType.CLIENT)
    private class MouthStain(val start: Float, val colour: Int)

    /** Recent bloody wounds (colour, whether in the back). */
    @Environment(EnvType.CLIENT)
    private class Wound(val from: Float, val colour: Int, val back: Boolean = false)
    private val wounds = HashMap<Int, Wound>()
    // Blood pools waiting to appear once their wound opens
    private val poolsDue = HashMap<Int, Wound>()

    /** When each entity loses its head */
    private val headless = HashMap<Int, Float>()

    /** Screen splatter still owed to the local player: (time, colour) */
    private var splatterDue: Pair<Float, Int>? = null

    /** Camera shakes already played — each plays exactly once */
    private val shaken = HashSet<String>()

    /** Entities whose ribs have been ripped out */
    val ribless = HashSet<Int>()

    /** Entities left with a neck stump */
    private val stumps = HashSet<Int>()

    private const val WRIST_BLOOD_TICKS = 70f
    private const val WRIST_BLOOD_FADE = 30f
    private const val SMEAR_TICKS = 160f
    private const val SMEAR_FADE = 80f
    private const val SMEAR_STRENGTH = 0.30f

    /** Whether a downed entity is back on its feet */
    fun upAgain(entity: class_1309): Boolean =
        if (entity is VampireNpc) !entity.isKnockedOut
        else entity is class_1657 && Vampirism.isVampire(entity) && !Vampirism.hasState(entity, 4104)

    /** The head is off: marks the entity headless with a stump, and splatters the screen if it is the local player. */
    fun decapitated(entityId: Int) {
        // The head comes off now, not at a later rip time.
        headless[entityId] = FeedAnimations.now()
        stumps.add(entityId)
        class_310.method_1551().field_1724?.let { if (entityId == it.method_5628()) VampireSenses.splatter(0xD01826) }
    }

    @JvmStatic
    fun hasStump(entityId: Int): Boolean = stumps.contains(entityId)

    /** Length in animation ticks of each action type. */
    private fun lengthOf(type: Int): Float = when (type) {
        1 -> 54f
        2 -> 18f
        3 -> 14f
        4 -> 30f
        7 -> 8f
        9 -> 16f
        10 -> 18f
        11 -> 18f
        12 -> 11f
        13 -> 16f
        14 -> 60f
        15 -> 22f
        16 -> 32f
        17 -> 75f
        else -> 10f
    }

    /** How long a target stays held by an action played on them —
     *  some outcomes hold the target longer than the actor's own animation */
    private fun targetLengthOf(action: Action): Float =
        if (action.type == 1 && (action.outcome == VampireRip.OUTCOME_RIB || action.outcome == VampireRip.OUTCOME_IRON)) 27f
        else if (action.type == 9 && action.outcome == 0) 14f
        else if (action.type == 2) 94f
        else if (action.type == 15) 74f
        else lengthOf(action.type) + 30f

    fun handle(actorId: Int, targetId: Int, type: Int, outcome: Int, flags: Int) {
        val now = FeedAnimations.now()
        val target = class_310.method_1551().field_1687?.method_8469(targetId) as? class_1309
        if (type == 8) {
            // Type 8 only records a mouth stain. No action is stored, so it neither holds nor
            // animates anyone.
            mouthStains[actorId] = MouthStain(now, target?.let { Blood.colour(it) } ?: 0xD01826)
            return
        }
        // Flag 4 plays the action faster
        val speed = if (flags and 0x4 != 0) 1.5f else 1f
        // Flag bit 0 means the action comes from behind, and bit 1 means the target is sleeping.
        val action = Action(type, actorId, targetId, outcome, flags and 0x1 != 0, flags and 0x2 != 0, now, speed)
        byActor[actorId] = action
        // Only other entities with a valid id are held as targets. A self-rip (type 17) wounds the
        // actor instead.
        if (targetId >= 0 && targetId != actorId) byTarget[targetId] = action
        // With no local player this comparison with null is false.
        val local = actorId == class_310.method_1551().field_1724?.method_5628()

        when (type) {
            1 -> {
                // The hand is bloodied from just after the pierce until well after the rip
                val fangs = now + 10f / speed
                val ripTime = now + 20f / speed
                val themColour = if (target == null) 0xD01826 else Blood.colour(target)
                // Outcome 2 leaves no hand stain, and neither does a target whose blood colour is
                // null.
                if (outcome != VampireRip.OUTCOME_IRON && themColour != null) {
                    // Example with now 0 and speed 1: the pierce is at 10 and the rip at 20. The
                    // stain shows from 11 until 240 and fades from 170.
                    handStains[actorId] = Stain(fangs + 1, ripTime + HAND_BLOOD_TICKS, HAND_BLOOD_FADE, themColour)
                    // The local player's screen is splattered when the rip lands
                    if (local) splatterDue = ripTime to themColour
                }
                if (outcome == VampireRip.OUTCOME_HEART && themColour != null && targetId >= 0) {
                    wounds[targetId] = Wound(ripTime, themColour, action.behind)
                    // The pool appears under the victim once the rip lands
                    poolsDue[targetId] = Wound(ripTime, themColour)
                }
                // The head is marked to come off at rip time, so isHeadless stays false until
                // then.
                if (outcome == VampireRip.OUTCOME_SKULL && targetId >= 0) headless[targetId] = ripTime
            }
            17 -> {
                // These offsets are plain ticks, not divided by speed as they are for type 1.
                val fangs = now + 10
                val ripTime = now + 20
                val themColour = target?.let { Blood.colour(it) } ?: 0xD01826
                handStains[actorId] = Stain(fangs + 1, ripTime + HAND_BLOOD_TICKS, HAND_BLOOD_FADE, themColour)
                // The actor is the one wounded here
                wounds[actorId] = Wound(ripTime, themColour)
                poolsDue[actorId] = Wound(ripTime, themColour)
                if (local) splatterDue = ripTime to themColour
            }
            12 -> {
                if (local) VampireOverlays.dodged(outcome)
            }
            14 -> {
                if (local) {
                    VampireOverlays.awakened()
                    CameraShake.start(2.5f, 30)
                }
            }
            4 -> {
                // The wrist stain shows from 6 ticks in until now + 100, fading over the last 30.
                wristStains[actorId] = Stain(now + 6f, now + 30 + WRIST_BLOOD_TICKS, WRIST_BLOOD_FADE)
            }
        }
    }

    fun clear() {
        byActor.clear()
        byTarget.clear()
        handStains.clear()
        wristStains.clear()
        mouthStains.clear()
        wounds.clear()
        poolsDue.clear()
        BloodPools.clear()
        shaken.clear()
        ribless.clear()
        headless.clear()
        stumps.clear()
        splatterDue = null
    }

    /** Advance (alpha is computed at render time); prune expired. Call each client tick. */
    fun tick(mc: class_310) {
        val now = FeedAnimations.now()
        // Age is scaled by speed, so a type 1 action at speed 1.5 reaches its 54 ticks after 36
        // real ticks.
        byActor.values.removeIf { it.age(now) > lengthOf(it.type) }
        byTarget.values.removeIf { it.age(now) > targetLengthOf(it) }
        handStains.values.removeIf { it.until < now }
        wristStains.values.removeIf { it.until < now }

        // Halfway through the mouth wipe, the blood smears faintly onto the hand
        for ((id, ms) in mouthStains) {
            val wipe = wipe(id) ?: continue
            // The smear has strength 0.30, so once it is set handBlood returns exactly 0.3 and
            // this test fails. That stops the smear being restarted every tick of the wipe. A
            // stronger stain that is still fresh is also never replaced by the faint one.
            if (wipe >= 0.5f && handBlood(id) < 0.3f) {
                handStains[id] = Stain(now, now + SMEAR_TICKS, SMEAR_FADE, ms.colour, SMEAR_STRENGTH)
            }
        }
        // A mouth stain lasts for the fresh window plus the wipe, 114 ticks in all.
        mouthStains.values.removeIf { now - it.start > MOUTH_BLOOD_TICKS + WIPE_TICKS }
        // Feeding again while the mouth is still bloody keeps it fresh
        for ((id, ms) in mouthStains.entries.toList()) {
            // Restarting the stain while its owner is still feeding keeps the mouth fresh, and the
            // wipe only begins 100 ticks after the last feed.
            if (FeedAnimations.byVampire.containsKey(id)) mouthStains[id] = MouthStain(now, ms.colour)
        }
        val level = mc.field_1687 ?: return
        // Pools whose time has come appear now
        for ((id, spout) in poolsDue.entries.toList()) {
            if (now < spout.from) continue
            // The entry is removed even if the entity is no longer loaded, so a missed pool is
            // never retried.
            poolsDue.remove(id)
            (level.method_8469(id) as? class_1309)?.let { BloodPools.add(it, spout.colour) }
        }
        // Wounds go once the entity is gone or has stood up again
        wounds.entries.removeIf { (id, w) ->
            val e = level.method_8469(id) as? class_1309
            // This reads as e == null || (elapsed > 40 && alive && upAgain). A wound on an entity
            // that is still present always lasts at least 40 ticks after it opens.
            e == null || now - w.from > 40f && e.method_5805() && upAgain(e)
        }
        // A target held by action 2 is released once it stands up again
        byTarget.entries.removeIf { (id, a) ->
            val e = level.method_8469(id) as? class_1309
            // A target of action 2 is normally held for 94 ticks. It is released early once 19
            // scaled ticks have passed and it is alive and standing.
            a.type == 2 && e != null && a.age(now) > 19f && e.method_5805() && upAgain(e)
        }
        // Heads and stumps are forgotten once the entity is no longer in the level.
        headless.keys.removeIf { level.method_8469(it) == null }
        stumps.removeIf { level.method_8469(it) == null }
        // This copies the var into a local so the null check holds for the rest of the block.
        val drop = splatterDue
        if (drop != null && now >= drop.first) {
            splatterDue = null
            VampireSenses.splatter(drop.second)
        }
        BloodPools.tick()

        // Players whose state marks them bloody keep their wrist or hand stain alive
        for (player in level.method_18456()) {
            val data = Vampirism.data(player)
            if (data.has(16)) {
                val existing = wristStains[player.method_5628()]
                // Keeping the earliest start and pushing the end 70 ticks ahead each tick holds
                // the stain at full while state 16 lasts. After the state ends it stays full for
                // 40 ticks, then fades over 30.
                wristStains[player.method_5628()] = Stain(existing?.from?.coerceAtMost(now) ?: now, now + WRIST_BLOOD_TICKS, WRIST_BLOOD_FADE)
            }
            if (data.has(2048)) {
                val existing = handStains[player.method_5628()]
                // The hand stain uses the wrist timings, so it lingers and fades the same way
                // after state 2048 ends.
                handStains[player.method_5628()] = Stain(existing?.from?.coerceAtMost(now) ?: now, now + WRIST_BLOOD_TICKS, WRIST_BLOOD_FADE)
            }
        }

        // While the local player is in state 2048, blood particles rise in front of them
        val player = mc.field_1724
        // This runs only on even game ticks, halving the particle rate.
        if (player != null && Vampirism.hasState(player, 2048) && level.method_8510() % 2L == 0L) {
            if (mc.field_1690.method_31044().method_31034()) {
                // First person: just in front of the view, towards the off side
                val look = player.method_5720()
                // This is look × world up, so it stays level whatever the view pitch.
                val right = look.method_1036(class_243(0.0, 1.0, 0.0)).method_1029()
                val up = right.method_1036(look).method_1029()
                // The sign is the opposite of the one dripFrom uses for the main arm, so particles
                // sit on the off-hand side.
                val side = if (player.method_6068() == class_1306.field_6183) -1.0 else 1.0
                val pos = player.method_5836(1f).method_1019(look.method_1021(0.60))
                    .method_1019(right.method_1021(0.34 * side)).method_1019(up.method_1021(-0.07))
                level.method_8406(BloodParticleOptions(0xD01826, 2, 0.3f), pos.field_1352, pos.field_1351, pos.field_1350, 0.0, 0.0, 0.0)
            } else {
                // Third person: in front of the body
                val forward = class_243.method_1030(0f, player.field_6283)
                val pos = player.method_19538().method_1019(forward.method_1021(0.45)).method_1031(0.0, 1.2, 0.0)
                level.method_8406(BloodParticleOptions(0xD01826, 2, 0.6f), pos.field_1352, pos.field_1351, pos.field_1350, 0.0, 0.0, 0.0)
            }
        }

        // Shake on the beats of your own action, and a flinch when one
        // lands on you.
        player ?: return
        byActor[player.method_5628()]?.let { action ->
            val t = action.age(now)
            when (action.type) {
                1 -> {
                    shakeOnce(action, t, "pierce", 10, 2.2f)
                    shakeOnce(action, t, "rip", 20, 3.0f)
                }
                2 -> {
                    shakeOnce(action, t, "grab", 4, 0.8f, 4)
                    shakeOnce(action, t, "snap", 9, 3.2f, 8)
                }
                3 -> shakeOnce(action, t, "stake", 5, 1.6f)
                9 -> shakeOnce(action, t, "stab", 6, 1.8f)
                10 -> shakeOnce(action, t, "counter", 8, 2.4f)
                11 -> shakeOnce(action, t, "self", 7, 3.0f, 8)
                17 -> {
                    shakeOnce(action, t, "pierce", 10, 3.0f, 8)
                    shakeOnce(action, t, "rip", 20, 3.5f, 8)
                }
                else -> {}
            }
        }
        byTarget[player.method_5628()]?.let { action ->
            val t = action.age(now)
            // Keying the flinch by the action's start time plays it once per action, even if a new
            // action reuses the same target.
            val key = "${action.start}:hit"
            val hitAt = when (action.type) {
                1 -> 10
                2 -> 9
                9 -> 6
                else -> null
            }
            if (hitAt != null && t >= hitAt && key !in shaken) { shaken += key; CameraShake.start(2.5f, 7) }
        }
        // Cleared only while no action of the local player runs, so beats already shaken do not
        // shake again.
        if (shaken.size > 64 && player.method_5628() !in byActor && player.method_5628() !in byTarget) shaken.clear()

        // Bloody hands drip from the main hand
        if (level.method_8510() % 3L == 0L) {
            for ((id, stain) in handStains) {
                // The 0.35 threshold is above the smear strength of 0.30, so a mouth smear never
                // drips. Only a full stain drips, and only until it fades below this level.
                if (handBlood(id) < 0.35f) continue
                val player = level.method_8469(id) as? class_1657 ?: continue
                val arm = player.method_6068()
                val from = dripFrom(mc, player, arm)
                level.method_8406(drip(stain.colour), from.field_1352, from.field_1351, from.field_1350, 0.0, 0.0, 0.0)
            }
        }
        // Cut wrists drip from the off hand
        if (level.method_8510() % 6L == 0L) {
            for (id in wristStains.keys) {
                // Wrists drip only above half opacity, which is before most of the fade.
                if (wristBlood(id) < 0.5f) continue
                val player = level.method_8469(id) as? class_1657 ?: continue
                // The opposite of the main arm is the off hand.
                val arm = player.method_6068().method_5928()
                val from = dripFrom(mc, player, arm)
                level.method_8406(drip(0xD01826), from.field_1352, from.field_1351, from.field_1350, 0.0, 0.0, 0.0)
            }
        }
    }

    /** A single drip particle in the given colour. */
    private fun drip(colour: Int) = BloodParticleOptions(colour, 0, 1.8f)

    /** Where blood drips from: the tracked wrist if known, an estimate in front of
     *  the view for the local player in first person, else a position from body yaw. */
    private fun dripFrom(mc: class_310, player: class_1657, arm: class_1306): class_243 {
        val wrist = HandPositions.wrist(player, arm)
        // A tracked wrist position always takes precedence over the estimates.
        if (wrist != null) return wrist
        if (player === mc.field_1724 && mc.field_1690.method_31044().method_31034()) {
            val look = player.method_5720()
            val right = look.method_1036(class_243(0.0, 1.0, 0.0)).method_1029()
            val up = right.method_1036(look).method_1029()
            val side = if (arm == class_1306.field_6183) 1.0 else -1.0
            return player.method_5836(1f).method_1019(look.method_1021(0.62))
                .method_1019(right.method_1021(0.36 * side)).method_1019(up.method_1021(-0.36))
        }
        return handPosition(player, arm)
    }

    /** Approximate hand position from the body yaw. */
    private fun handPosition(player: class_1657, arm: class_1306): class_243 {
        val yawRad = Math.toRadians(player.field_6283.toDouble())
        val side = if (arm == class_1306.field_6183) 1.0 else -1.0
        // At yaw 0 this is (−0.38, 0, 0) for the main-arm side and (0, 0, 0.10) forward. The hand
        // sits 0.72 above the feet.
        val right = class_243(-cos(yawRad), 0.0, -sin(yawRad)).method_1021(0.38 * side)
        val forward = class_243(-sin(yawRad), 0.0, cos(yawRad)).method_1021(0.10)
        return player.method_19538()
            .method_1019(right)
            .method_1019(forward)
            .method_1031(0.0, 0.72, 0.0)
    }

    @JvmStatic
    fun handBlood(entityId: Int): Float = handStains[entityId]?.alpha(FeedAnimations.now()) ?: 0f

    /** The colour of the blood on their hands. */
    @JvmStatic
    fun handColour(entityId: Int): Int = handStains[entityId]?.colour ?: 0xD01826

    /**
     * The colour (0x00RRGGBB) of the bloody wound [entityId] carries once it has opened, or null if none.
     */
    @JvmStatic
    fun wound(entityId: Int): Int? {
        val w = wounds[entityId] ?: return null
        // A wound recorded ahead of its rip stays hidden until the rip time.
        return if (FeedAnimations.now() >= w.from) w.colour else null
    }

    /** Whether the entity's head has come off yet. */
    @JvmStatic
    fun isHeadless(entityId: Int): Boolean = headless[entityId]?.let { FeedAnimations.now() >= it } ?: false

    @JvmStatic
    fun woundInBack(entityId: Int): Boolean = wounds[entityId]?.back ?: false

    /** Dodge camera offset (yaw, pitch) for the local player, or null when not dodging. */
    @JvmStatic
    fun dodgeCamera(): FloatArray? {
        val player = class_310.method_1551().field_1724 ?: return null
        val action = byActor[player.method_5628()] ?: return null
        if (action.type != 12) return null
        val t = action.age(FeedAnimations.now())
        // This gives sin(π·t/11), which is 0 at the start and at 11 ticks, matching the length of
        // type 12. It peaks at t = 5.5 with 7° of yaw and 3° of pitch.
        val k = sin((t / 11f).coerceIn(0f, 1f) * PI.toFloat()) // smooth in/out
        val dir = if (action.outcome == 0) -1f else 1f
        return floatArrayOf(dir * 7f * k, 3f * k)
    }

    /** Camera offset (yaw, pitch) for the local player's self-rip: the view is
     *  dragged down from just before the pierce until shortly after the rip.
     *  Null when no self-rip is running. */
    @JvmStatic
    fun selfRipCamera(): FloatArray? {
        val player = class_310.method_1551().field_1724 ?: return null
        val action = byActor[player.method_5628()] ?: return null
        if (action.type != 17) return null
        val t = action.age(FeedAnimations.now())
        val pierceT = 10f
        val ripT = 20f
        // eases in around the pierce
        val lurch = ((t - pierceT + 1.5f) / 2.5f).coerceIn(0f, 1f)
        // This eases out: lurch 0.5 gives 1 − 0.25 = 0.75.
        val seat = 1f - (1f - lurch) * (1f - lurch)
        // ...and fades out over 4 ticks after the rip
        val fade = 1f - ((t - ripT) / 4f).coerceIn(0f, 1f)
        val envelope = seat * fade
        if (envelope <= 0f) return null
        // a small oscillation on top
        val shake = sin(t * 0.9f) * 1.6f
        // Pitch reaches about 38° ± 1.6 at full envelope, and yaw sways by at most 0.8°.
        return floatArrayOf(shake * 0.5f * envelope, (38f + shake) * envelope)
    }

    /** Opacity of the blood on the entity's wrist. */
    @JvmStatic
    fun wristBlood(entityId: Int): Float = wristStains[entityId]?.alpha(FeedAnimations.now()) ?: 0f

    /** Opacity of the blood around the mouth: full until 30% into the wipe,
     *  then fading out by 90% of it. */
    fun mouthBlood(entityId: Int): Float {
        val ms = mouthStains[entityId] ?: return 0f
        val t = FeedAnimations.now() - ms.start
        // The mouth is full until 100 + 14 × 0.3 = 104.2 ticks.
        if (t < MOUTH_BLOOD_TICKS + WIPE_TICKS * 0.3f) return 1f
        // It then falls linearly to zero at 100 + 14 × 0.9 = 112.6 ticks, before the stain is
        // pruned at 114.
        return (1f - (t - MOUTH_BLOOD_TICKS - WIPE_TICKS * 0.3f) / (WIPE_TICKS * 0.6f)).coerceIn(0f, 1f)
    }

    /** The colour of the blood around the mouth. */
    fun mouthColour(entityId: Int): Int = mouthStains[entityId]?.colour ?: 0xD01826

    /** Wipe phase 0..1 once the fresh-blood window has elapsed; drives the
     *  raised-hand gesture. Null when not wiping, and while still feeding. */
    fun wipe(entityId: Int): Float? {
        if (FeedAnimations.byVampire.containsKey(entityId)) return null
        val ms = mouthStains[entityId] ?: return null
        val t = FeedAnimations.now() - ms.start - MOUTH_BLOOD_TICKS
        // Ticks 0 to 14 after the fresh window map to a phase of 0 to 1.
        return if (t in 0f..WIPE_TICKS) t / WIPE_TICKS else null
    }

    fun isBloody(entity: class_1297): Boolean = handBlood(entity.method_5628()) > 0f

    /** The item shown in the actor's hand after a rip or self-rip, or EMPTY.
     *  Outcome 0: the victim's heart; 1: a rib; 2: an iron chunk; 4: a skull. */
    @JvmStatic
    fun trophy(entity: class_1297): class_1799 {
        val action = byActor[entity.method_5628()] ?: return class_1799.field_8037
        val t = action.age(FeedAnimations.now())
        if (action.type == 17) {
            // The self-rip heart shows from the rip until the action is pruned at 75 scaled ticks,
            // and it is not cached.
            if (t < 20f) return class_1799.field_8037
            // Only shown while the main hand is empty
            val hand = (entity as? class_1309)?.method_6047()
            if (hand != null && !hand.method_7960()) return class_1799.field_8037
            return class_1799(ModItems.VAMPIRE_HEART)
        }
        if (action.type != 1) return class_1799.field_8037
        // The rip trophy shows only between scaled ticks 20 and 30, from the rip to ten ticks
        // after.
        if (t < 20f || t >= 30f) return class_1799.field_8037
        // Computed once per action so every frame shows the same item
        action.trophy?.let { return it }
        val level = class_310.method_1551().field_1687
        val result = when (action.outcome) {
            VampireRip.OUTCOME_HEART -> {
                // The victim's own heart item, or a plain heart if the victim is gone
                val victim = level?.method_8469(action.targetId) as? class_1309
                class_1799(if (victim != null) VampireRip.heartItem(victim.method_5864(), victim) else ModItems.HEART)
            }
            VampireRip.OUTCOME_RIB -> {
                val victim = level?.method_8469(action.targetId)  // may have despawned by render time — that's fine
                class_1799(if (victim?.method_5864() == class_1299.field_6076) ModItems.WITHER_RIB else ModItems.RIB)
            }
            VampireRip.OUTCOME_IRON -> class_1799(ModItems.IRON_CHUNK)
            VampireRip.OUTCOME_SKULL -> {
                // The victim's skull; a player's if the victim is gone
                val species = level?.method_8469(action.targetId)?.method_5864() ?: class_1299.field_6137
                class_1799(VampireRip.skullOf(species))
            }
            else -> class_1799.field_8037
        }
        action.trophy = result
        return result
    }

    private fun shakeOnce(action: Action, t: Float, key: String, at: Int, strength: Float, ticks: Int = 6) {
        // Keys are the start time plus the beat name, so each beat of each action shakes only
        // once.
        val id = "${action.start}:$key"
        if (t >= at && id !in shaken) { shaken += id; CameraShake.start(strength, ticks) }
    }
}
