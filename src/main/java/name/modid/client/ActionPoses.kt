/*
 * Drives pose overrides for humanoid models from the VampireActions records, which are keyed by
 * the entity id of the actor and of the target, and from per-player Vampirism state flags. pose
 * checks in a fixed priority: coffin, then an action the entity performs, then an action done to
 * it, then the staked NPC pose, then player state tweaks. Each branch hands the action's age t to
 * a private pose function. These blend part angles toward targets with `to`, weighted by the ramp
 * and snap easing curves. Because blending starts from whatever the parts already hold, the result
 * depends on the pose set before the call. The remaining public functions serve first-person arm
 * arrays, held-item transforms, villager limbs and the snapped head yaw, reading the same maps.
 */
package name.modid.client

import kotlin.jvm.JvmStatic
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import name.modid.item.ModItems
import name.modid.vampire.Coffins
import name.modid.vampire.VampireNpc
import name.modid.vampire.VampireRip
import name.modid.vampire.Vampirism
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1306
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_310
import net.minecraft.class_572
import net.minecraft.class_630
import org.joml.Quaternionf
import org.joml.Vector3f

/**
 * Holds no mutable state, only two constants, so every result is recomputed each frame from the
 * action maps and the age it is given.
 */
@Environment(EnvType.CLIENT)
object ActionPoses {

    /**
     * Radians for model parts. snappedHeadYaw converts it with Math.toDegrees, which turns it into
     * 90 degrees for the head-yaw value it returns.
     */
    private const val SNAPPED_HEAD_YAW = 1.5707964f
    /**
     * The tick a stake lands at; heldStake and stakeStillComing both cut off there.
     */
    const val STAKE_LANDS = 5f

    /**
     * Keeps the ramp and snap curves flat outside their window, so a pose holds its start value
     * before `from` and its end value after `to`.
     */
    private fun clamp01(x: Float): Float = x.coerceIn(0f, 1f)

    /** Irregular sway from two out-of-phase sines. */
    private fun writhe(t: Float): Float = sin(t * 0.45f) * 0.7f + sin(t * 0.29f + 2.1f) * 0.3f

    /**
     * Linear blend: t = 0 gives a, t = 1 gives b, and t = 0.25 from 0 to -2 gives -0.5.
     */
    private fun mix(a: Float, b: Float, t: Float) = a + (b - a) * t

    /** Smoothstep of t over [from, to]. */
    private fun ramp(t: Float, from: Float, to: Float): Float {
        // Every caller passes from < to, so the division is by a positive span. For ramp(11, 10,
        // 12), x = (11 - 10) / 2 = 0.5.
        val x = clamp01((t - from) / (to - from))
        // 3x² - 2x³ has zero slope at both ends. x = 0.5 gives 0.25 * 2 = 0.5, and x = 0.25 gives
        // 0.0625 * 2.5 = 0.15625.
        return x * x * (3 - 2 * x)
    }

    /** Cubic ease-out of t over [from, to]: fast start, soft landing. */
    private fun snap(t: Float, from: Float, to: Float): Float {
        // Same window normalisation as ramp, so both curves can be mixed freely on one time axis.
        val x = clamp01((t - from) / (to - from))
        // At x = 0.5 this already gives 1 - 0.125 = 0.875, against ramp's 0.5, which is why
        // strikes, snaps and thrusts use it.
        return 1f - (1f - x) * (1f - x) * (1f - x)
    }

    /** Blends a part's rotation toward (x, y, z) by t. */
    private fun to(part: class_630, x: Float, y: Float, z: Float, t: Float) {
        // k = 1 overwrites the angle and k = 0 leaves it untouched. Chained calls on one part
        // compose: from 0, to(-1.1, k = 1) and then to(-1.5, k = 0.5) leaves -1.3.
        part.field_3654 = mix(part.field_3654, x, t)
        part.field_3675 = mix(part.field_3675, y, t)
        part.field_3674 = mix(part.field_3674, z, t)
    }

    /**
     * side is +1 or -1 and multiplies the y and z angles, so one pose function mirrors correctly
     * for either main hand.
     */
    @Environment(EnvType.CLIENT)
    class Arms(val main: class_630, val off: class_630, val side: Float)

    /**
     * With side = 1, main is field_3401. Poses that name field_3401 and field_27433 directly
     * bypass this mirroring.
     */
    fun arms(model: class_572<*>, entity: class_1309): Arms {
        /**
         * Only a class_1657 whose method_6068 equals class_1306.field_6182 swaps the arms; every
         * other entity keeps field_3401 as main.
         */
        val leftHanded = entity is class_1657 && entity.method_6068() == class_1306.field_6182
        return if (leftHanded) Arms(model.field_27433, model.field_3401, -1f)
        else Arms(model.field_3401, model.field_27433, 1f)
    }

    /**
     * Resolves the actor by id in the client world. A missing world, a missing entity or a
     * non-class_1657 all fall to 1, so victim twists default to one direction.
     */
    private fun sideOf(entityId: Int): Float {
        val actor = class_310.method_1551().field_1687?.method_8469(entityId)
        if (actor !is class_1657) return 1f
        return if (actor.method_6068() == class_1306.field_6182) -1f else 1f
    }

