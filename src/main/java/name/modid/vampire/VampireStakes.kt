package name.modid.vampire

import java.util.UUID

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

import name.modid.config.TvdConfig
import name.modid.item.ModItems
import name.modid.item.StakeItem

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.event.player.UseEntityCallback
import net.fabricmc.fabric.api.event.player.UseItemCallback
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1271
import net.minecraft.class_1297
import net.minecraft.class_1306
import net.minecraft.class_1309
import net.minecraft.class_1542
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_2709
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_8043
import net.minecraft.server.MinecraftServer

/**
 * Staking. Drive a stake into a vampire and they are held in place until it is pulled
 * out or their time runs out, at which point they die.
 *
 * Original vampires pull a plain stake out on their own after a moment. Only a stake
 * of White Oak kills them: it burns inside them for ten seconds and then slays them.
 */
object VampireStakes {

    /** Ticks a White Oak stake burns inside an original vampire before it slays them. */
    const val WHITE_OAK_TICKS = 10 * 20
    /**
     * The final 50 of the 200 ticks, when the vampire is set burning and flames show.
     */
    private const val WHITE_OAK_BURN_TICKS = 50

    /** Ticks a counter-stab winds up before it lands. */
    const val COUNTER_TICKS = 8

    /** How long an original holds a plain stake before pulling it free. */
    const val ORIGINAL_PULL_TICKS = 14

    /**
     * How long after driving or pulling a stake a right click by the same player on the
     * same vampire is swallowed.
     */
    private const val PULL_GRACE_TICKS = 10

    private val drives = HashMap<UUID, Drive>()

    /** A counter-stab a vampire is winding up on [target], with the stake wrenched from them. */
    private class Stab(val target: class_1309, val outcome: Int, val start: Int, val stake: class_1799)

    private val counters = HashMap<UUID, Stab>()
    /**
     * targetId is the integer from method_5628, compared on the next click; tick is the server
     * tick of the drive.
     */
    private class Drive(val targetId: Int, val tick: Int)

    /** Health a frontal stab needs the vampire at or below, as a fraction of max health. */
    val finisherHealthFraction: Float
        get() = TvdConfig.STAKE_FRONT_HEALTH.value.toFloat() / 100f

    /**
     * Health a back stab needs the vampire at or below to stake them, as a fraction of
     * max health. Above it, the stab only wounds them down to it.
     */
    val backStabKillFraction: Float
        get() = TvdConfig.STAKE_BACK_HEALTH.value.toFloat() / 100f

    /**
     * The health fraction a vampire must be at or below for [staker] to stake them. An
     * original target needs at least [Reputation.originalStakeHealth] for the staker.
     */
    fun stakeableHealth(staker: class_1309?, behind: Boolean, targetOriginal: Boolean = false): Float {
        // Config values are percents. Example: STAKE_FRONT_HEALTH 25 gives 0.25. An original
        // target with a reputation value of 0.4 raises it to 0.4.
        val base = if (behind) backStabKillFraction else finisherHealthFraction
        return if (targetOriginal) max(base, Reputation.originalStakeHealth(staker)) else base
    }

    /**
     * Record that [player] just drove or pulled a stake in [target], so a right click on
     * the same vampire right after it is swallowed instead of acting again.
     */
    fun drove(player: class_1657, target: class_1297) {
        drives[player.method_5667()] = Drive(target.method_5628(), player.method_5682()?.method_3780() ?: 0)
        if (drives.size > 64) {
            // Only prunes once more than 64 players are tracked, and only entries past the grace,
            // so the map can stay above 64.
            drives.values.removeIf { (player.method_5682()?.method_3780() ?: 0) - it.tick > PULL_GRACE_TICKS }
        }
    }

    /** True right after [player] drove or pulled a stake in [target]. */
    fun justDrove(player: class_1657, target: class_1297): Boolean {
        val drive = drives[player.method_5667()] ?: return false
        // Strict comparison: the grace covers the 10 ticks from the drive tick through 9 ticks
        // after.
        return drive.targetId == target.method_5628() &&
            (player.method_5682()?.method_3780() ?: 0) - drive.tick < PULL_GRACE_TICKS
    }

