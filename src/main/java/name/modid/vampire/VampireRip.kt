package name.modid.vampire

import java.util.UUID
import kotlin.math.floor

import name.modid.TvdVampires
import name.modid.item.BrokenOffItem
import name.modid.item.HeartItem
import name.modid.item.ModItems

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1268
import net.minecraft.class_1294
import net.minecraft.class_1299
import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_1422
import net.minecraft.class_1547
import net.minecraft.class_1642
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2388
import net.minecraft.class_2392
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_8043
import net.minecraft.server.MinecraftServer

/**
 * Heart rip — the vampire's finisher. Over [DURATION] ticks the victim is pierced,
 * then has its heart, a rib, an iron chunk or its head torn out depending on the
 * outcome. A heart taken while the vampire's hand is full is devoured on the spot.
 */
object VampireRip {
    /** Duration of the finisher, 1.6 seconds. */
    const val DURATION = 32

    /** Stake through the breast at 0.5s. */
    const val PIERCE_TICK = 10

    /** Heart tears out at 1.0s. */
    const val RIP_TICK = 20

    /** The victim is released 3 ticks after the tear, at 1.15s. */
    const val RELEASE_AFTER_RIP = 3

    /** 0.5s munching the devoured heart. */
    const val DEVOUR_TICKS = 10

    /** Heartless victims live 2.5s before dropping. */
    const val HEARTLESS_TICKS = 50

    /**
     * These values are passed to sendAction as the action argument, so renumbering them changes
     * what the receiving side is told.
     */
    const val OUTCOME_HEART = 0
    const val OUTCOME_RIB = 1
    const val OUTCOME_IRON = 2
    const val OUTCOME_SHULKER = 3
    const val OUTCOME_SKULL = 4

    /** Below this power ratio (or asleep) the heart comes out; otherwise only a rib. */
    private const val HEART_RATIO = 0.5f

    /** At or above this power ratio an awake victim repels the rip. */
    private const val RIB_RATIO = 0.7f

    /** Server → client: a living skeleton gave up its ribs. */
    val RIBLESS_PACKET: class_2960 = TvdVampires.id("ribless")

    /** Entity tag marking a skeleton without a ribcage — synced to clients. */
    const val TAG_RIBLESS = "tvd.ribless"

    /**
     * Entity types here are always refused with "cant_rip", before any power check.
     */
    private val UNTOUCHABLE: Set<class_1299<*>> = setOf(class_1299.field_6119, class_1299.field_6116)
    private val SKELETONS: Set<class_1299<out class_1547>> =
        setOf(class_1299.field_6137, class_1299.field_6098, class_1299.field_6076)
    /**
     * Keyed by the vampire's UUID, so each vampire has at most one rip at a time. heartless and
     * selfRips are keyed by the victim's UUID instead.
     */
    private val rips = HashMap<UUID, Rip>()
    private val heartless = HashMap<UUID, Heartless>()
    /** Entities in the middle of ripping out their own heart. */
    private val selfRips = HashMap<UUID, SelfRip>()

    /**
     * JvmStatic lets Java callers reach this as a plain static method.
     */
    @JvmStatic
    fun isHeartless(entity: class_1309): Boolean = heartless.containsKey(entity.method_5667())

    @JvmStatic
    fun isRippingOwnHeart(entity: class_1309): Boolean = selfRips.containsKey(entity.method_5667())

    /**
     * Begin self-ripping [victim]'s own heart — freeze in place, run a short charge,
     * then tear it out (see [tearOwnHeart]). A no-op if it is dead, already heartless,
     * or mid-rip.
     */
    fun ripOwnHeart(victim: class_1309, compeller: class_3222?) {
        val server = victim.method_5682() ?: return
        // A second call while a self-rip is running, or after the heart is out, does nothing. The
        // first start time stays in place.
        if (!victim.method_5805() || victim.method_5667() in selfRips || isHeartless(victim)) return
        // start is a raw server tick, and self-rip progress is never scaled by action speed. For
        // example, the pierce always lands 10 ticks after this call.
        selfRips[victim.method_5667()] = SelfRip(victim, compeller?.method_5667(), server.method_3780())
        // Held in place for the whole self-rip.
        BloodFeeding.freeze(victim)
        if (victim is class_3222) {
            BloodFeeding.releaseAll(victim)
            ArrowCatching.dropHeld(victim)
            // The main hand is emptied and the stack handed on, so that tearOwnHeart finds the
            // hand free and can put the heart there.
            val held = victim.method_6047()
            if (!held.method_7960()) {
                victim.method_6122(class_1268.field_5808, class_1799.field_8037)
                victim.method_7328(held, true)
            }
        }
        // Clutch-the-chest action on the victim itself.
        VampireAbilities.sendAction(victim, victim, 17)
    }