    /** Returns true when an action or state took over the pose. */
    fun pose(model: class_572<*>, entity: class_1309, now: Float): Boolean {
        // The same id indexes both byActor and byTarget.
        val entityId = entity.method_5628()

        // Lying in a coffin.
        if (Coffins.inCoffin(entity)) {
            // The coffin pose writes the pivot x (field_3657) and all three angles outright
            // instead of blending, and it returns before any action is looked at, so it overrides
            // every other branch.
            model.field_3401.field_3657 = -3.6f
            model.field_27433.field_3657 = 3.6f
            model.field_3401.field_3654 = -0.34f
            model.field_3401.field_3675 = 0f
            model.field_3401.field_3674 = -0.85f
            model.field_27433.field_3654 = -0.18f
            model.field_27433.field_3675 = 0f
            model.field_27433.field_3674 = 0.85f
            return true
        }

        (VampireActions.byActor[entityId])?.let { action ->
            val arms = arms(model, entity)
            // The age in the caller's time units. The thresholds below (10, 20, 9 and so on) are
            // measured against it.
            val t = action.age(now)
            // Types with no branch here leave the parts as they are, yet the block still returns
            // true, so the caller treats the pose as taken over.
            when (action.type) {
                // The skull outcome picks the head pose first. Only otherwise does the sleeping
                // flag pick between the two heart poses.
                1 -> if (action.outcome == VampireRip.OUTCOME_SKULL)
                    headRip(model, arms, t)
                else if (action.sleeping) heartRipSleeper(model, arms, t)
                else heartRip(model, arms, t)
                2 -> neckSnap(model, arms, action.behind, t)
                3 -> stake(model, t)
                4 -> shareBlood(model, arms, t)
                5 -> {
                    // The weight starts at 1 and falls linearly to 0 at t = 10. At t = 4 it is
                    // 0.6, so the arms sit 60% of the way to the raised pose.
                    val s = 1f - clamp01(t / 10f)
                    to(model.field_3401, -0.3f, 0f, 1.1f, s)
                    to(model.field_27433, -0.3f, 0f, -1.1f, s)
                    model.field_3398.field_3654 = mix(model.field_3398.field_3654, -0.5f, s)
                }
                7 -> arrowBlock(model, arms, t)
                9 -> backStab(model, arms, action.outcome, t)
                10 -> counterStake(model, arms, action.outcome, t)
                11 -> selfStake(model, t)
                12 -> dodge(model, action.outcome, t)
                13 -> pullStake(model, arms, t)
                14 -> awaken(model, t)
                15 -> decapitate(model, arms, t)
                16 -> headGrab(model, arms, t)
                17 -> selfHeartRip(model, arms, t)
            }
            return true
        }

        // Reached only when the entity performs no action. Branches that do not return fall
        // through to the staked and player-state checks below.
        val asTarget = VampireActions.byTarget[entityId]
        if (asTarget != null) {
            val arms = arms(model, entity)
            val t = asTarget.age(now)
            when (asTarget.type) {
                // Before t = 10 the victim keeps its normal pose, and control falls through to the
                // later checks.
                1 -> if (t >= 10f) {
                    // The weight ramps 10 to 12: at t = 11 it is 0.5.
                    val g = ramp(t, 10f, 12f)
                    if (asTarget.outcome == VampireRip.OUTCOME_SKULL) {
                        skullTornVictim(model, arms, sideOf(asTarget.actorId), t)
                        return true
                    }
                    if (asTarget.sleeping) {
                        to(model.field_3398, -0.7f, model.field_3398.field_3675, 0f, g)
                        // The x target is relative, 0.6 below the current angle, so the sleeper's
                        // existing arm pitch is kept and pushed further.
                        to(model.field_3401, model.field_3401.field_3654 - 0.6f, 0f, 0.7f + writhe(t) * 0.1f, g)
                        to(model.field_27433, model.field_27433.field_3654 - 0.6f, 0f, -0.7f - writhe(t) * 0.1f, g)
                        return true
                    }

                    // These outcomes add a short flinch: it rises over 20 to 22 and fades over 23
                    // to 27. After 27 the weight is 0, so the branch still returns true but leaves
                    // the parts unchanged.
                    if (t >= 20f && (asTarget.outcome == VampireRip.OUTCOME_RIB
                                    || asTarget.outcome == VampireRip.OUTCOME_IRON)) {
                        // At t = 25, ramp(25, 20, 22) = 1 and ramp(25, 23, 27) = 0.5, so s = 0.5.
                        val s = ramp(t, 20f, 22f) * (1f - ramp(t, 23f, 27f))
                        to(model.field_3398, 0.6f, model.field_3398.field_3675, 0f, s)
                        to(arms.main, -0.9f, -0.6f * arms.side, 0f, s)
                        to(arms.off, -0.7f, 0.5f * arms.side, 0f, s)
                        return true
                    }
                    to(model.field_3398, -0.8f, model.field_3398.field_3675, 0.2f, g)
                    to(model.field_3401, -0.5f, 0f, 1.0f + writhe(t) * 0.1f, g)
                    to(model.field_27433, -0.5f, 0f, -1.0f - writhe(t) * 0.1f, g)
                    return true
                }
                2 -> {
                    // The victim's twist direction comes from the actor's handedness, so the head
                    // turns the way the actor's hands wrench.
                    neckSnapVictim(model, sideOf(asTarget.actorId), t)
                    return true
                }
                3 -> if (t >= 5f && t < 15f) {
                    // At t = 12 the weight is 1 * (1 - 0.5) = 0.5. By t = 14.8, ramp is about
                    // 0.997, so jolt is about 0.003.
                    val jolt = snap(t, 5f, 6.5f) * (1f - ramp(t, 9f, 15f))
                    to(model.field_3398, -0.85f, model.field_3398.field_3675, 0f, jolt)
                    to(model.field_3401, -0.45f, 0f, 1.05f + writhe(t) * 0.1f, jolt)
                    to(model.field_27433, -0.45f, 0f, -1.05f - writhe(t) * 0.1f, jolt)
                    // The body pitch is written even on frames whose jolt is too small to claim
                    // the pose, and it then scales toward 0.
                    model.field_3391.field_3654 = -0.15f * jolt
                    // Below 0.05 the jolt is treated as over, and the later state checks may run.
                    if (jolt > 0.05f) return true
                }
                9 -> if (t >= 6f) {
                    // Both outcomes share this 6 to 7.5 snap, and outcome 0 then fades it out over
                    // 9 to 14.
                    val g = snap(t, 6f, 7.5f)
                    if (asTarget.outcome == 0) {
                        val s = g * (1f - ramp(t, 9f, 14f))
                        to(model.field_3398, -0.7f, model.field_3398.field_3675, 0f, s)
                        to(model.field_3401, -0.2f, 0f, 0.6f, s)
                        to(model.field_27433, -0.2f, 0f, -0.6f, s)
                    } else {
                        to(model.field_3398, -0.9f, model.field_3398.field_3675, 0.15f, g)
                        to(model.field_3401, -0.4f, 0f, 1.0f, g)
                        to(model.field_27433, -0.4f, 0f, -1.0f, g)
                    }
                    return true
                }
                10 -> {
                    // The grab on the main arm plays regardless of outcome. The head reaction
                    // waits for the hit window at 7.5 to 8.5.
                    val grab = ramp(t, 0f, 2f)
                    to(arms.main, -1.2f, -0.2f * arms.side, 0.9f * arms.side, grab)
                    val hit = snap(t, 7.5f, 8.5f)
                    if (asTarget.outcome == 0) {
                        // Outcome 0 turns the head 0.6 off its current yaw and tilts it. Any other
                        // outcome pitches it forward and drops the off arm.
                        to(model.field_3398, 0.2f, model.field_3398.field_3675 - 0.6f, 0.7f, hit)
                    } else {
                        to(model.field_3398, -0.8f, model.field_3398.field_3675, 0f, hit)
                        to(arms.off, -0.4f, 0f, -1.0f * arms.side, hit)
                    }
                    return true
                }
                15 -> {
                    decapitatedVictim(model, t)
                    return true
                }
            }
        }

        // Uses k = 1, so the slump replaces the existing angles entirely.
        if (entity is VampireNpc && entity.isStaked && !entity.isKnockedOut) {
            to(model.field_3398, 0.75f, 0f, 0.1f, 1f)
            to(model.field_3401, -0.35f, 0f, 0.15f, 1f)
            to(model.field_27433, -0.35f, 0f, -0.15f, 1f)
            return true
        }

        if (entity is class_1657) {
            val data = Vampirism.data(entity)
            // State 4 wins over every other player state because it returns here.
            if (data.has(4)) {
                // Same slumped pose as a staked NPC.
                to(model.field_3398, 0.75f, 0f, 0.1f, 1f)
                to(model.field_3401, -0.35f, 0f, 0.15f, 1f)
                to(model.field_27433, -0.35f, 0f, -0.15f, 1f)
                return true
            }
            val arms = arms(model, entity)

            // If states 16 and 2048 are both set, the 2048 call below sets the off arm with k = 1
            // and replaces this one.
            if (data.has(16)) to(arms.off, -1.45f, 0.15f * arms.side, 0f, 1f)
            if (data.has(2048)) {
                to(arms.off, -1.0f, 0.35f * arms.side, 0f, 1f)
                to(arms.main, -1.4f, -0.6f * arms.side, 0f, 1f)
            }
            // k = 0.85 pulls both arms most of the way to hanging with a slight spread, and leaves
            // 15% of their current angles.
            if (data.has(1024)) {
                to(model.field_3401, 0f, 0f, 0.05f, 0.85f)
                to(model.field_27433, 0f, 0f, -0.05f, 0.85f)
            }

            // wipe yields the wipe progress for this entity or null. wipeMouth expects it to run
            // from 0 to 1.
            VampireActions.wipe(entity.method_5628())?.let { w -> wipeMouth(model, arms, w) }

            // Head pitch moves 60% of the way toward 0.4, so from 0 it becomes 0.24.
            if (data.has(1)) model.field_3398.field_3654 =
                mix(model.field_3398.field_3654, 0.4f, 0.6f)
        }
        // The player-state tweaks above still return false, although they have moved parts.
        return false
    }