    fun register() {
        UseEntityCallback.EVENT.register { player, world, hand, entity, _ ->
            if (entity !is class_1657 || hand != class_1268.field_5808) return@register class_1269.field_5811
            // Client side: field_9236 is true there.
            if (world.field_9236) {
                // Claim the click on the client while holding a stake or while the target
                // is in state 4, so the server decides what it does.
                val held = player.method_6047()
                val staking = StakeItem.isStake(held) || Vampirism.hasState(entity, 4)
                return@register if (staking) class_1269.field_5812 else class_1269.field_5811
            }
            // Only a server player clicking another server player is handled; other pairs pass.
            if (player !is class_3222 || entity !is class_3222) return@register class_1269.field_5811
            onRightClick(player, entity)
        }

        // Crouch-use a held stake to drive it into your own chest.
        UseItemCallback.EVENT.register { player, world, hand ->
            val stack = player.method_5998(hand)
            if (!StakeItem.isStake(stack) || !player.method_5715()) return@register class_1271.method_22430(stack)
            if (!Vampirism.isVampire(player)) return@register class_1271.method_22430(stack)
            if (!TvdConfig.SELF_STAKING.value) {
                if (!world.field_9236 && player is class_3222) {
                    VampireAbilities.message(player, "self_staking_disabled")
                }
                return@register class_1271.method_22431(stack)
            }
            if (!world.field_9236 && player is class_3222 && !isStaked(player) && !VampireConditions.cannotAct(player)) {
                stakeSelf(player, stack)
            }
            class_1271.method_22427(stack)
        }

        ServerTickEvents.END_SERVER_TICK.register { server -> tick(server) }
    }

    /** True while this player is staked and immobilised. */
    fun isStaked(player: class_1657): Boolean = Vampirism.data(player).stakedDeadline > 0

    /** True while this vampire is winding up a counter-stab. */
    fun isStabbing(player: class_1657): Boolean = player.method_5667() in counters

    private fun onRightClick(player: class_3222, target: class_3222): class_1269 {
        val tData = Vampirism.data(target)
        // Right after driving or pulling a stake in this vampire, swallow the click.
        if (justDrove(player, target)) return class_1269.field_21466

        if (tData.stakedDeadline > 0) {
            // Already staked: anyone else who can act pulls the stake out.
            if (player == target || VampireConditions.cannotAct(player)) return class_1269.field_5814
            pullOut(player, target)
            return class_1269.field_5812
        }

        // Holding a stake against an unstaked vampire.
        if (!StakeItem.isStake(player.method_6047()) || !Vampirism.isVampire(target)) return class_1269.field_5811
        val stack = player.method_6047()
        if (VampireAbilities.isBehind(player, target)) {
            // A weakling may hear it coming and turn the stake on the staker.
            if (VampireCombat.isWeakling(target, player) && counterFromBehind(target, player)) {
                return class_1269.field_5812
            }
            backStab(player, target, stack)
            return class_1269.field_5812
        }

        // Frontal stab only lands once the vampire is weakened enough.
        if (target.method_6032() > target.method_6063() * stakeableHealth(player, false, Vampirism.isOriginal(target))) {
            VampireAbilities.message(player, "stake_not_weak")
            return class_1269.field_5814
        }
        stake(player, target, stack, fromBehind = false)
        stakerEffects(player, target)
        return class_1269.field_5812
    }

    /**
     * A stab from behind. At or below the back-stab threshold it stakes the vampire;
     * above it, it only wounds them down to the threshold and wears the stake.
     */
    private fun backStab(staker: class_3222, vampire: class_3222, stack: class_1799) {
        val level = vampire.method_51469()
        staker.method_23667(class_1268.field_5808, true)
        val kill = stakeableHealth(staker, true, Vampirism.isOriginal(vampire))
        // Above the threshold the stab wounds instead. Example: max 20 at 0.3 drops health to 6
        // and costs 4 durability unless field_7477 is set.
        if (vampire.method_6032() > vampire.method_6063() * kill) {
            vampire.method_6033(vampire.method_6063() * kill)
            vampire.field_6037 = true
            level.method_14178().method_18751(vampire, class_8043(vampire))
            ModSounds.play(vampire, ModSounds.STAKE_HIT, 1.0f, 1.1f, 0.65)
            BloodParticles.burst(vampire, 1, vampire.method_23317(), vampire.method_23323(0.65), vampire.method_23321(),
                12, 0.12, 0.14)
            if (!staker.method_31549().field_7477) {
                stack.method_7956(4, staker) { it.method_20236(class_1268.field_5808) }
            }
            VampireAbilities.sendAction(staker, vampire, 9, 0)
            VampireAbilities.message(staker, "back_stab_missed", vampire.method_5476())
            vampire.method_7353(class_2561.method_43471("message.tvd-vampires.back_stab_missed_victim"), true)
            return
        }
        stake(staker, vampire, stack, fromBehind = true)
        VampireAbilities.sendAction(staker, vampire, 9, 1)
        staker.method_7353(class_2561.method_43469("message.tvd-vampires.staked", vampire.method_5476()), true)
    }

