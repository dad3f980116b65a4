package name.modid.vampire

import java.util.HashMap
import java.util.UUID

import kotlin.jvm.JvmStatic

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1439
import net.minecraft.class_1657
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

/**
 * The neck snap: the vampire pins a victim, then breaks its neck.
 * Vampires are knocked out instead of killed; a killed mob's corpse
 * holds its twisted pose for a while.
 */
object VampireNeckSnap {
    /**
     * Measured in speed-scaled ticks like SNAP_TICK. At speed 1 the snap lasts 16 server ticks; at
     * speed 2 it lasts 8.
     */
    const val DURATION = 16

    /** Tick at which the neck breaks. */
    const val SNAP_TICK = 9

    /** Tick at which the grip closes. */
    const val GRAB_TICK = 4

    /**
     * A victim whose power ratio is exactly 0.6 can still be snapped; above that it resists.
     */
    private const val MAX_RATIO = 0.6f

    /** How many ticks a snapped corpse holds its pose. */
    const val CORPSE_TICKS = 50

    // death animation tick from which a snapped corpse holds its pose
    private const val CORPSE_HOLD_AT = 19

    /** Whether [entity]'s death animation is held as a snapped corpse; counts down on each call. */
    @JvmStatic
    fun holdsCorpse(entity: class_1309): Boolean {
        // Cheap exit before the UUID lookup when no corpse is recorded.
        if (corpses.isEmpty()) return false
        val left = corpses[entity.method_5667()] ?: return false
        // Before tick 19 of the death animation the countdown does not run and the animation plays
        // normally.
        if (entity.field_6213 < CORPSE_HOLD_AT) return false
        // The count drops once per call, not per tick, so a corpse holds for 50 calls and its
        // entry is removed on the next call.
        if (left <= 0) { corpses.remove(entity.method_5667()); return false }
        corpses[entity.method_5667()] = left - 1
        return true
    }

    private val corpses = HashMap<java.util.UUID, Int>()

    // entity types whose necks cannot be snapped
    private val UNSNAPPABLE: Set<class_1299<*>> = setOf(class_1299.field_6119, class_1299.field_6116)
    /**
     * At most one snap per vampire, keyed by the vampire's UUID.
     */
    private val snaps = HashMap<java.util.UUID, Snap>()