    /**
     * Three phases keyed by t: draw back until 10, thrust until 20, yank after. The off arm and
     * head blends run in every phase.
     */
    private fun heartRip(model: class_572<*>, arms: Arms, t: Float) {
        val pierce = 10f
        val rip = 20f
        // The free hand clamps over the chest.
        to(arms.off, -1.45f, 0.45f * arms.side, 0f, ramp(t, 0f, 3f))
        // Head tips down.
        to(model.field_3398, 0.25f, model.field_3398.field_3675, 0f, ramp(t, 0f, 4f))
        when {
            t < pierce -> {
                // Draw back.
                to(arms.main, -0.45f, 0.25f * arms.side, 0.60f * arms.side, ramp(t, 0f, pierce))
            }
            t < rip -> {
                // snap over 10 to 11.5: at t = 10.75 thrust is 0.875.
                val thrust = snap(t, pierce, pierce + 1.5f)
                // The writhe term is scaled by thrust, so the wrist only works once the hand is
                // in.
                to(arms.main, -1.70f, -0.3f * arms.side, 0.05f * arms.side + writhe(t) * 0.05f * thrust,
                    thrust)
                arms.main.field_3655 -= 3.5f * thrust // forward, into him
            }
            else -> {
                // field_3655 moves back by up to 1.5 here, from whatever pivot z the part holds.
                val yank = ramp(t, rip, rip + 2.5f)
                to(arms.main, -2.10f, -0.15f * arms.side, 0.10f * arms.side, yank)
                arms.main.field_3655 += 1.5f * yank
            }
        }
    }

    /** Both hands on the head, the wrench, then the yank. */
    private fun headRip(model: class_572<*>, arms: Arms, t: Float) {
        val grip = 10f
        val rip = 20f
        val s = arms.side
        // snap over 0 to 6: at t = 3 this gives 0.875, so the hands are nearly on the head halfway
        // through.
        val reach = snap(t, 0f, grip * 0.6f) // hands close in before the wrench starts
        to(model.field_3398, 0.20f, model.field_3398.field_3675, 0f, reach)
        if (t < rip) {
            to(arms.main, -2.05f, -0.4f * s, 0f, reach)
            to(arms.off, -2.05f, 0.4f * s, 0f, reach)
            val wrench = ramp(t, grip, rip)
            // Both hands roll the head around, hard.
            arms.main.field_3674 += 0.95f * s * wrench
            arms.off.field_3674 += 0.95f * s * wrench
            arms.main.field_3654 += 0.35f * wrench
            arms.off.field_3654 -= 0.35f * wrench
        } else {
            // Weight 1 sets the values outright. The main arm's z starts at 0.95 * side, the same
            // value the wrench phase ends on.
            val yank = snap(t, rip, rip + 2f)
            // Up and out; the off hand drops away.
            to(arms.main, mix(-2.05f, -2.90f, yank), mix(-0.4f, -0.15f, yank) * s,
                mix(0.95f, 0.25f, yank) * s, 1f)
            // The off arm uses a slower 4-unit ramp than the 2-unit yank, so it falls away after
            // the main hand has pulled up.
            to(arms.off, mix(-1.7f, -0.3f, ramp(t, rip, rip + 4f)),
                0.4f * s * (1f - ramp(t, rip, rip + 4f)), -0.15f * s, 1f)
            to(model.field_3398, -0.3f, model.field_3398.field_3675, 0f, yank)
        }
    }

    /**
     * twist is +1 or -1 from sideOf and mirrors the head yaw and roll. Before t = 10, g is 0, so
     * nothing changes.
     */
    private fun skullTornVictim(model: class_572<*>, arms: Arms, twist: Float, t: Float) {
        val grip = 10f
        val rip = 20f
        if (t < rip) {
            // Head twisted round, arms clawing up.
            val g = ramp(t, grip, grip + 2f)
            // Yaw climbs with ramp(grip, rip) while g fades the whole pose in over 10 to 12. At t
            // = 20 the head sits at -1.45 * twist.
            to(model.field_3398, -0.2f, -1.45f * twist * ramp(t, grip, rip),
                0.2f * twist * ramp(t, grip, rip), g)
            to(model.field_3401, -2.3f + writhe(t) * 0.1f, -0.35f, 0.15f, g)
            to(model.field_27433, -2.3f - writhe(t) * 0.1f, 0.35f, -0.15f, g)
        } else {
            // The collapse: arms fall.
            val limp = ramp(t, rip, rip + 3f)
            val sway = writhe(t) * 0.06f
            to(model.field_3401, 0.10f + sway, 0f, 0.12f, limp)
            to(model.field_27433, 0.10f - sway, 0f, -0.12f, limp)
            // The body pitch blends by limp, so it settles at 0.08 plus half the sway once t
            // passes 23.
            model.field_3391.field_3654 = mix(model.field_3391.field_3654, 0.08f + sway * 0.5f, limp)
        }
    }