    /** A self-rip in progress; the heart tears out at [RIP_TICK]. */
    private class SelfRip(
        val victim: class_1309,
        val compeller: UUID?,
        val start: Int,
    ) {
        /**
         * Starts at -1, below every beat moment, so the first tick's crossing test has a valid
         * lower bound.
         */
        var lastT = -1f
    }

    private fun tickSelfRips(server: MinecraftServer) {
        if (selfRips.isEmpty()) return
        val now = server.method_3780()
        // The loop runs over a copy because entries are removed while iterating.
        for ((id, r) in selfRips.entries.toList()) {
            val victim = r.victim
            if (!victim.method_5805() || victim.method_31481()) {
                // Struck down mid-cast: the cast is broken — unfreeze and let it lapse.
                selfRips.remove(id)
                BloodFeeding.unfreeze(victim)
                continue
            }
            // Here t is a whole number of ticks, which keeps the every-third-tick modulo test
            // below exact.
            val t = (now - r.start).toFloat()
            val last = r.lastT
            r.lastT = t
            // Horizontal motion is cancelled; it can only fall.
            victim.method_18799(class_243(0.0, victim.method_18798().field_1351.coerceAtMost(0.0), 0.0))
            victim.field_6037 = true
            // The pierce beat.
            if (selfRipReached(last, t, PIERCE_TICK)) {
                val at = chest(victim)
                val level = victim.method_37908() as class_3218
                level.method_14178().method_18751(victim, class_8043(victim))
                ModSounds.play(
                    level, at.field_1352, at.field_1351, at.field_1350, ModSounds.HEART_PIERCE, 1.2f
                )
                BloodParticles.burst(victim, 1, at.field_1352, at.field_1351, at.field_1350, 14, 0.1, 0.12)
            }
            // Blood drips from the front of the chest every third tick until the tear.
            if (t > PIERCE_TICK.toFloat() &&
                t < RIP_TICK.toFloat() &&
                (t.toInt() - PIERCE_TICK) % 3 == 0
            ) {
                val front = chest(victim).method_1019(
                    class_243.method_1030(0f, victim.field_6283).method_1021(0.22)
                )
                BloodParticles.burst(
                    victim, 0, front.field_1352, front.field_1351 - 0.05, front.field_1350, 3, 0.07, 0.03
                )
            }
            if (selfRipReached(last, t, RIP_TICK)) {
                // The entry is removed before tearing, so once the victim is heartless,
                // isRippingOwnHeart is already false.
                selfRips.remove(id)
                tearOwnHeart(victim, r.compeller)
            }
        }
    }

    /**
     * This fires exactly once, on the tick whose interval (last, t] contains moment.
     */
    private fun selfRipReached(last: Float, t: Float, moment: Int) =
        last < moment && t >= moment

    private fun tearOwnHeart(victim: class_1309, compeller: UUID?) {
        val level = victim.method_37908() as class_3218
        val chest = chest(victim)
        ModSounds.play(level, chest.field_1352, chest.field_1351, chest.field_1350, ModSounds.HEART_TEAR, 1.2f)
        bloodBurst(level, chest, 60, victim)
        // The heart ends up in the victim's own hand, or dropped if that isn't possible.
        val heart = heartOf(victim)
        when {
            victim is VampireNpc -> {
                victim.method_5673(class_1304.field_6173, heart)
                victim.method_5946(class_1304.field_6173, 2f)
            }
            victim is class_1657 && victim.method_6047().method_7960() ->
                victim.method_6122(class_1268.field_5808, heart)
            else -> victim.method_5775(heart)
        }
        // Heartless from here on: held in place and set to die [HEARTLESS_TICKS] later.
        heartless[victim.method_5667()] =
            Heartless(victim, compeller ?: victim.method_5667(), level.method_8503().method_3780() + HEARTLESS_TICKS)
    }

    private class Heartless(
        val victim: class_1309,
        val vampire: UUID,
        val dies: Int,
        val headless: Boolean = false,
    )