    /** The staker's feedback when a frontal stab lands. */
    private fun stakerEffects(staker: class_3222, vampire: class_3222) {
        staker.method_23667(class_1268.field_5808, true)
        VampireAbilities.sendAction(staker, vampire, 3)
        staker.method_7353(class_2561.method_43469("message.tvd-vampires.staked", vampire.method_5476()), true)
    }

    /**
     * Drive a stake into [vampire]. One item of [stack] becomes the stake; without a
     * usable stack a fresh one is used.
     */
    fun stake(staker: class_1309?, vampire: class_3222, stack: class_1799?, fromBehind: Boolean) {
        val data = Vampirism.data(vampire)
        val original = Vampirism.isOriginal(vampire)
        val whiteOak = stack != null && StakeItem.isWhiteOak(stack)

        // An original staked with a plain stake pulls it out on their own shortly after.
        data.stakedWithWhiteOak = whiteOak
        data.pullingStake = original && !whiteOak
        // Deadline example at tick 1000: a plain stake in an original ends at 1014, White Oak at
        // 1200, and a tier with stakeSeconds 30 at 1600.
        data.stakedDeadline = vampire.field_13995.method_3780() + when {
            data.pullingStake -> ORIGINAL_PULL_TICKS
            original && whiteOak -> WHITE_OAK_TICKS
            else -> Vampirism.tier(vampire).stakeSeconds * 20
        }
        data.stakedBy = staker?.method_5667()
        data.stakedFromBehind = fromBehind
        // Keep a copy of the stake that went in, or a fresh one if there was none.
        data.stakeItem = if (stack == null || stack.method_7960()) StakeItem.fresh(vampire.method_6051()) else stack.method_46651(1)
        // Creative stakers (field_7477 set) keep their stack. A null or non-player staker always
        // loses one item, including the wrenched counter-stab copy, which is already saved in
        // stakeItem by then.
        if (stack != null && (staker !is class_1657 || !staker.method_31549().field_7477)) stack.method_7934(1)

        // Self-staking records no drive, so there is no grace to swallow clicks.
        if (staker is class_1657 && staker != vampire) drove(staker, vampire)
        // Ongoing feeding, held arrows and turning offers are dropped, since the vampire can no
        // longer act.
        BloodFeeding.releaseAll(vampire)
        ArrowCatching.dropHeld(vampire)
        VampireTurning.stopOffering(vampire)

        val level = vampire.method_51469()
        ModSounds.play(vampire, ModSounds.STAKE_HIT, 1.2f, 1.0f, 0.65)
        BloodParticles.burst(vampire, 1, vampire.method_23317(), vampire.method_23323(0.65), vampire.method_23321(),
            22, 0.12, 0.18, 1.1f)
        BloodParticles.burst(vampire, 0, vampire.method_23317(), vampire.method_23323(0.62), vampire.method_23321(),
            6, 0.1, 0.0)
        if (original && whiteOak) {
            level.method_14199(class_2398.field_27783, vampire.method_23317(), vampire.method_23323(0.62),
                vampire.method_23321(), 12, 0.12, 0.12, 0.12, 0.01)
            level.method_43128(null, vampire.method_23317(), vampire.method_23318(), vampire.method_23321(),
                class_3417.field_15013, class_3419.field_15248, 0.8f, 0.5f)
            vampire.method_43496(
                class_2561.method_43469(
                    "message.tvd-vampires.staked_white_oak",
                    WHITE_OAK_TICKS / 20,
                ),
            )
        } else if (original) {
            VampireAbilities.message(vampire, "staked_original")
        } else {
            vampire.method_43496(
                class_2561.method_43469(
                    "message.tvd-vampires.staked_victim",
                    Vampirism.tier(vampire).stakeSeconds,
                ),
            )
        }
    }