    /** Quick sidestep turn, then back. */
    private fun dodge(model: class_572<*>, side: Int, t: Float) {
        // The turn is full by 1.5 and fades over 5 to 11. At t = 8, k = 1 - 0.5 = 0.5.
        val k = snap(t, 0f, 1.5f) * (1f - ramp(t, 5f, 11f))
        val dir = if (side == 0) 1f else -1f
        // Outcome 0 turns one way and any other outcome turns the other.
        val turn = 0.75f * dir * k
        model.field_3391.field_3675 = turn
        // Shoulders follow the turn.
        model.field_3401.field_3655 = sin(turn) * 5f
        model.field_3401.field_3657 = -cos(turn) * 5f
        model.field_27433.field_3655 = -sin(turn) * 5f
        model.field_27433.field_3657 = cos(turn) * 5f
        // Arms turn with the body; the outer one swings out.
        model.field_3401.field_3675 += turn
        model.field_27433.field_3675 += turn
        val out = if (dir > 0f) model.field_27433 else model.field_3401
        to(out, -0.6f, 0f, -0.9f * dir, k)
        to(model.field_3398, 0.35f, model.field_3398.field_3675 + turn * 0.6f, 0.4f * dir, k)
    }

    /** Grab the stake, yank it out, fling it away. */
    private fun pullStake(model: class_572<*>, arms: Arms, t: Float) {
        val grab = ramp(t, 0f, 3f)
        val yank = snap(t, 4f, 6f)
        val fling = snap(t, 6f, 8f)
        val gone = 1f - ramp(t, 10f, 16f)
        // The three main-arm blends stack, each starting from the last. At t = 5 (grab 1, yank
        // 0.875, fling 0) the x angle is -1.10 + (-0.40 * 0.875) = -1.45.
        to(arms.main, -1.10f, -0.7f * arms.side, 0f, grab * gone) // grip
        to(arms.main, -1.50f, 0.3f * arms.side, 0.6f * arms.side, yank * gone) // yank
        to(arms.main, -0.90f, 0.2f * arms.side, 1.3f * arms.side, fling * gone) // out and up
        // The pitch target itself moves with yank, from 0.45 down to -0.15, so the head looks down
        // at the grip and then lifts.
        to(model.field_3398, 0.45f - 0.6f * yank, model.field_3398.field_3675, 0f, grab * gone)
        to(arms.off, -0.3f, 0f, -0.35f * arms.side, yank * gone)
    }

    /** Shuddering awake, then easing back. */
    private fun awaken(model: class_572<*>, t: Float) {
        // Eases in over 0 to 8, holds, then eases out over 40 to 60.
        val k = ramp(t, 0f, 8f) * (1f - ramp(t, 40f, 60f))
        val shudder = writhe(t) * 0.05f * k
        to(model.field_3398, -0.85f + shudder, model.field_3398.field_3675, 0f, k)
        to(model.field_3401, -0.35f + shudder, 0f, 0.75f, k)
        to(model.field_27433, -0.35f - shudder, 0f, -0.75f, k)
    }

    private fun heartRipSleeper(model: class_572<*>, arms: Arms, t: Float) {
        val pierce = 10f
        val rip = 20f
        // Head pitch 0.85 is steeper than the awake victim's 0.25, to look down at the sleeper.
        to(model.field_3398, 0.85f, model.field_3398.field_3675, 0f, ramp(t, 0f, 4f))
        to(arms.off, -0.8f, 0.2f * arms.side, 0f, ramp(t, 0f, 3f))
        when {
            // Raised high over the sleeper.
            t < pierce -> to(arms.main, -2.9f, -0.1f * arms.side, 0.2f * arms.side, ramp(t, 0f, pierce))
            t < rip -> {
                // A 1.2-unit snap, shorter than heartRip's 1.5.
                val plunge = snap(t, pierce, pierce + 1.2f)
                to(arms.main, -0.75f, -0.2f * arms.side, writhe(t) * 0.04f * plunge, plunge)
                arms.main.field_3655 -= 2f * plunge
            }
            else -> to(arms.main, -2.5f, -0.1f * arms.side, 0.15f * arms.side, ramp(t, rip, rip + 2.5f))
        }
    }

    private fun neckSnap(model: class_572<*>, arms: Arms, behind: Boolean, t: Float) {
        val grab = 4f
        val snapAt = 9f
        val reach = snap(t, 0f, grab)
        val s = arms.side
        // From behind, the main arm reaches higher and the off arm wider. From the front both arms
        // mirror.
        if (behind) {
            to(arms.main, -2.25f, -0.5f * s, 0f, reach)
            to(arms.off, -1.5f, 0.7f * s, 0f, reach)
        } else {
            to(arms.main, -1.95f, -0.42f * s, 0f, reach)
            to(arms.off, -1.95f, 0.42f * s, 0f, reach)
        }
        // A small counter-turn before the snap.
        val windUp = ramp(t, grab, snapAt - 1f) * (1f - snap(t, snapAt - 1f, snapAt))
        arms.main.field_3674 -= 0.18f * s * windUp
        arms.off.field_3674 -= 0.18f * s * windUp
        val twist = snap(t, snapAt - 0.6f, snapAt + 0.3f)
        // ramp over 12 to 16: the twist is released and the arms drop toward rest.
        val release = ramp(t, snapAt + 3f, 16f)
        val k = twist * (1f - release)
        arms.main.field_3674 += 0.85f * s * k
        arms.off.field_3674 += 0.85f * s * k
        arms.main.field_3654 += 0.45f * k
        arms.off.field_3654 -= 0.45f * k
        to(arms.main, -0.2f, 0f, 0.1f * s, release)
        to(arms.off, -0.2f, 0f, -0.1f * s, release)
        // The yaw target is 0 here, unlike most poses that keep the current yaw.
        to(model.field_3398, 0.3f, 0f, 0f, reach)
    }

    /** Back-swing, then one stroke across the neck. */
    private fun decapitate(model: class_572<*>, arms: Arms, t: Float) {
        val slamAt = 9f
        val s = arms.side
        // At t = 8, back = 1 (ramp done, snap not started). By t = 9 it is 0.
        val back = ramp(t, 0f, slamAt - 1.5f) * (1f - snap(t, slamAt - 1f, slamAt))
        val slam = snap(t, slamAt - 1f, slamAt + 0.5f)
        val release = ramp(t, slamAt + 3f, 20f)
        to(arms.main, -1.3f, 0.9f * s, 1.25f * s, back)
        // The body yaw is written outright. At t = 8 it is 0.45 * side, and at t = 9.5 (slam 1,
        // release 0) it is -0.5 * side.
        model.field_3391.field_3675 = 0.45f * s * back - 0.5f * s * slam * (1f - release)
        // slam is 0 before t = 8, so the stroke blends are skipped during the back-swing.
        if (slam > 0f) {
            val k = slam * (1f - release)
            to(arms.main, -1.50f, -0.75f * s, 0.12f * s, k)
            to(arms.off, -0.35f, 0f, -0.25f * s, k)
        }
    }

    /** Both hands clamp the head and hold it still. */
    private fun headGrab(model: class_572<*>, arms: Arms, t: Float) {
        val end = 30f
        val s = arms.side
        // Grips in by 2.5 and lets go over 24 to 30.
        val k = snap(t, 0f, 2.5f) * (1f - ramp(t, end - 6f, end))
        to(arms.main, -1.75f, -0.4f * s, 0f, k)
        to(arms.off, -1.75f, 0.4f * s, 0f, k)
        // The grip tightens once.
        val wrench = snap(t, 1.5f, 4f) * (1f - ramp(t, 4f, 9f))
        arms.main.field_3674 += 0.3f * s * wrench
        arms.off.field_3674 += 0.3f * s * wrench
        to(model.field_3398, 0.12f, model.field_3398.field_3675, 0f, k)
    }

