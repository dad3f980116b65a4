package name.modid.vampire

import java.util.UUID

import kotlin.jvm.JvmStatic

import name.modid.TvdVampires
import name.modid.config.TvdConfig

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1299
import net.minecraft.class_1306
import net.minecraft.class_1309
import net.minecraft.class_1422
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_2388
import net.minecraft.class_2392
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_8043
import net.minecraft.server.MinecraftServer

/**
 * Decapitation: an ability of original vampires. The victim is pinned, the blow lands mid-swing,
 * the head comes off as its own entity, and the headless body stays up briefly before it dies.
 */
object VampireDecapitation {

    /**
     * Sent both to players tracking the victim and to a player victim itself.
     */
    val PACKET: class_2960 = TvdVampires.id("decapitated")

    /** Length of the take-down in action ticks; the victim is released once it is over. */
    const val DURATION = 20
    /** Mid-swing moment the blow actually lands. */
    const val SLAM_TICK = 9
    /** Ticks a headless body lingers before it dies. */
    const val HEADLESS_TICKS = 40

    /** Entity types that have no head to take off. */
    private val NO_HEAD: Set<class_1299<out class_1309>> = setOf(
        class_1299.field_6119, class_1299.field_6116, class_1299.field_38095, class_1299.field_6069,
        class_1299.field_6102, class_1299.field_6107, class_1299.field_6099, class_1299.field_6059,
        class_1299.field_38384, class_1299.field_6109, class_1299.field_6125, class_1299.field_6128,
        class_1299.field_6131, class_1299.field_6108, class_1299.field_6078, class_1299.field_6114,
        class_1299.field_28402, class_1299.field_6147, class_1299.field_6047, class_1299.field_6118,
        class_1299.field_6086,
    )

    /**
     * Players always count as having a head. Otherwise the type must be outside NO_HEAD and not a
     * class_1422.
     */
    fun hasHead(victim: class_1309): Boolean =
        victim is class_1657 || victim.method_5864() !in NO_HEAD && victim !is class_1422

    /** One decapitation in flight. */
    private class Slam(val victim: class_1309, val start: Int, val speed: Float) {
        /** Progress as of the last tick, so the blow lands exactly once. */
        var lastT = -1f
    }

    /** vampire id → slam. */
    private val slams = HashMap<UUID, Slam>()
    /** victim id → headless body awaiting its death. */
    private val headless = HashMap<UUID, Headless>()

    fun isActive(player: class_1657): Boolean = player.method_5667() in slams

    /** A body whose head has come off, even while it is briefly kept alive. */
    @JvmStatic
    fun isDecapitated(entity: class_1309): Boolean = entity.method_5667() in headless

    /** A headless body, who beheaded it, and the server tick it dies on. */
    private class Headless(val victim: class_1309, val killer: UUID, val dies: Int)

    /**
     * Call once; each extra call adds another tick handler and disconnect handler.
     */
    fun register() {
        ServerTickEvents.END_SERVER_TICK.register { tick(it) }
        // Forget a decapitation on disconnect rather than freezing forever.
        ServerPlayConnectionEvents.DISCONNECT.register { handler, _ ->
            forget(handler.field_14140)
            // Undo the flag set on a player whose head came off, so it does not persist past the
            // disconnect.
            if (headless.remove(handler.field_14140.method_5667()) != null) handler.field_14140.method_5803(false)
        }
    }

    /** Begin the take-down: pin, then behead. Returns whether it started. */
    fun use(vampire: class_3222, victim: class_1309): Boolean {
        if (!Vampirism.isOriginal(vampire)) {
            VampireAbilities.message(vampire, "decapitate_original")
            return false
        }
        // A level equal to the configured minimum is enough.
        if (Vampirism.data(vampire).level < TvdConfig.DECAPITATE_LEVEL.value) {
            VampireAbilities.message(vampire, "decapitate_level", TvdConfig.DECAPITATE_LEVEL.value)
            return false
        }
        if (Vampirism.hasState(vampire, 1)) {
            VampireAbilities.message(vampire, "too_weak_desiccated"); return false
        }
        if (!hasHead(victim)) { VampireAbilities.message(vampire, "cant_decapitate", victim.method_5476()); return false }
        if (victim is class_1657 && Vampirism.isOriginal(victim)) {
            VampireAbilities.message(vampire, "cant_decapitate_original"); return false
        }
        // Refuse a victim that is already held, heartless or headless, so two effects never claim
        // one body.
        if (BloodFeeding.isHeld(victim) || VampireRip.isHeartless(victim) || isDecapitated(victim)) {
            VampireAbilities.message(vampire, "cannot_feed"); return false
        }
        // A ratio of exactly 1 is still allowed.
        if (VampirePower.ratio(vampire, victim) > 1f) {
            VampireAbilities.message(vampire, "too_strong_to_decapitate", victim.method_5476()); return false
        }
        // One slam per vampire: starting again replaces the previous entry without unfreezing its
        // victim.
        slams[vampire.method_5667()] = Slam(victim, vampire.field_13995.method_3780(), VampireAbilities.actionSpeed(vampire))
        BloodFeeding.freeze(victim)
        ArrowCatching.dropHeld(vampire)
        VampireAbilities.sendAction(
            vampire, victim, 15, 0, VampireAbilities.swiftFlag(vampire),
        )
        return true
    }