    /** An original pulls a plain stake out on their own and tosses it to their side. */
    private fun pullOutOwn(vampire: class_3222) {
        val data = Vampirism.data(vampire)
        val fromBehind = data.stakedFromBehind
        // stakedWithWhiteOak needs no reset here, since pullingStake is only set with a plain
        // stake.
        data.stakedDeadline = 0
        data.stakedBy = null
        data.stakedFromBehind = false
        data.selfStaked = false
        data.selfStakedInCombat = false
        data.pullingStake = false
        // Out, and onto the ground where it can be picked up again.
        val stake = takeStake(data, vampire)
        ModSounds.play(vampire, ModSounds.STAKE_PULL, 1.1f, 0.85f, 0.65)
        BloodParticles.burst(vampire, 1, vampire.method_23317(), vampire.method_23323(0.65), vampire.method_23321(),
            10, 0.1, 0.12)
        val world = vampire.method_51469()
        val yaw = Math.toRadians(vampire.method_36454().toDouble())
        // out flips the sideways push by main arm. At yaw 0 the stake leaves with vx = 0.35·out
        // and vz = 0.25.
        val out = if (vampire.method_6068() == class_1306.field_6183) -1.0 else 1.0
        val vx = -sin(yaw) * 0.25 + cos(yaw) * out * 0.35
        val vz = cos(yaw) * 0.25 + sin(yaw) * out * 0.35
        val stakeEntity = class_1542(
            world, vampire.method_23317(), vampire.method_23323(0.65), vampire.method_23321(), stake, vx, 0.32, vz,
        )
        // A 30-tick delay before it can be picked up.
        stakeEntity.method_6982(30)
        world.method_8649(stakeEntity)
        VampireAbilities.sendAction(vampire, null, 13, if (fromBehind) 1 else 0)
        VampireAbilities.message(vampire, "stake_pulled_original")
    }

    /** Take the kept stake out of [data], or a replacement if none was kept, leaving it empty. */
    private fun takeStake(
        data: name.modid.vampire.VampireData, vampire: class_3222,
    ): class_1799 {
        // An empty kept stake is replaced with a matching kind, so a White Oak stake never comes
        // back out as a plain one.
        val stake = data.stakeItem.takeUnless { it.method_7960() } ?: when {
            data.stakedWithWhiteOak -> class_1799(ModItems.WHITE_OAK_STAKE)
            else -> StakeItem.fresh(vampire.method_6051())
        }
        // Emptied so a later take cannot hand out the same stake twice.
        data.stakeItem = class_1799.field_8037
        return stake
    }

    /**
     * Stab [vampire] with the stake in [staker]'s main hand, as a right click would but
     * without the "not weak" message. True if the stab did something.
     */
    fun compelledStab(staker: class_3222, vampire: class_3222): Boolean {
        if (isStaked(vampire)) return false
        val held = staker.method_6047()
        if (!StakeItem.isStake(held)) return false
        val stack = staker.method_6047()
        if (VampireAbilities.isBehind(staker, vampire)) {
            // Same counter chance the right-click path gives a weakling.
            if (VampireCombat.isWeakling(vampire, staker) && counterFromBehind(vampire, staker)) return true
            backStab(staker, vampire, stack)
            return true
        }
        // A frontal stab still needs the vampire weakened enough.
        if (vampire.method_6032() > vampire.method_6063() * stakeableHealth(staker, false, Vampirism.isOriginal(vampire))) return false
        stake(staker, vampire, stack, false)
        stakerEffects(staker, vampire)
        return true
    }

    /** Drive a stake into your own chest. */
    private fun stakeSelf(vampire: class_3222, stack: class_1799) {
        val data = Vampirism.data(vampire)
        // stake() records the vampire as its own staker. selfStaked is set after it, since stake()
        // leaves that flag alone.
        stake(vampire, vampire, stack, fromBehind = false)
        data.selfStaked = true
        // Note whether this was done mid-fight.
        data.selfStakedInCombat = VampireCombat.inCombat(vampire)
        VampireAbilities.sendAction(vampire, vampire, 11)
    }