    /** The beheaded victim. */
    private fun decapitatedVictim(model: class_572<*>, t: Float) {
        val slamAt = 9f
        // Before the stroke only the head eases toward the side turn. The arms are left as they
        // are.
        if (t < slamAt) {
            val k = ramp(t, 0f, slamAt)
            to(model.field_3398, -0.1f, 0.35f, 0f, k)
            return
        }
        // The stroke: a jerk, fading twitches, then still.
        val jerk = snap(t, slamAt, slamAt + 1.5f) * (1f - ramp(t, slamAt + 2f, slamAt + 14f))
        // writhe at triple speed gives fast twitches, fading to nothing by t = 49.
        val twitch = writhe(t * 3f) * 0.18f * (1f - ramp(t, slamAt, slamAt + 40))
        // Weight 1 writes the arms outright, so after all fades they rest at x 0 with z of plus or
        // minus 0.05.
        to(model.field_3401, -0.6f * jerk + twitch, 0f, 0.55f * jerk + 0.05f, 1f)
        to(model.field_27433, -0.6f * jerk - twitch, 0f, -0.55f * jerk - 0.05f, 1f)
        model.field_3391.field_3654 = 0.08f * jerk
    }

    /** The neck-snap victim: struggling against the grip, then the head turned a quarter round. */
    private fun neckSnapVictim(model: class_572<*>, twist: Float, t: Float) {
        val grab = 4f
        val snapAt = 9f
        // The switch at 8.7 lines up with the actor's twist snap, which starts at 8.4 and is
        // mostly done by then.
        if (t >= snapAt - 0.3f) {
            val k = snap(t, snapAt - 0.3f, snapAt + 0.4f)
            // Written directly, not blended. Yaw goes from -0.25 * twist to a quarter turn by 9.4,
            // matching snappedHeadYaw's window.
            model.field_3398.field_3675 = mix(-0.25f, SNAPPED_HEAD_YAW, k) * twist
            model.field_3398.field_3674 = 0.2f * k * twist
            model.field_3398.field_3654 = 0.25f * k
            // The collapse: arms drop.
            to(model.field_3401, 0f, 0f, 0.10f, k)
            to(model.field_27433, 0f, 0f, -0.10f, k)
        } else {
            val s = ramp(t, 0f, grab)
            // Yaw eases toward -0.25 * twist over 4 to 9, about the value the snap branch starts
            // from.
            to(model.field_3398, -0.3f, -0.25f * twist * ramp(t, grab, snapAt), 0.1f * twist, s)
            to(model.field_3401, -1.25f + writhe(t) * 0.1f, -0.3f, 0.25f, s)
            to(model.field_27433, -1.25f - writhe(t) * 0.1f, 0.3f, -0.25f, s)
        }
    }

    /** The attacker's back stab: off hand forward, blade drawn and driven home. */
    private fun backStab(model: class_572<*>, arms: Arms, outcome: Int, t: Float) {
        to(arms.off, -1.5f, 0.3f * arms.side, 0f, ramp(t, 0f, 3f))
        to(model.field_3398, 0.25f, model.field_3398.field_3675, 0f, ramp(t, 0f, 3f))
        val draw = ramp(t, 0f, 4.5f)
        // The draw target is weighted by (1 - thrust), so the wind-up fades out while the thrust
        // takes over.
        val thrust = snap(t, 5f, 6.2f)
        to(arms.main, -0.35f, 0.2f * arms.side, 0.55f * arms.side, draw * (1f - thrust))
        to(arms.main, -1.65f, -0.15f * arms.side, 0f, thrust)
        // Only outcome 0 pulls the blade arm back over 9 to 13. Other outcomes hold the thrust.
        if (outcome == 0)
            to(arms.main, -0.8f, 0f, 0.3f * arms.side, ramp(t, 9f, 13f))
    }

    /** The counter with a stake: raise it, then strike. */
    private fun counterStake(model: class_572<*>, arms: Arms, outcome: Int, t: Float) {
        val strikeAt = 8f
        to(arms.off, -1.45f, 0.35f * arms.side, 0f, snap(t, 0f, 1.5f))
        // The raise runs 1.5 to 6.5 and the strike 7 to 8. Their overlap is faded by (1 - strike).
        val raise = ramp(t, 1.5f, strikeAt - 1.5f)
        val strike = snap(t, strikeAt - 1f, strikeAt)
        // Outcome 0 raises wide and strikes across. Other outcomes raise straight up and strike
        // downward.
        if (outcome == 0) {
            to(arms.main, -2.4f, 0.4f * arms.side, 0.7f * arms.side, raise * (1f - strike))
            to(arms.main, -1.95f, -0.95f * arms.side, 0f, strike)
        } else {
            to(arms.main, -2.6f, 0f, 0.2f * arms.side, raise * (1f - strike))
            to(arms.main, -1.55f, -0.1f * arms.side, 0f, strike)
        }
        to(model.field_3398, 0.15f, model.field_3398.field_3675, 0f, raise)
    }

    /**
     * The heart rip on oneself: the hand is raised, driven into the chest and held there,
     * then pulled out.
     */
    private fun selfHeartRip(model: class_572<*>, arms: Arms, t: Float) {
        val pierce = 10f
        val rip = 20f
        val up = ramp(t, 0f, pierce - 1f)
        val thrust = snap(t, pierce, pierce + 1.5f)
        val yank = ramp(t, rip, rip + 3f)
        // Nonzero from t = 10 until the yank finishes at 23. It gates both the pinned-hand phase
        // and the body lean.
        val inside = thrust * (1f - yank)
        to(arms.main, -2.30f, 0.35f * arms.side, 0.25f * arms.side, up * (1f - thrust))
        to(model.field_3398, 0.35f, model.field_3398.field_3675, 0f, up * (1f - thrust))
        if (inside > 0f) {
            val dig = writhe(t)
            model.field_3391.field_3654 = mix(model.field_3391.field_3654, 0.30f, inside)
            // Hand pinned to a point on the chest, moving with the body.
            val shoulder = Vector3f(-4.6f * arms.side, 2.6f, -2.7f)
            // A chest point in field_3391's own space, moved by the body's rotation. With writhe
            // between -1 and 1, its x offset runs 0.4 to 1.0 times side.
            val hand = partToModel(model.field_3391, (0.7f + 0.3f * dig) * arms.side,
                5.0f + 0.4f * dig, 0.4f)
            reach(arms.main, shoulder, hand, inside)
            to(arms.off, -0.4f + writhe(t + 3f) * 0.08f, 0.7f * arms.side, 0f, inside)
            to(model.field_3398, 0.8f, model.field_3398.field_3675, 0f, inside)
        }
        if (yank > 0f) {
            // Sway starts only from t = 28 and reaches full strength at 40, a slow idle after the
            // pull.
            val sway = writhe(t) * ramp(t, rip + 8f, rip + 20f)
            to(arms.main, -1.75f + sway * 0.1f, -0.35f * arms.side, 0.05f * arms.side, yank)
            to(arms.off, -0.15f, 0f, -0.25f * arms.side + sway * 0.1f, yank)
            to(model.field_3398, 0.25f + 0.15f * sway, model.field_3398.field_3675, 0.1f * sway, yank)
            model.field_3391.field_3654 = mix(model.field_3391.field_3654, 0.08f, yank)
        }
    }