    private class Rip(
        val victim: class_1309,
        val outcome: Int,
        val behind: Boolean,
        val sleeping: Boolean,
        val start: Int,
        val speed: Float,
    ) {
        /**
         * Guards the release beat, so a victim is unfrozen at most once by that beat.
         */
        var released = false
        /**
         * An empty stack means no heart is waiting to be devoured.
         */
        var devouring: class_1799 = class_1799.field_8037

        /** Last frame's effect progress — effects land on the crossing, not by polling. */
        var lastT = -1f
    }

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register { server -> tick(server) }
    }

    fun isActive(player: class_1657): Boolean = rips.containsKey(player.method_5667())

    /**
     * Begin the finisher on [victim]. Returns false when the rip is refused; a rip
     * repelled by a too-strong victim still returns true.
     */
    fun use(vampire: class_3222, victim: class_1309): Boolean {
        // Each refusal below sends a message and returns false, and nothing is frozen or stored.
        // The checks run in this order.
        if (Vampirism.data(vampire).level < VampireStats.HEART_RIP_LEVEL) {
            VampireAbilities.message(
                vampire, "heart_rip_level", VampireStats.HEART_RIP_LEVEL
            )
            return false
        }
        // desiccated?
        if (Vampirism.hasState(vampire, 1)) {
            VampireAbilities.message(vampire, "too_weak_desiccated")
            return false
        }
        // disallowed?
        if (victim is class_1422) {
            VampireAbilities.message(vampire, "cant_rip_fish")
            return false
        }
        if (victim.method_5864() in UNTOUCHABLE) {
            VampireAbilities.message(vampire, "cant_rip")
            return false
        }
        // already held by someone feeding?
        if (BloodFeeding.isHeld(victim)) {
            VampireAbilities.message(vampire, "cannot_feed")
            return false
        }

        val ratio = VampirePower.ratio(vampire, victim)
        val sleeping = victim.method_6113()

        // The branch order matters. A shulker is decided before any power check, and a weak
        // vampire victim always loses its heart, even at a high ratio. Only after those can the
        // rip be repelled.
        val outcome = when {
            victim.method_5864() == class_1299.field_6109 -> OUTCOME_SHULKER
            tooWeakToResist(victim) -> OUTCOME_HEART
            else -> {
                // Too resistant?
                if (ratio >= RIB_RATIO && !sleeping) {
                    repelled(vampire, victim)
                    return true
                }
                when {
                    victim.method_5864() == class_1299.field_6147 -> OUTCOME_IRON
                    // only an original tears a skeleton's head off
                    victim.method_5864() in SKELETONS && Vampirism.isOriginal(vampire) -> OUTCOME_SKULL
                    victim.method_5864() in SKELETONS -> OUTCOME_RIB
                    // Written as !(ratio < HEART_RATIO), so a NaN ratio yields a rib. Example:
                    // awake at ratio 0.6 gives a rib, asleep at 0.6 gives a heart.
                    !(ratio < HEART_RATIO) && !sleeping -> OUTCOME_RIB
                    else -> OUTCOME_HEART
                }
            }
        }
        // A sleeping victim is never treated as taken from behind.
        val behind = !sleeping && VampireAbilities.isBehind(vampire, victim)
        rips[vampire.method_5667()] = Rip(
            victim, outcome, behind, sleeping,
            vampire.field_13995.method_3780(), VampireAbilities.actionSpeed(vampire),
        )
        // Hold the victim for the finisher.
        BloodFeeding.freeze(victim)

        ArrowCatching.dropHeld(vampire)
        // flag bits: 1 = from behind, 2 = victim asleep
        var flags = (if (behind) 1 else 0) or
            VampireAbilities.swiftFlag(vampire)
        if (sleeping) flags = flags or 2
        VampireAbilities.sendAction(vampire, victim, 1, outcome, flags)
        return true
    }

    /** The rip is repelled: [victim] is too powerful, the vampire is shoved back and slowed. */
    private fun repelled(vampire: class_3222, victim: class_1309) {
        // Shoved away from the victim, with an upward lift.
        val away = class_243(
            vampire.method_23317() - victim.method_23317(), 0.0, vampire.method_23321() - victim.method_23321()
        )
        // When the two stand at almost the same horizontal spot, the offset has no usable
        // direction, so the shove and lift are skipped. The slow-down and message still apply.
        if (away.method_1027() > 1.0E-4) {
            vampire.method_6005(1.6, -away.field_1352, -away.field_1350)
            vampire.method_18799(vampire.method_18798().method_1031(0.0, 0.35, 0.0))
            vampire.field_6037 = true
        }
        vampire.method_6092(ModEffects.quiet(class_1294.field_5909, 50, 2))
        victim.method_23667(class_1268.field_5808, true)
        ModSounds.play(vampire, ModSounds.SHOVE, 1.2f, 0.75f, 0.6, class_3419.field_15251)
        VampireAbilities.sendAction(vampire, victim, 5)
        VampireAbilities.message(vampire, "rip_repelled", victim.method_5476())
    }

    private fun tick(server: MinecraftServer) {
        // Heartless and self-rip victims are ticked before the early return, so they advance even
        // when no vampire rip is active.
        tickHeartless(server)
        tickSelfRips(server)
        if (rips.isEmpty()) return
        val now = server.method_3780()
        // The loop iterates a copy because finish removes entries.
        for ((id, rip) in rips.entries.toList()) {
            val vampire = server.method_3760().method_14602(id)
            val victim = rip.victim
            // The vampire is gone, dead or unable to act — end the rip.
            if (vampire == null || !vampire.method_5805() || VampireConditions.cannotAct(vampire)) {
                finish(id, rip)
                continue
            }

            // Progress is scaled by action speed, so beats can arrive sooner in real ticks. For
            // example, at speed 1.25 the pierce (t = 10) lands 8 ticks in.
            val t = (now - rip.start) * rip.speed
            val last = rip.lastT
            rip.lastT = t

            // Hold the victim in place until released (not while asleep)
            if (victim.method_5805() && !rip.released && !rip.sleeping) {
                VampireAbilities.pin(
                    vampire, victim, rip.behind, if (t < PIERCE_TICK) 0.25 else 0.1
                )
            }

            // Beat 1 — the pierce.
            if (ripReached(last, t, PIERCE_TICK)) pierce(vampire, victim, rip.outcome)

            // Beat 2 — the rip itself.
            if (ripReached(last, t, RIP_TICK) && victim.method_5805()) tear(vampire, victim, rip)

            // Beat 3 — loose the hold so a surviving victim can move again.
            if (ripReached(last, t, RIP_TICK + RELEASE_AFTER_RIP) && !rip.released) {
                rip.released = true
                // A victim made heartless by the tear stays frozen. tickHeartless unfreezes it
                // when it dies or is removed.
                if (!isHeartless(victim)) BloodFeeding.unfreeze(victim)
            }

            // Beat 4 — devour a heart the vampire had no free hand for.
            if (!rip.devouring.method_7960() && t > RIP_TICK) devour(vampire, rip, t - RIP_TICK, last - RIP_TICK)

            // This runs after devour in the same tick. Any t >= 32 already gives k >= 10, so a
            // devoured heart is digested before a normal finish.
            if (t >= DURATION) finish(id, rip)
        }
    }

    /**
     * Can be reached early, from the vampire check, or at DURATION.
     */
    private fun finish(id: UUID, rip: Rip) {
        rips.remove(id)
        // A heartless victim stays frozen for its death — only a living one is loosed now.
        if (!isHeartless(rip.victim)) BloodFeeding.unfreeze(rip.victim)
        // A heart still being devoured goes back to the vampire.
        if (!rip.devouring.method_7960()) {
            // The heart is returned only if the vampire is still on the player list. Otherwise it
            // is simply cleared below.
            val vampire = rip.victim.method_5682()?.method_3760()?.method_14602(id)
            if (vampire != null) give(vampire, rip.devouring)
        }
        rip.devouring = class_1799.field_8037
    }

    /** Munch the heart for [DEVOUR_TICKS], a burst of it every third tick, then digest. */
    private fun devour(vampire: class_3222, rip: Rip, k: Float, lastK: Float) {
        val level = vampire.method_51469()
        val food = rip.devouring
        if (k < DEVOUR_TICKS) {
            // a munch every 3rd tick: bits of heart from the mouth and a sound
            if (floor(k / 3f) > floor(lastK / 3f)) {
                val look = vampire.method_5720()
                level.method_14199(
                    class_2392(class_2398.field_11218, food),
                    vampire.method_23317() + look.field_1352 * 0.35, vampire.method_23320() - 0.2,
                    vampire.method_23321() + look.field_1350 * 0.35,
                    8, 0.08, 0.08, 0.08, 0.06,
                )
                level.method_43128(
                    null, vampire.method_23317(), vampire.method_23320(), vampire.method_23321(),
                    class_3417.field_20614, class_3419.field_15248, 0.9f,
                    0.75f + level.field_9229.method_43057() * 0.2f,
                )
            }
            return
        }
        // Fully eaten — the heart takes effect as if consumed.
        rip.devouring = class_1799.field_8037
        (food.method_7909() as? HeartItem)?.method_7861(food, level, vampire)
        level.method_43128(
            null, vampire.method_23317(), vampire.method_23320(), vampire.method_23321(),
            class_3417.field_19149, class_3419.field_15248, 0.6f, 0.8f,
        )
        // A stealthy vampire digests without the action being sent.
        if (!BloodFeeding.stealthy(vampire)) VampireAbilities.sendAction(vampire, rip.victim, 8)
    }

    /**
     * Beats fire on crossing rather than on equality. At speed above 1, t moves in fractional
     * steps, for example from 9.6 to 10.8, and would skip an exact 10.
     */
    private fun ripReached(last: Float, t: Float, moment: Int) =
        last < moment && t >= moment

    /** The chest of the victim, where the stake and the rib are aimed. */
    private fun chest(victim: class_1309): class_243 =
        if (victim.method_6113()) class_243(victim.method_23317(), victim.method_23318() + 0.3, victim.method_23321())
        else class_243(victim.method_23317(), victim.method_23323(0.6), victim.method_23321())

    /** Where the rip is aimed: the head (eye height) for a skull rip, the chest otherwise. */
    private fun target(victim: class_1309, outcome: Int): class_243 =
        if (outcome == OUTCOME_SKULL) class_243(victim.method_23317(), victim.method_23320(), victim.method_23321())
        else chest(victim)

    /** Heartless victims are held in place, then die when their time is up. */
    private fun tickHeartless(server: MinecraftServer) {
        if (heartless.isEmpty()) return
        val now = server.method_3780()
        for ((id, h) in heartless.entries.toList()) {
            val victim = h.victim
            // Dead or removed before its time: the entry is dropped and the body unfrozen, with no
            // rip damage.
            if (!victim.method_5805() || victim.method_31481()) {
                heartless.remove(id)
                BloodFeeding.unfreeze(victim)
                continue
            }
            // Horizontal motion is cancelled; it can only fall.
            victim.method_18799(class_243(0.0, victim.method_18798().field_1351.coerceAtMost(0.0), 0.0))
            victim.field_6037 = true
            // Dust from the neck of a headless body, blood from the chest of a heartless one.
            if (h.headless && now % 4 == 0) {
                (victim.method_37908() as? class_3218)?.method_14199(
                    class_2392(class_2398.field_11218, class_1799(skullDust(victim))),
                    victim.method_23317(), victim.method_23323(0.78), victim.method_23321(), 2, 0.06, 0.02, 0.06, 0.01,
                )
            } else if (!h.headless && now % 3 == 0) {
                val chest = chest(victim)
                BloodParticles.burst(
                    victim, 0, chest.field_1352, chest.field_1351 - 0.1, chest.field_1350, 2, 0.1, 0.0, 1.2f
                )
            }
            // The victim is unfrozen before the lethal hit. Float.MAX_VALUE damage is meant to
            // kill regardless of health.
            if (now >= h.dies) {
                heartless.remove(id)
                BloodFeeding.unfreeze(victim)
                val vampire = server.method_3760().method_14602(h.vampire)
                victim.method_5643(
                    VampireCombat.source(
                        victim,
                        if (h.headless) VampireCombat.HEAD_RIP else VampireCombat.HEART_RIP, vampire
                    ),
                    Float.MAX_VALUE,
                )
            }
        }
    }

    /** The pierce beat — sounds and particles at the rip's target. */
    private fun pierce(vampire: class_3222, victim: class_1309, outcome: Int) {
        val level = vampire.method_51469()
        val at = target(victim, outcome)
        level.method_14178().method_18751(victim, class_8043(victim))
        // A skull rip gets only bone sounds and dust at eye height. No blood and no heart-pierce
        // sound.
        if (outcome == OUTCOME_SKULL) {
            // the skull cracks — bone sounds and a burst of dust
            level.method_43128(
                null, at.field_1352, at.field_1351, at.field_1350, class_3417.field_15069,
                class_3419.field_15251, 1.1f, 0.55f,
            )
            level.method_43128(
                null, at.field_1352, at.field_1351, at.field_1350, class_3417.field_21872,
                class_3419.field_15251, 0.9f, 0.6f,
            )
            level.method_14199(
                class_2392(class_2398.field_11218, class_1799(skullDust(victim))),
                at.field_1352, at.field_1351, at.field_1350, 6, 0.1, 0.1, 0.1, 0.04,
            )
            return
        }

        ModSounds.play(
            level, at.field_1352, at.field_1351, at.field_1350, ModSounds.HEART_PIERCE, 1.2f
        )
        BloodParticles.burst(victim, 1, at.field_1352, at.field_1351, at.field_1350, 14, 0.1, 0.12)
    }

    /** The dust a cracked skull leaves — coal or bone meal depending on the skeleton type. */
    private fun skullDust(victim: class_1309): class_1792 =
        if (victim.method_5864() == class_1299.field_6076) class_1802.field_8713 else class_1802.field_8324

    /** The skull item a torn-off head of [type] becomes. */
    fun skullOf(type: class_1299<*>): class_1792 =
        if (type == class_1299.field_6076) ModItems.CRACKED_WITHER_SKULL
        else class_1802.field_8398

    /** Health below which a vampire NPC, or a vampire player that isn't an original, can't resist. */
    const val WEAK_VAMPIRE_HEALTH = 12f

    /**
     * Example: a vampire NPC at 11.5 health cannot resist. An original player never counts as too
     * weak, whatever its health.
     */
    private fun tooWeakToResist(victim: class_1309): Boolean {
        if (victim.method_6032() < WEAK_VAMPIRE_HEALTH) {
            if (victim is VampireNpc ||
                victim is class_1657 && Vampirism.isVampire(victim) && !Vampirism.isOriginal(victim)
            ) return true
        }
        return false
    }

    /** Tear the skeleton's head off and give the vampire its skull. */
    private fun tearHead(vampire: class_3222, victim: class_1309) {
        val level = vampire.method_51469()
        val at = target(victim, OUTCOME_SKULL)
        // bone, dust and debris burst from the neck
        val bone = if (victim.method_5864() == class_1299.field_6076) class_1802.field_8713 else class_1802.field_8606
        level.method_14199(
            class_2392(class_2398.field_11218, class_1799(bone)),
            at.field_1352, at.field_1351 - 0.25, at.field_1350, 22, 0.12, 0.08, 0.12, 0.14,
        )
        level.method_14199(
            class_2392(class_2398.field_11218, class_1799(skullDust(victim))),
            at.field_1352, at.field_1351 - 0.3, at.field_1350, 18, 0.1, 0.05, 0.1, 0.08,
        )
        level.method_14199(
            class_2388(class_2398.field_11217, class_2246.field_10166.method_9564()),
            at.field_1352, at.field_1351 - 0.3, at.field_1350, 16, 0.1, 0.05, 0.1, 0.12,
        )
        if (victim.method_5864() == class_1299.field_6076) {
            level.method_14199(
                class_2398.field_11251, at.field_1352, at.field_1351 - 0.3, at.field_1350, 14, 0.12, 0.1, 0.12, 0.02
            )
        }
        level.method_43128(
            null, at.field_1352, at.field_1351, at.field_1350, class_3417.field_15069, class_3419.field_15251, 1.2f, 0.5f
        )
        level.method_43128(
            null, at.field_1352, at.field_1351, at.field_1350,
            class_3417.field_21872, class_3419.field_15251, 1.4f, 0.5f,
        )
        level.method_43128(
            null, at.field_1352, at.field_1351, at.field_1350, class_3417.field_14687, class_3419.field_15251, 1.2f, 0.6f
        )
        ModSounds.play(level, at.field_1352, at.field_1351, at.field_1350, ModSounds.NECK_SNAP, 1.3f)
        giveToHand(vampire, class_1799(skullOf(victim.method_5864())))
        // The head rip reuses the heartless countdown, with headless set, so the death is credited
        // as HEAD_RIP.
        heartless[victim.method_5667()] =
            Heartless(victim, vampire.method_5667(), vampire.field_13995.method_3780() + HEARTLESS_TICKS, headless = true)
        BloodFeeding.freeze(victim)
        // the body goes silent once the head is gone
        victim.method_5803(true)
        VampireAbilities.message(vampire, "head_ripped", victim.method_5476())
    }

    /** The tear beat — what comes out depends on the rip's outcome. */
    private fun tear(vampire: class_3222, victim: class_1309, rip: Rip) {
        val outcome = rip.outcome
        if (outcome == OUTCOME_SKULL) {
            tearHead(vampire, victim)
            return
        }
        val level = vampire.method_51469()
        val chest = chest(victim)
        val sound = when (outcome) {
            OUTCOME_HEART -> ModSounds.HEART_TEAR
            OUTCOME_RIB -> ModSounds.RIB_RIP
            OUTCOME_IRON -> ModSounds.IRON_SHATTER
            else -> ModSounds.HEART_TEAR
        }
        ModSounds.play(level, chest.field_1352, chest.field_1351, chest.field_1350, sound, 1.2f)
        when (outcome) {
            OUTCOME_HEART -> {
                // The heart goes to a free main hand, otherwise it is devoured.
                val heart = heartOf(victim)
                // A plain heart gives a bigger burst (60) than the other heart kinds (40).
                val count = if (heart.method_7909() === ModItems.HEART) 60 else 40
                bloodBurst(vampire, chest, count, victim)
                // Only an empty main hand takes the heart. Otherwise it waits in the rip and is
                // eaten over the following ticks.
                if (vampire.method_6047().method_7960()) {
                    vampire.method_6122(class_1268.field_5808, heart)
                } else {
                    rip.devouring = heart
                }
                // Heartless — frozen until they fall.
                heartless[victim.method_5667()] =
                    Heartless(victim, vampire.method_5667(), vampire.field_13995.method_3780() + HEARTLESS_TICKS)
                // Freezing again here keeps the victim held past the release beat at t = 23.
                BloodFeeding.freeze(victim)
            }

            OUTCOME_RIB -> {
                val skeleton = victim.method_5864() in SKELETONS
                if (skeleton) {
                    // A skeleton loses its ribs in a shower of bone; the tag and packet let
                    // clients show it without a ribcage.
                    val dust =
                        if (victim.method_5864() == class_1299.field_6076) class_1802.field_8713 else class_1802.field_8606
                    level.method_14199(
                        class_2392(class_2398.field_11218, class_1799(dust)),
                        chest.field_1352, chest.field_1351, chest.field_1350,
                        20, 0.2, 0.2, 0.2, 0.1,
                    )
                    level.method_43128(
                        null, chest.field_1352, chest.field_1351, chest.field_1350, class_3417.field_15069,
                        class_3419.field_15251, 1.0f, 0.6f
                    )
                    // The tag stays on the entity. The packet tells players already tracking it.
                    victim.method_5780(TAG_RIBLESS)
                    broadcastRibless(victim)
                } else {
                    bloodBurst(vampire, chest, 30, victim)
                }
                // The rib costs the victim 15% of its max health and breaks its ribs.
                giveToHand(vampire, BrokenOffItem.rib(victim))
                // Example: 20 max health takes 3 damage. The rib item is handed over before the
                // damage lands.
                victim.method_5643(
                    vampire.method_48923().method_48802(vampire),
                    victim.method_6063() * 0.15f
                )
                // 200 ticks, about 10 seconds, of broken ribs.
                victim.method_6092(ModEffects.quiet(ModEffects.BROKEN_RIBS, 200))
                VampireAbilities.message(vampire, "rib_ripped", victim.method_5476())
            }

            OUTCOME_IRON -> {
                // A chunk of iron breaks off; the victim takes damage and slows.
                level.method_14199(
                            class_2388(class_2398.field_11217, class_2246.field_10085.method_9564()),
                            chest.field_1352, chest.field_1351, chest.field_1350, 40, 0.3, 0.3, 0.3, 0.15,
                )
                level.method_43128(
                    null, chest.field_1352, chest.field_1351, chest.field_1350, class_3417.field_21076,
                    class_3419.field_15254, 1.2f, 0.8f,
                )
                giveToHand(vampire, class_1799(ModItems.IRON_CHUNK))
                // a quarter of its max health
                victim.method_5643(
                    vampire.method_48923().method_48802(vampire),
                    victim.method_6063() * 0.25f
                )
                victim.method_6092(ModEffects.quiet(class_1294.field_5909, 100, 1))
            }

            OUTCOME_SHULKER -> {
                // The shell bursts and the shulker dies outright.
                level.method_14199(
                            class_2392(class_2398.field_11218, class_1799(class_1802.field_8815)),
                            chest.field_1352, chest.field_1351, chest.field_1350, 30, 0.2, 0.2, 0.2, 0.12,
                )
                level.method_43128(
                    null, chest.field_1352, chest.field_1351, chest.field_1350, class_3417.field_15135,
                    class_3419.field_15251, 1.2f, 0.5f
                )
                level.method_43128(
                    null, chest.field_1352, chest.field_1351, chest.field_1350, class_3417.field_15109,
                    class_3419.field_15251, 1.2f, 0.6f
                )
                // Float.MAX_VALUE damage is meant to kill the shulker outright.
                victim.method_5643(VampireCombat.source(victim, VampireCombat.HEART_RIP, vampire), Float.MAX_VALUE)
            }
        }
    }

    /** The victim's heart as an item, filled with blood according to its heart type. */
    private fun heartOf(victim: class_1309): class_1799 {
        val item = heartItem(victim.method_5864(), victim)
        // Example with 10 blood: a rotten heart holds 10 * 0.4 + 1 = 5, a creeper heart always 6,
        // any other heart 12.
        val blood = when (item) {
            ModItems.ROTTEN_HEART -> Blood.get(victim) * 0.4f + 1f
            ModItems.CREEPER_HEART -> 6f
            else -> Blood.get(victim) + 2f
        }
        return HeartItem.create(
            item, blood, victim.method_37908().method_8510(), victim.method_5476(), BloodQuality.sourceOf(victim)
        )
    }

    /**
     * Which heart [type] gives: vampires a vampire heart, zombies a rotten one, spiders,
     * endermen and creepers their own kind, everything else a plain heart.
     */
    fun heartItem(type: class_1299<*>, victim: class_1309? = null): class_1792 = when {
        // The vampire check comes first, so a vampire player always yields a vampire heart, ahead
        // of any type-based match below.
        victim is class_1657 && Vampirism.isVampire(victim) ||
            type.method_20210(BloodQuality.VAMPIRES) -> ModItems.VAMPIRE_HEART

        victim is class_1642 -> ModItems.ROTTEN_HEART
        type == class_1299.field_6079 || type == class_1299.field_6084 -> ModItems.SPIDER_HEART
        type == class_1299.field_6091 -> ModItems.ENDER_HEART
        type == class_1299.field_6046 -> ModItems.CREEPER_HEART
        else -> ModItems.HEART
    }

    /** Blood gushing from the open wound. */
    private fun bloodBurst(
        vampire: class_3222, at: class_243, amount: Int, victim: class_1309
    ) {
        val level = vampire.method_51469()
        bloodBurst(level, at, amount, victim)
    }

    private fun bloodBurst(
        level: class_3218, at: class_243, amount: Int, victim: class_1309
    ) {
        val type = victim.method_5864()
        // Species-specific block chunks on top of the blood, keyed by heart type.
        val item = heartItem(type, victim)
        // Only spider, ender, creeper and rotten hearts add block chunks. A plain or vampire heart
        // gives blood alone.
        val body: class_2248? = when {
            item === ModItems.SPIDER_HEART -> class_2246.field_10030
            item === ModItems.ENDER_HEART -> class_2246.field_22423
            item === ModItems.CREEPER_HEART -> class_2246.field_28681
            item === ModItems.ROTTEN_HEART -> class_2246.field_10541
            else -> null
        }
        if (body != null) {
            level.method_14199(
                class_2388(class_2398.field_11217, body.method_9564()),
                at.field_1352, at.field_1351, at.field_1350, amount / 3, 0.2, 0.2, 0.2, 0.2
            )
        }
        BloodParticles.burst(
            victim, 1, at.field_1352, at.field_1351, at.field_1350, amount, 0.15, 0.22, 1.2f
        )
        BloodParticles.burst(
            victim, 0, at.field_1352, at.field_1351 - 0.1, at.field_1350, amount / 3, 0.15, 0.0, 1.3f
        )
    }

    private fun give(vampire: class_3222, stack: class_1799) {
        // The stack goes into the inventory, and is dropped at the vampire only if it could not be
        // inserted.
        if (!vampire.method_31548().method_7394(stack)) vampire.method_7328(stack, false)
    }

    private fun giveToHand(vampire: class_3222, stack: class_1799) {
        // An occupied main hand is never replaced. The item goes through give instead.
        if (vampire.method_6047().method_7960()) {
            vampire.method_6122(class_1268.field_5808, stack)
        } else {
            give(vampire, stack)
        }
    }

    /** Tells every player tracking [victim] that it lost its ribs. */
    fun broadcastRibless(victim: class_1309) {
        for (player in PlayerLookup.tracking(victim)) sendRibless(player, victim)
    }

    fun sendRibless(receiver: class_3222, victim: class_1309) {
        val buf = PacketByteBufs.create()
        // The packet carries only the entity's network id.
        buf.method_10804(victim.method_5628())
        ServerPlayNetworking.send(receiver, RIBLESS_PACKET, buf)
    }
}