    private class Snap(val victim: class_1309, val behind: Boolean, val start: Int, val speed: Float) {
        var lastT = -1f
    }

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register { server -> tick(server) }
    }

    fun isActive(player: class_1657): Boolean = snaps.containsKey(player.method_5667())

    /** Returns false when the snap cannot start. */
    fun use(vampire: class_3222, victim: class_1309): Boolean {
        // state 1: desiccated
        if (Vampirism.hasState(vampire, 1)) {
            VampireAbilities.message(vampire, "too_weak_desiccated"); return false
        }
        if (victim.method_6113()) {
            VampireAbilities.message(vampire, "cant_snap_sleeping"); return false
        }
        if (victim.method_5864() in UNSNAPPABLE) {
            VampireAbilities.message(vampire, "cant_snap"); return false
        }
        // an iron golem's neck does not break: it strikes back and targets the vampire
        if (victim is class_1439) {
            victim.method_6121(vampire)
            victim.method_5980(vampire)
            VampireAbilities.message(vampire, "golem_neck")
            // Returns true so the attempt counts as used, although no snap is recorded.
            return true
        }
        if (VampirePower.ratio(vampire, victim) > MAX_RATIO) {
            VampireAbilities.message(vampire, "too_strong_to_snap", victim.method_5476()); return false
        }
        // a victim already held by a feed cannot be snapped
        if (BloodFeeding.isHeld(victim)) return false
        val behind = VampireAbilities.isBehind(vampire, victim)
        // The start tick and speed are captured now, so a change in speed mid-snap has no effect.
        snaps[vampire.method_5667()] = Snap(victim, behind, vampire.field_13995.method_3780(), VampireAbilities.actionSpeed(vampire))
        // hold the victim still and let go of any caught arrow
        BloodFeeding.freeze(victim)
        ArrowCatching.dropHeld(vampire)
        // Bit 0 marks a snap from behind; the swift flag is or-ed in beside it.
        val flags = (if (behind) 1 else 0) or
                VampireAbilities.swiftFlag(vampire)
        VampireAbilities.sendAction(vampire, victim, 2, 0, flags)
        return true
    }

    private fun tick(server: MinecraftServer) {
        if (snaps.isEmpty()) return
        val now = server.method_3780()
        // Iterates over a copy because finish removes entries during the loop.
        for ((id, snap) in snaps.entries.toList()) {
            val vampire = server.method_3760().method_14602(id)
            val victim = snap.victim
            // A vampire who is offline, dead or unable to act aborts the snap. The victim is
            // unfrozen and left alive.
            if (vampire == null || !vampire.method_5805() || VampireConditions.cannotAct(vampire)) {
                finish(id, snap); continue
            }
            // For example, at speed 1.5, six ticks after the start t is 9, which reaches
            // SNAP_TICK.
            val t = (now - snap.start) * snap.speed
            val prev = snap.lastT
            // Events below fire when t crosses a threshold between ticks, so each fires once even
            // when the speed skips whole values, as with 7.5 to 9.0.
            snap.lastT = t

            if (victim.method_5805() && t <= SNAP_TICK) {
                // pull the victim in until the grip closes, then hold it close
                val gap = if (t < GRAB_TICK) 0.25 - 0.22 * t / GRAB_TICK else 0.03
                VampireAbilities.pin(vampire, victim, snap.behind, gap)
            }
            if (prev < GRAB_TICK && t >= GRAB_TICK && victim.method_5805())
                ModSounds.play(victim, ModSounds.SHOVE, 0.7f, 1.0f, 0.9)
            if (prev < SNAP_TICK && t >= SNAP_TICK && victim.method_5805()) snap(vampire, victim)
            // The snap ends at DURATION even if the victim died early.
            if (t >= DURATION) finish(id, snap)
        }
    }

    private fun finish(id: java.util.UUID, snap: Snap) {
        snaps.remove(id); BloodFeeding.unfreeze(snap.victim)
    }

    private fun snap(vampire: class_3222, victim: class_1309) {
        val level = vampire.method_51469()
        ModSounds.play(level, victim.method_23317(), victim.method_23320(), victim.method_23321(), ModSounds.NECK_SNAP, 1.2f)
        if (victim is VampireNpc) {
            victim.knockOut(VampireStats.neckSnapKnockout(victim.vampireLevel), vampire)
            twistHead(victim)
            VampireAbilities.message(vampire, "neck_snapped_vampire_done", victim.method_5476())
            return
        }
        if (victim is class_3222 && Vampirism.isVampire(victim)) {
            // vampires survive a snapped neck and are knocked out instead
            val data = Vampirism.data(victim)
            VampireConditions.knockOut(
                victim,
                VampireStats.neckSnapKnockout(data.level, data.original),
                false
            )
            victim.method_43496(class_2561.method_43471("message.tvd-vampires.neck_snapped_vampire"))
            VampireAbilities.message(vampire, "neck_snapped_vampire_done", victim.method_5476())
            return
        }
        // twist first so the body dies with its neck broken
        twistHead(victim)
        // Float.MAX_VALUE damage exceeds any health the victim has.
        victim.method_5643(VampireCombat.source(victim, VampireCombat.NECK_SNAP, vampire), Float.MAX_VALUE)
        // Players never get a corpse entry; only mobs for which method_29504 holds after the hit
        // do.
        if (victim !is class_1657 && victim.method_29504()) {
            corpses[victim.method_5667()] = CORPSE_TICKS
            // Pruning starts only above 64 entries and keeps every entry whose entity is still
            // found in some level.
            if (corpses.size > 64) {
                // drop corpses whose entity no longer exists in any level
                corpses.keys.removeIf { id ->
                    vampire.field_13995.method_3738().none { it.method_14190(id) != null }
                }
            }
        }
    }

    fun twistHead(victim: class_1309) {
        // Turns the head 90 degrees from the body and tilts it to 25; surviving vampire NPCs keep
        // this pose as well.
        victim.field_6241 = victim.field_6283 + 90f
        victim.field_6259 = victim.field_6241
        victim.method_36457(25f)
    }
}