    /**
     * Aims an arm from the shoulder at a target point, moving its pivot to the shoulder
     * and scaling its length (field_37939) to the span.
     */
    private fun reach(arm: class_630, shoulder: Vector3f, target: Vector3f, k: Float) {
        // Works in model space: the pivot, angles and length are all derived from the
        // shoulder-to-target vector.
        val dir = Vector3f(target).sub(shoulder)
        val len = dir.length()
        // The 0.01 floor avoids dividing by zero when the target sits on the shoulder.
        dir.div(len.coerceAtLeast(0.01f))
        // dir (0, 1, 0) gives x = 0, the part's unrotated direction. dir (0, 0, -1) gives x = -π/2
        // and y = atan2(0, 1) = 0.
        to(arm, -acos(dir.y.coerceIn(-1f, 1f)), atan2(-dir.x, -dir.z), 0f, k)
        arm.field_3657 = mix(arm.field_3657, shoulder.x, k)
        arm.field_3656 = mix(arm.field_3656, shoulder.y, k)
        arm.field_3655 = mix(arm.field_3655, shoulder.z, k)
        // A span of 10 gives 1, so the length follows the distance.
        arm.field_37939 = mix(arm.field_37939, len / 10f, k)
    }

    /** Both hands raise the stake overhead, then plunge it down. */
    private fun selfStake(model: class_572<*>, t: Float) {
        // up fades the whole pose in. plunge then moves the targets themselves, from overhead to
        // low.
        val up = ramp(t, 0f, 5f)
        val plunge = snap(t, 6f, 7.5f)
        to(model.field_3401, mix(-2.8f, -0.75f, plunge), mix(-0.3f, -0.55f, plunge), 0f, up)
        to(model.field_27433, mix(-2.8f, -0.75f, plunge), mix(0.3f, 0.55f, plunge), 0f, up)
        to(model.field_3398, mix(-0.2f, 0.8f, plunge), 0f, 0f, up)
    }

    private fun shareBlood(model: class_572<*>, arms: Arms, t: Float) {
        if (t < 10f) {
            // Wrist held out.
            val g = ramp(t, 0f, 4f)
            to(arms.off, -1.9f, 0.75f * arms.side, 0f, g)
            to(model.field_3398, 0.45f, 0.3f * arms.side, 0f, g)
        } else {
            // After t = 10 the wrist is drawn back by blending from wherever the first phase left
            // it.
            val g = ramp(t, 10f, 13f)
            to(arms.off, -1.5f, 0.2f * arms.side, 0f, g)
        }
    }

    private fun stake(model: class_572<*>, t: Float) {
        val up = ramp(t, 0f, 3f)
        // At t = 4.75, down = 0.875, so x = -2.9 + 1.8 * 0.875 = -1.325.
        val down = snap(t, 4f, 5.5f)
        val x = mix(-2.9f, -1.1f, down)
        to(model.field_3401, x, -0.35f, 0f, up)
        to(model.field_27433, x, 0.35f, 0f, up)
        // Head follows the stake down.
        to(model.field_3398, 0.35f * down, 0f, 0f, up)
    }

    private fun arrowBlock(model: class_572<*>, arms: Arms, t: Float) {
        val k = snap(t, 0f, 1.5f) * (1f - ramp(t, 4f, 8f))
        to(arms.main, -1.75f, -0.75f * arms.side, 0.2f * arms.side, k)
        // The x and y targets are the current values, so only the head roll is eased toward 0.
        to(model.field_3398, model.field_3398.field_3654, model.field_3398.field_3675, 0f, k)
    }

    /** The main hand sweeps across the mouth as w runs from 0 to 1. */
    private fun wipeMouth(model: class_572<*>, arms: Arms, w: Float) {
        // Fades in over w 0 to 0.26 and out over 0.8 to 1.
        val lift = ramp(w, 0f, 0.26f) * (1f - ramp(w, 0.8f, 1f))
        // Returns early so that near-zero lift does not overwrite the main arm's pivot.
        if (lift <= 0.001f) return
        // At w = 0.5, sweep is about 0.47, so across is about -0.35 * side, just past the mouth's
        // centre.
        val sweep = ramp(w, 0.24f, 0.78f)
        val head = model.field_3398
        // Head pitch is pulled toward 0.6 of itself plus 0.12, a damped nod that blends in by
        // lift.
        head.field_3654 = mix(head.field_3654, head.field_3654 * 0.6f + 0.12f, lift)
        head.field_3675 = mix(head.field_3675, head.field_3675 * 0.8f + 0.2f * arms.side, lift)
        // Target point in front of the mouth, in the head's own space.
        val across = mix(2.2f, -3.2f, sweep) * arms.side
        val target = partToModel(head, across, -1.7f, -6.1f)
        val shoulder = Vector3f(arms.main.field_3657, arms.main.field_3656, arms.main.field_3655)
        val toTarget = Vector3f(target).sub(shoulder)
        val distance = toTarget.length()
        val dir = Vector3f(toTarget).div(distance.coerceAtLeast(0.01f))
        // Keep the arm's length and move its pivot so the hand ends on the target.
        val reach = 9.06f
        val pivot = Vector3f(target).sub(Vector3f(dir).mul(reach))
        val x = -acos(dir.y.coerceIn(-1f, 1f))
        val y = atan2(-dir.x, -dir.z)
        to(arms.main, x, y, 0f, lift)
        arms.main.field_3657 = mix(arms.main.field_3657, pivot.x, lift)
        arms.main.field_3656 = mix(arms.main.field_3656, pivot.y, lift)
        arms.main.field_3655 = mix(arms.main.field_3655, pivot.z, lift)
    }

    /** Rotate a part-local offset by the part's rotation and add its pivot. */
    private fun partToModel(part: class_630, x: Float, y: Float, z: Float): Vector3f =
        Vector3f(x, y, z).rotate(Quaternionf().rotationZYX(part.field_3674, part.field_3675, part.field_3654))
            .add(part.field_3657, part.field_3656, part.field_3655)