    /**
     * Headless bodies are ticked first, so a body beheaded during this tick is first handled on
     * the next one.
     */
    private fun tick(server: MinecraftServer) {
        tickHeadless(server)
        // Skip the tick-counter lookup when nothing is in flight.
        if (slams.isEmpty()) return
        val now = server.method_3780()
        // Iterate over a copy, because finish removes entries from slams inside this loop.
        for ((vampireId, slam) in slams.entries.toList()) {
            val vampire = server.method_3760().method_14602(vampireId)
            val victim = slam.victim
            if (vampire == null || !vampire.method_5805() || VampireConditions.cannotAct(vampire)) {
                finish(vampireId, slam); continue
            }
            // Progress is scaled by the speed captured at the start. At speed 2 the blow lands 5
            // server ticks in (t = 10) and the take-down ends at 10 ticks.
            val t = (now - slam.start) * slam.speed
            val last = slam.lastT
            slam.lastT = t
            // Hold a living victim in place until the blow lands.
            if (victim.method_5805() && t < SLAM_TICK) VampireAbilities.pin(vampire, victim, VampireAbilities.isBehind(vampire, victim), 0.45)
            // The blow lands when progress crosses SLAM_TICK, not when it equals it, so a
            // fractional speed still hits exactly once. At speed 1.3, t goes 7.8 then 9.1.
            if (last < SLAM_TICK && t >= SLAM_TICK && victim.method_5805()) decapitate(vampire, victim)
            if (t >= DURATION) finish(vampireId, slam)
        }
    }

    private fun finish(vampireId: UUID, slam: Slam) {
        slams.remove(vampireId)
        // A beheaded victim stays frozen here; tickHeadless unfreezes it when the body dies or is
        // removed.
        if (!isDecapitated(slam.victim)) BloodFeeding.unfreeze(slam.victim)
    }

    /** The neck: a point a little below and behind the eyes. */
    private fun neck(victim: class_1309): class_243 = victim.method_33571()
        .method_1019(class_243.method_1030(0f, victim.field_6283).method_1021(-victim.method_17681() * 0.25))
        .method_1023(0.0, (victim.method_5751() * 0.12).coerceIn(0.08, 0.3), 0.0)