    /**
     * A vampire who hears [attacker] coming from behind turns to face them, wrenches the
     * stake away and, after [COUNTER_TICKS], stabs back with it. A vampire attacker is
     * staked; anyone else is killed. Returns true if the counter fired.
     */
    fun counterFromBehind(vampire: class_3222, attacker: class_1309): Boolean {
        // An unfinished counter or a busy, dead or unable vampire cannot start another.
        if (isStabbing(vampire) || VampireAbilities.isBusy(vampire) || !vampire.method_5805()) return false
        if (VampireConditions.cannotAct(vampire) || Vampirism.hasState(vampire, 129)) return false
        // 1 means a vampire player, who is staked in tick(). 0 means anyone else, who is killed.
        val outcome = if (attacker is class_1657 && Vampirism.isVampire(attacker)) 1 else 0
        // Turn the vampire to face their attacker.
        val dx = attacker.method_23317() - vampire.method_23317()
        val dz = attacker.method_23321() - vampire.method_23321()
        val dy = attacker.method_23320() - vampire.method_23320()
        // A yaw of 0 faces +Z. Example: an attacker straight along +Z gives atan2 = 90, so yaw 0.
        // Pitch is negative when the attacker's eyes are higher.
        val yaw = (Math.toDegrees(Math.atan2(dz, dx)) - 90.0).toFloat()
        val pitch = (-Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)))).toFloat()
        vampire.field_13987.method_14360(0.0, 0.0, 0.0, yaw, pitch,
            setOf(class_2709.field_12400, class_2709.field_12398, class_2709.field_12403))
        // Head and body yaw are set too, so the turn also shows on the body.
        vampire.field_6241 = yaw
        vampire.field_6283 = yaw
        // Wrench the stake from the attacker's hand.
        val held = attacker.method_6047()
        // As in stake(), the copy is taken before the attacker's stack shrinks. An attacker
        // without a stake gets no stake taken, and a fresh one is used.
        val wrenched = if (StakeItem.isStake(held)) held.method_46651(1) else StakeItem.fresh(vampire.method_6051())
        if (StakeItem.isStake(held) && (attacker !is class_1657 || !attacker.method_31549().field_7477)) {
            held.method_7934(1)
        }
        BloodFeeding.freeze(attacker)
        counters[vampire.method_5667()] = Stab(attacker, outcome, vampire.field_13995.method_3780(), wrenched)
        ModSounds.play(vampire, ModSounds.SHOVE, 1f, 1.4f, 0.9)
        VampireAbilities.sendAction(vampire, attacker, 10, outcome)
        VampireAbilities.message(vampire, "heard_stake")
        (attacker as? class_3222)?.method_7353(
            class_2561.method_43471("message.tvd-vampires.stake_turned"),
            true,
        )
        return true
    }

    /** Smoke and fire from a White Oak stake burning inside an original vampire. */
    private fun whiteOakBurning(vampire: class_3222, left: Int) {
        val level = vampire.method_51469()
        // Smoke every 10 ticks, growing from 2 particles at the start to 6 at elapsed 160.
        val elapsed = WHITE_OAK_TICKS - left
        if (elapsed % 10 == 0) {
            level.method_14199(class_2398.field_11251, vampire.method_23317(), vampire.method_23323(0.6),
                vampire.method_23321(), 2 + elapsed / 40, 0.25, 0.4, 0.25, 0.01)
        }
        // Re-applied each tick of the last 50, so the burn does not lapse before the kill.
        if (left <= WHITE_OAK_BURN_TICKS) {
            vampire.method_5639(3)
            if (left % 8 == 0) {
                level.method_14199(class_2398.field_11240, vampire.method_23317(), vampire.method_23323(0.5),
                    vampire.method_23321(), 6, 0.3, 0.6, 0.3, 0.02)
            }
        }
    }

    /** Pull the stake out ahead of time, ending the immobilisation. */
    private fun pullOut(rescuer: class_3222, vampire: class_3222) {
        val data = Vampirism.data(vampire)
        data.stakedDeadline = 0
        data.stakedBy = null
        data.stakedFromBehind = false
        data.selfStaked = false
        data.pullingStake = false
        // Take the stake and clear the White Oak flag so the burn stops once it is out.
        val stake = takeStake(data, vampire)
        data.stakedWithWhiteOak = false
        // A full inventory drops the stake at the rescuer's feet instead.
        if (!rescuer.method_31548().method_7394(stake)) rescuer.method_7328(stake, false)
        // Starts the grace, so the pulling click does not also stab again.
        drove(rescuer, vampire)
        ModSounds.play(vampire, ModSounds.STAKE_PULL, 1f, 1.0f, 0.65)
        vampire.method_7353(
            class_2561.method_43469("message.tvd-vampires.stake_pulled_victim", rescuer.method_5476()),
            true,
        )
        rescuer.method_7353(
            class_2561.method_43469("message.tvd-vampires.stake_pulled", vampire.method_5476()),
            true,
        )
    }

    private fun tick(server: MinecraftServer) {
        val now = server.method_3780()

        // Counter-stabs: hold the attacker through the windup, then stab.
        for ((id, stab) in counters.entries.toList()) {
            val vampire = server.method_3760().method_14602(id)
            val staker = stab.target
            // Unfreezing here keeps an attacker from staying held once either side is gone.
            if (vampire == null || !vampire.method_5805() || !staker.method_5805()) {
                // Either side is gone; release the attacker.
                counters.remove(id)
                BloodFeeding.unfreeze(staker)
                continue
            }
            val t = now - stab.start
            // Ticks 0 to 7 after start only pin. The stab lands on tick 8.
            if (t < COUNTER_TICKS) {
                VampireAbilities.pin(vampire, staker, false, 0.1)
                continue
            }
            // Removed and unfrozen before the strike, so an attacker who is staked or killed is
            // not left frozen.
            counters.remove(id)
            BloodFeeding.unfreeze(staker)
            // A vampire attacker is staked with the wrenched stake; anyone else is killed.
            val level = vampire.method_51469()
            ModSounds.play(level, staker.method_23317(), staker.method_23320(), staker.method_23321(), ModSounds.STAKE_HIT, 1.2f)
            BloodParticles.burst(staker, 1, staker.method_23317(),
                if (stab.outcome == 0) staker.method_23320() else staker.method_23323(0.65),
                staker.method_23321(), 20, 0.1, 0.17, 1.1f)
            // A vampire attacker who is not a server player falls through to the kill.
            if (stab.outcome == 1 && staker is class_3222) {
                stake(vampire, staker, stab.stake, fromBehind = false)
                continue
            }
            // Float.MAX_VALUE damage is meant to kill outright regardless of remaining health.
            staker.method_5643(VampireCombat.source(staker, VampireCombat.TEMPLE_STAKE, vampire), Float.MAX_VALUE)
        }

        for (vampire in server.method_3760().method_14571()) {
            val data = Vampirism.data(vampire)
            if (data.stakedDeadline <= 0) continue
            // A vampire who died while staked loses the kept stake, and nothing drops.
            if (!vampire.method_5805()) {
                data.stakedDeadline = 0
                data.stakeItem = class_1799.field_8037
                continue
            }
            // Strict comparison: time runs out on the deadline tick itself.
            if (now < data.stakedDeadline) {
                // Still held: a White Oak stake in an original burns.
                if (data.stakedWithWhiteOak && Vampirism.isOriginal(vampire)) {
                    whiteOakBurning(vampire, data.stakedDeadline - now)
                }
                continue
            }

            // Time is up.
            if (data.pullingStake) {
                // An original pulls a plain stake out on their own.
                pullOutOwn(vampire)
                continue
            }
            val staker = data.stakedBy?.let { server.method_3760().method_14602(it) }
            // Cleared before any death, so a staked state does not carry into the next tick's
            // loop.
            data.stakedDeadline = 0
            data.stakedBy = null
            // No killer is credited for a self-staking or for a staker who is offline.
            val killer = staker.takeIf { it != vampire }

            if (data.stakedWithWhiteOak && Vampirism.isOriginal(vampire)) {
                // White Oak slays an original; the stake goes with them.
                data.stakedWithWhiteOak = false
                // White Oak is not dropped; the stake is lost with the original.
                data.stakeItem = class_1799.field_8037
                VampireOriginals.slay(vampire, killer)
                vampire.method_5643(VampireCombat.source(vampire, VampireCombat.WHITE_OAK, killer), Float.MAX_VALUE)
            } else {
                // The stake drops to the ground and the vampire dies.
                vampire.method_5775(takeStake(data, vampire))
                data.stakedWithWhiteOak = false
                vampire.method_5643(VampireCombat.source(vampire, VampireCombat.STAKED, killer), Float.MAX_VALUE)
            }
        }
    }
}