    /** The snapped victim's head yaw in degrees, eased toward a quarter turn. */
    @JvmStatic
    fun snappedHeadYaw(entity: class_1309, netHeadYaw: Float): Float {
        // Only a neck-snap target (type 2) is affected. Any other entity keeps netHeadYaw.
        val action = VampireActions.byTarget[entity.method_5628()]?.takeIf {
            it.type == 2
        } ?: return netHeadYaw
        val snapAt = 9f
        val t = action.age(FeedAnimations.now())
        if (t < snapAt - 0.3f) return netHeadYaw // not snapped yet
        // The same 8.7 to 9.4 window as neckSnapVictim. By 9.4 the yaw is 90 degrees times the
        // actor's side.
        val k = snap(t, snapAt - 0.3f, snapAt + 0.4f)
        return mix(netHeadYaw, Math.toDegrees(SNAPPED_HEAD_YAW.toDouble()).toFloat() * sideOf(action.actorId), k)
    }

    /**
     * Poses a villager's head and arms while it is a target. Returns true when it set
     * the limbs.
     */
    fun poseVillager(head: class_630, arms: class_630, entity: class_1309, now: Float): Boolean {
        // Entities that are not targets return false straight away.
        val action = VampireActions.byTarget[entity.method_5628()] ?: return false
        val t = action.age(now)
        when (action.type) {
            // Type 1 writes fixed angles from t = 10. Before that it falls to the final false.
            1 -> if (t >= 10f) {
                head.field_3654 = -0.8f
                arms.field_3654 = -1.2f + writhe(t) * 0.1f
                return true
            }
            2 -> {
                val snapAt = 9f
                if (t >= snapAt - 0.3f) {
                    val k = snap(t, snapAt - 0.3f, snapAt + 0.4f)
                    // No twist factor here, so a villager's head always turns the positive way.
                    head.field_3675 = mix(-0.25f, SNAPPED_HEAD_YAW, k)
                    head.field_3674 = 0.2f * k
                } else {
                    // Only the head pitch blends. The arms part is written outright with a small
                    // writhe.
                    head.field_3654 = mix(head.field_3654, -0.3f, ramp(t, 0f, 4f))
                    arms.field_3654 = -0.3f + writhe(t) * 0.1f
                }
                return true
            }
        }
        return false
    }

    /** First-person arm offsets for the player's action or state, or null for the vanilla pose. */
    fun firstPerson(playerId: Int, now: Float): FloatArray? {
        // The flags come from the client's own player (field_1724), whatever playerId is passed.
        // They are used only when no action answers first.
        val data = class_310.method_1551().field_1724?.let { Vampirism.data(it) }
        val action = VampireActions.byActor[playerId]
        if (action != null) {
            val t = action.age(now)
            when (action.type) {
                1 -> {
                    if (action.outcome == VampireRip.OUTCOME_SKULL) return headRipFirstPerson(t)
                    // The non-skull heart rip hands first person back to the default pose from t =
                    // 20.
                    if (t >= 20f) return null
                    val pierce = 10f
                    // back rises to 9 and is cut over 9.5 to 10.5. stab takes over over 9.5 to 11.
                    val back = ramp(t, 0f, pierce - 1f) * (1f - snap(t, pierce - 0.5f, pierce + 0.5f))
                    val stab = snap(t, pierce - 0.5f, pierce + 1f)
                    val wrist = writhe(t) * stab // the wrist working in the wound
                    return if (action.sleeping) {
                        val x = 0.3f * back - 0.3f * stab + 0.012f * wrist
                        // The ten-value arrays put NaN at index 4 and the stab roll at index 8,
                        // scaled by stab.
                        floatArrayOf(0f, x, 0.05f * back - 0.05f * stab, -6f * back,
                            Float.NaN, 0f, 0f, 0f, (0.25f + 0.015f * wrist) * stab, 0f)
                    } else floatArrayOf(0.06f * back, -0.1f * back - 0.1f * stab + 0.012f * wrist,
                        0.14f * back - 0.12f * stab, -10f * back,
                        Float.NaN, 0f, 0f, 0f, (0.25f + 0.015f * wrist) * stab, 0f)
                }
                2 -> {
                    // Both hands reach in, wind up, then twist.
                    val grab = 4f
                    val snapAt = 9f
                    val reach = snap(t, 0f, grab)
                    val wind = ramp(t, grab, snapAt - 1f) * (1f - snap(t, snapAt - 1f, snapAt))
                    val twist = snap(t, snapAt - 0.6f, snapAt + 0.3f)
                    val quiet = ramp(t, snapAt + 3f, 16f)
                    val k = twist * (1f - quiet)
                    // pull holds the reach until the quiet window at 12 to 16 removes both the
                    // reach and the twist.
                    val pull = reach * (1f - quiet)
                    return floatArrayOf(
                        -0.28f * pull, 0.42f * pull - 0.14f * k, -0.38f * pull,
                        15f * pull - 10f * wind + 65f * k,
                        0.28f * pull, 0.42f * pull + 0.14f * k, -0.38f * pull,
                        -15f * pull - 10f * wind + 65f * k)
                }
                // Two phases matching shareBlood: extend over 0 to 4, then blend toward the
                // drawn-back values over 10 to 13.
                4 -> return if (t < 10f) {
                    val g = ramp(t, 0f, 4f)
                    floatArrayOf(0f, -0.15f * g, 0.2f * g, 0f, -0.3f * g, 0.45f * g,
                        -0.05f * g, -35f * g)
                } else {
                    val g = ramp(t, 10f, 13f)
                    floatArrayOf(0f, -0.15f, 0.2f, 0f, -0.3f + 0.4f * g, 0.45f - 0.3f * g,
                        -0.05f - 0.35f * g, -35f + 30f * g)
                }
                // These types return null explicitly. Types with no branch fall through to the
                // state-16 check below.
                7, 9,
                10, 11 -> return null
                15 -> {
                    val slamAt = 9f
                    val back = ramp(t, 0f, slamAt - 1.5f) *
                        (1f - snap(t, slamAt - 1f, slamAt))
                    // The stroke fades over 12 to 20, so by t = 20 the array is all zeros except
                    // the NaN.
                    val stroke = snap(t, slamAt - 1f, slamAt + 0.6f) *
                        (1f - ramp(t, slamAt + 3f, 20f))
                    return floatArrayOf(0.34f * back - 0.46f * stroke, 0.1f * back + 0.16f * stroke,
                        0.1f * back - 0.3f * stroke, -40f * back + 85f * stroke,
                        Float.NaN, 0f, 0f, 0f)
                }
                17 -> {
                    // Like the heart rip, this returns null from t = 20.
                    if (t >= 20f) return null
                    val pierce = 10f
                    val up = ramp(t, 0f, pierce - 1f)
                    val stab = snap(t, pierce - 0.5f, pierce + 1f)
                    val wrist = writhe(t) * stab
                    return floatArrayOf(-0.12f * up + 0.06f * stab, 0.12f * up - 0.55f * stab + 0.01f * wrist,
                        -0.05f * up + 0.1f * stab, 25f * up - 40f * stab,
                        Float.NaN, 0f, 0f, 0f)
                }
            }
        }
        // Also reached when an action exists with an unlisted type.
        return if (data != null && data.has(16)) {
            floatArrayOf(0f, -0.15f, 0.2f, 0f, 0.1f, 0.12f, -0.4f, -5f)
        } else null
    }