    private fun decapitate(vampire: class_3222, victim: class_1309) {
        val level = vampire.method_51469()
        val neck = neck(victim)

        level.method_14178().method_18751(victim, class_8043(victim))

        ModSounds.play(level, neck.field_1352, neck.field_1351, neck.field_1350, ModSounds.NECK_SNAP, 1.4f)
        ModSounds.play(level, neck.field_1352, neck.field_1351, neck.field_1350, ModSounds.HEART_TEAR, 1.2f)
        level.method_43128(null, neck.field_1352, neck.field_1351, neck.field_1350, class_3417.field_15016, class_3419.field_15248, 1.2f, 0.6f)
        level.method_43128(null, neck.field_1352, neck.field_1351, neck.field_1350, class_3417.field_21872, class_3419.field_15251, 1.1f, 0.5f)

        // The head is flung to one side of the vampire, a little forward and up.
        val look = class_243.method_1030(0f, vampire.method_36454())
        val right = class_243(-look.field_1350, 0.0, look.field_1352)
        // The fling goes to the side given by the vampire's main arm, along the horizontal
        // perpendicular of its yaw.
        val side = if (vampire.method_6068() == class_1306.field_6183) -1.0 else 1.0
        // Example: 0.38 sideways, 0.15 forward and 0.36 up.
        val fling = right.method_1021(side * 0.38).method_1019(look.method_1021(0.15)).method_1031(0.0, 0.36, 0.0)
        val headPos = class_243(victim.method_23317(), victim.method_23320() - 0.1, victim.method_23321())
        SeveredHead.spawn(level, victim, headPos, fling)

        // Bodies with blood spray it from the neck; bloodless bodies crumble like bone instead.
        val colour = Blood.colour(victim)
        if (colour != null) {
            BloodParticles.burst(victim, 1, neck.field_1352, neck.field_1351 + 0.1, neck.field_1350, 40, 0.12, 0.3, 1.3f)
            BloodParticles.burst(victim, 0, neck.field_1352, neck.field_1351, neck.field_1350, 14, 0.18, 0.0, 1.4f)
        } else {
            level.method_14199(
                class_2388(class_2398.field_11217, class_2246.field_10166.method_9564()),
                neck.field_1352, neck.field_1351, neck.field_1350, 24, 0.15, 0.1, 0.15, 0.15,
            )
        }

        // The body stays up, headless, until it falls.
        headless[victim.method_5667()] = Headless(victim, vampire.method_5667(), vampire.field_13995.method_3780() + HEADLESS_TICKS)
        // Freeze again so the body stays held after finish, which skips unfreezing decapitated
        // victims.
        BloodFeeding.freeze(victim)
        victim.method_5803(true)
        // A player does not track itself, so a player victim is sent the packet separately.
        for (watcher in PlayerLookup.tracking(victim)) send(watcher, victim)
        if (victim is class_3222) { send(victim, victim); messageFor(victim) }
        VampireAbilities.message(vampire, "decapitated", victim.method_5476())
    }

    /**
     * The packet identifies only the victim and carries nothing else.
     */
    private fun send(receiver: class_3222, victim: class_1309) {
        val buf = PacketByteBufs.create()
        buf.method_10804(victim.method_5628())
        ServerPlayNetworking.send(receiver, PACKET, buf)
    }

    private fun tickHeadless(server: MinecraftServer) {
        if (headless.isEmpty()) return
        val now = server.method_3780()
        for ((victimId, h) in headless.entries.toList()) {
            val victim = h.victim
            // A body that died or was removed some other way is dropped without the final blow,
            // but is still unfrozen.
            if (!victim.method_5805() || victim.method_31481()) {
                headless.remove(victimId); BloodFeeding.unfreeze(victim)
                if (victim is class_1657) victim.method_5803(false)
                continue
            }
            // Keep the body upright and inert until its death is delivered.
            victim.method_18799(class_243(0.0, victim.method_18798().field_1351.coerceAtMost(0.0), 0.0))
            victim.field_6037 = true

            // Every seventh tick the neck spurts, weaker as death nears.
            val left = h.dies - now
            val neck = neck(victim)
            if (left % 7 == 0) {
                val strength = left.toDouble() / HEADLESS_TICKS
                if (Blood.colour(victim) != null) {
                    BloodParticles.burst(victim, 1, neck.field_1352, neck.field_1351 + 0.12, neck.field_1350, (6 + 18 * strength).toInt(), 0.06, 0.12 + 0.3 * strength, 1.2f)
                    BloodParticles.burst(victim, 0, neck.field_1352, neck.field_1351, neck.field_1350, 4, 0.12, 0.0, 1.3f)
                } else {
                    (victim.method_37908() as? class_3218)?.method_14199(
                        class_2392(
                            class_2398.field_11218,
                            class_1799(if (victim.method_5864() == class_1299.field_6076) class_1802.field_8713 else class_1802.field_8324),
                        ),
                        neck.field_1352, neck.field_1351, neck.field_1350, 3, 0.06, 0.02, 0.06, 0.02,
                    )
                }
            }

            // The entry is removed before the damage, so the death this causes is not processed
            // twice.
            if (now >= h.dies) {
                headless.remove(victimId); BloodFeeding.unfreeze(victim)
                val killer = server.method_3760().method_14602(h.killer)
                victim.field_6008 = 0
                // The final blow is credited to the killer as a decapitation.
                victim.method_5643(VampireCombat.source(victim, VampireCombat.DECAPITATED, killer), Float.MAX_VALUE)
                if (victim is class_1657) victim.method_5803(false)
            }
        }
    }

    /**
     * Unfreezes only when a slam was actually in flight for this player.
     */
    fun forget(player: class_3222) { slams.remove(player.method_5667())?.let { BloodFeeding.unfreeze(it.victim) } }

    fun messageFor(victim: class_3222) = victim.method_43496(class_2561.method_43471("message.tvd-vampires.decapitated_victim"))
}