    /** First-person head rip: both hands on the head, the wrench, then the off hand drops. */
    private fun headRipFirstPerson(t: Float): FloatArray? {
        val grip = 10f
        val rip = 20f
        // null from t = 22, once the off hand has finished dropping.
        if (t >= rip + 2f) return null
        val reach = snap(t, 0f, grip * 0.6f)
        val wrench = ramp(t, grip, rip)
        val yank = snap(t, rip, rip + 1.5f)
        // drop scales the second group of four to zero over 20 to 22, and adds -0.3 to its second
        // value.
        val drop = ramp(t, rip, rip + 2f)
        return floatArrayOf(
            -0.26f * reach + 0.04f * wrench, 0.46f * reach - 0.07f * wrench + 0.3f * yank,
            -0.40f * reach + 0.12f * yank, 18f * reach + 28f * wrench - 30f * yank,
            (0.26f * reach + 0.04f * wrench) * (1f - drop), (0.46f * reach + 0.07f * wrench) * (1f - drop) - 0.3f * drop,
            -0.40f * reach * (1f - drop), (-18f * reach + 28f * wrench) * (1f - drop))
    }

    /** Is this entity the target of a neck snap? */
    @JvmStatic
    fun isSnappedCorpse(entity: class_1309): Boolean =
        VampireActions.byTarget[entity.method_5628()]?.type == 2

    /** Held item transform for the actor's action: translate x/y/z, then rotate x/y/z. */
    @JvmStatic
    fun itemOffset(playerId: Int): FloatArray? {
        // Each non-null result has six values, per the doc: a translation and then a rotation.
        val action = VampireActions.byActor[playerId] ?: return null
        val t = action.age(FeedAnimations.now())
        return when (action.type) {
            3 -> {
                // Raised overhead, then plunged down.
                val up = ramp(t, 0f, 3f)
                val down = snap(t, 4f, 5.5f)
                val away = ramp(t, 7f, 13f)
                // up * (1 - down) fades the raised offset as the plunge arrives, and down * (1 -
                // away) fades the plunge over 7 to 13. At t = 4.75 the first value is 0.0025 -
                // 0.1925 = -0.19.
                floatArrayOf(0.02f * up * (1 - down) - 0.22f * down * (1 - away),
                    0.20f * up * (1 - down) - 0.02f * down * (1 - away),
                    0.05f * up * (1 - down) - 0.30f * down * (1 - away),
                    20f * up * (1 - down), 0f, -15f * up * (1 - down))
            }
            7 -> {
                // The same envelope as arrowBlock, so the item tracks the raised arm.
                val k = snap(t, 0f, 1.5f) * (1f - ramp(t, 4f, 8f))
                floatArrayOf(-0.3f * k, 0.2f * k, 0f, 0f, 35f * k, 50f * k)
            }
            9 -> {
                // Drawn back, then driven forward.
                val draw = ramp(t, 0f, 4.5f)
                val thrust = snap(t, 5f, 6.2f)
                // Outcome 0 pulls the blade back over 9 to 13, matching backStab's retraction.
                val hold = if (action.outcome == 0) ramp(t, 9f, 13f) else 0f
                floatArrayOf(0.10f * draw * (1 - thrust) - 0.15f * thrust * (1 - hold),
                    -0.05f * draw * (1 - thrust) + 0.05f * thrust * (1 - hold),
                    0.20f * draw * (1 - thrust) - 0.45f * thrust * (1 - hold),
                    -20f * draw * (1 - thrust) + 75f * thrust * (1 - hold),
                    0f, 0f)
            }
            10 -> {
                val strikeAt = 8f
                val raise = ramp(t, 1.5f, strikeAt - 1.5f)
                val strike = snap(t, strikeAt - 1f, strikeAt)
                if (action.outcome == 0) {
                    floatArrayOf(0.20f * raise - 0.45f * strike, 0.25f * raise, -0.20f * strike,
                        0f, 0f, -30f * raise + 80f * strike)
                } else {
                    floatArrayOf(-0.10f * strike, 0.30f * raise - 0.10f * strike,
                        0.10f * raise - 0.50f * strike, -30f * raise + 90f * strike, 0f, 0f)
                }
            }
            11 -> {
                // Raised overhead, then driven straight down.
                val up = ramp(t, 0f, 5f)
                val plunge = snap(t, 6f, 7.5f)
                // The 160 x rotation comes in with the plunge over 6 to 7.5.
                floatArrayOf(-0.25f * up, 0.35f * up - 0.75f * plunge, 0.10f * plunge,
                    160f * plunge, 0f, 20f * up)
            }
            else -> null
        }
    }

    /**
     * The stake the actor shows in hand: a plain stake when countering, or, before a
     * stake lands, the one the target carries (a plain stake if that is empty).
     */
    @JvmStatic
    fun heldStake(player: class_1657): class_1799? {
        // Only the actor's own action counts. Being a target shows nothing.
        val action = VampireActions.byActor[player.method_5628()] ?: return null
        // Countering always shows a new stake and ignores the action's age.
        return if (action.type == 10) class_1799(ModItems.STAKE)
        else if (action.type == 3
            && action.age(FeedAnimations.now()) < STAKE_LANDS) {
            // If the client world or the target is missing, `it` is null and the else branch
            // yields class_1799.field_8037.
            val hand = class_310.method_1551().field_1687
                ?.method_8469(action.targetId)
                .let { when (it) {
                    is VampireNpc -> it.stakeInHeart
                    is class_1657 -> Vampirism.data(it).stakeItem
                    else -> class_1799.field_8037
                } }
            // A stack for which method_7960 is true is replaced with a new ModItems.STAKE stack.
            if (!hand.method_7960()) hand else class_1799(ModItems.STAKE)
        }
        else null
    }

    /** True while a stake is still on its way down into this entity. */
    @JvmStatic
    fun stakeStillComing(entity: class_1309): Boolean =
        VampireActions.byTarget[entity.method_5628()]?.let {
            // heldStake uses the same cut-off.
            it.type == 3
                && it.age(FeedAnimations.now()) < STAKE_LANDS
        } ?: false

    /** Off-hand offset while the player has state 2048, with a slight sway. */
    @JvmStatic
    fun offhandOffset(player: class_1657): FloatArray? {
        if (!Vampirism.hasState(player, 2048)) return null
        // A ±0.01 bob on the second value, taken from FeedAnimations.now.
        val sway = sin(FeedAnimations.now() * 0.15f) * 0.01f
        return floatArrayOf(0.42f, 0.2f + sway, -0.15f, -20f, 15f, 0f)
    }

    /** True while the player is countering with a stake. */
    @JvmStatic
    fun countersWithStake(playerId: Int): Boolean =
        VampireActions.byActor[playerId]?.type == 10
}
