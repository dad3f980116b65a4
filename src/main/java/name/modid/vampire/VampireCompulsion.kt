package name.modid.vampire

import java.util.UUID

import kotlin.jvm.JvmStatic

import name.modid.TvdVampires
import name.modid.item.StakeItem

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1268
import net.minecraft.class_1294
import net.minecraft.class_1299
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1531
import net.minecraft.class_1657
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_5134
import net.minecraft.server.MinecraftServer

/**
 * Compulsion. A vampire holds a creature in its gaze while the compel menu is open on its client,
 * and the order chosen there binds the creature until it is freed:
 *
 * - stand still ([TAG_NO_MOVE], kept on the creature), follow the vampire, or kill: a victim near
 *   it, or itself, in one of the [KILL_KEYS] ways;
 * - a vampire NPC can be kept from feeding ([TAG_NO_FEED]) and made to take its daylight ring off
 *   or put it on; a vampire player can be forbidden the ring, or allowed it again;
 * - anything that breathes can be made to stop.
 *
 * Whoever is compelled never attacks the one who compelled it. Vampires bend only to an
 * original, or to the ancient of their own line; originals to no one.
 */
object VampireCompulsion {
    /**
     * Server -> client: the menu opens. Varint target id, the target's name as text, and varint
     * contents: bit n set offers order n. The orders: 0 stand still, 1 follow, 2 kill, 3 do not
     * feed, 4 stop breathing, 5 take the ring off, 6 put it on, 7 be free.
     */
    val MENU_PACKET: class_2960 = TvdVampires.id("compel_menu")

    /** Server -> client: the gaze ended, the menu closes. No payload. */
    val MENU_CLOSE_PACKET: class_2960 = TvdVampires.id("compel_menu_close")

    /**
     * Server -> client: whom the compelled may kill. Varint id of the compelled, varint count, and
     * per option the victim's varint id (the compelled itself for a death of its own), the way's
     * key from [KILL_KEYS], the victim's name as text and the way's varint index.
     */
    val KILL_OPTIONS_PACKET: class_2960 = TvdVampires.id("compel_kill_options")

    /** Server -> client, to a player compelled to stop breathing, each second: varint own id. */
    val SUFFOCATING_PACKET: class_2960 = TvdVampires.id("compel_suffocating")

    /** Server -> client, to a player held in a gaze: varint id of the gazer, -1 once let go. */
    val GAZER_PACKET: class_2960 = TvdVampires.id("compel_gazer")

    /**
     * Client -> server, the choice made in the menu: varint order (-1 closes it without one),
     * varint victim id and varint way. A kill order with victim -1 asks for the kill options and
     * keeps the menu open; the other orders send -1 for both.
     */
    val CHOICE_PACKET: class_2960 = TvdVampires.id("compel_choice")

    /** Command tag of a creature compelled to stand still. */
    private const val TAG_NO_MOVE = "tvd.compel.no_move"

    /** Command tag of a vampire compelled not to feed. */
    private const val TAG_NO_FEED = "tvd.compel.no_feed"

    // The orders, in the numbering the menu uses.
    private const val ORDER_STILL = 0
    private const val ORDER_FOLLOW = 1
    private const val ORDER_KILL = 2
    private const val ORDER_NO_FEED = 3
    private const val ORDER_SUFFOCATE = 4
    private const val ORDER_RING_OFF = 5
    private const val ORDER_RING_ON = 6
    private const val ORDER_FREE = 7

    /** The orders' keys, by number, for the messages. */
    private val ORDER_KEYS = listOf("still", "follow", "kill", "no_feed", "suffocate", "ring_off", "ring_on", "free")

    // The ways a kill order is carried out.
    private const val KILL_ATTACK = 0
    private const val KILL_HEART = 1
    private const val KILL_NECK = 2
    private const val KILL_STAB = 3
    private const val KILL_STAKE = 4

    /**
     * The ways' keys, by number: go for the victim, tear out one's own heart, snap one's own
     * neck, fall on what one holds, drive the held stake in.
     */
    private val KILL_KEYS = listOf("attack", "heart", "neck", "stab", "stake")

    /** How long a gaze holds before it breaks by itself: 20 seconds. */
    private const val GAZE_TICKS = 400
    /** How far apart the vampire and the gazed may get. */
    private const val GAZE_RANGE = 8.0
    /** How far from the compelled a victim may be. */
    private const val KILL_RANGE = 16.0
    /** Most kill options offered, the compelled's own deaths included. */
    private const val MAX_KILL_OPTIONS = 12
    /** Ticks between a compelled killer's blows. */
    private const val STRIKE_TICKS = 20
    /** The blow of a creature with no attack of its own. */
    private const val UNARMED_DAMAGE = 2f
    /** Damage each second to one who stopped breathing. */
    private const val BREATHLESS_DAMAGE = 2f
    private const val KILL_SPEED = 1.2
    private const val FOLLOW_SPEED = 1.0
    /** A follower keeps this close. */
    private const val FOLLOW_CLOSE = 3.0
    /** Ticks between new paths for a driven mob. */
    private const val REPATH_TICKS = 5

    /** Beyond any vampire's will. */
    private val UNCOMPELLABLE: Set<class_1299<*>> = setOf(class_1299.field_6119, class_1299.field_6116)

    /** An open gaze, kept by the UUID of the one held. */
    private class Gaze(val vampire: UUID, val target: class_1309, val start: Int)

    private val gazes = HashMap<UUID, Gaze>()

    /** Who compelled each creature last, by the creature's UUID. */
    private val compellers = HashMap<UUID, UUID>()

    /** Followers, by UUID, with whom they follow. */
    private val follows = HashMap<UUID, UUID>()

    /** A mob sent to kill [victim]. */
    private class Kill(val mob: class_1309, val victim: class_1309) {
        var nextStrike = 0
    }

    private val kills = HashMap<UUID, Kill>()

    /** One who stopped breathing, and who made them. */
    private class Breathless(val entity: class_1309, val compeller: UUID)

    private val breathless = HashMap<UUID, Breathless>()

    /** A kill order the menu can offer: [victim] dies in [way]. */
    private class KillOption(val victim: class_1309, val way: Int)

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register(::tick)
        ServerPlayNetworking.registerGlobalReceiver(CHOICE_PACKET) { server, player, _, buf, _ ->
            val order = buf.method_10816()
            val victim = buf.method_10816()
            val way = buf.method_10816()
            server.execute { choose(player, order, victim, way) }
        }
        // A mob compelled to stand still is held again when it loads; the tag outlasts the hold.
        ServerEntityEvents.ENTITY_LOAD.register { entity, _ ->
            if (entity is class_1308 && isStill(entity)) BloodFeeding.freeze(entity)
        }
        // Death frees.
        ServerLivingEntityEvents.AFTER_DEATH.register { entity, _ -> freeEntirely(entity) }
    }

    /** Opens the compel menu on [target]. True when the gaze took hold. */
    fun compel(vampire: class_3222, target: class_1309): Boolean {
        if ((target !is class_1308 && target !is class_3222) || target.method_5864() in UNCOMPELLABLE) {
            VampireAbilities.message(vampire, "cant_compel", target.method_5476()); return false
        }
        if (target is class_1657 && Vampirism.isOriginal(target)) {
            VampireAbilities.message(vampire, "cant_compel_original"); return false
        }
        if (VampireWitnesses.isVampire(target) && !mayCompelVampire(vampire, target)) {
            VampireAbilities.message(vampire, "cant_compel_vampire", target.method_5476()); return false
        }
        // Held by someone else: in another gaze, or by a feed or a rip. Its own stillness is no bar.
        if (isHeldInGaze(target) || (BloodFeeding.isHeld(target) && !isStill(target))) {
            VampireAbilities.message(vampire, "cannot_feed"); return false
        }
        // One gaze at a time.
        gazes.values.firstOrNull { it.vampire == vampire.method_5667() }?.let(::endGaze)
        gazes[target.method_5667()] = Gaze(vampire.method_5667(), target, vampire.field_13995.method_3780())
        if (target is class_1308) {
            target.method_5980(null)
            BloodFeeding.freeze(target)
        }
        VampireAbilities.sendAction(vampire, target, 16)
        val buf = PacketByteBufs.create()
        buf.method_10804(target.method_5628())
        buf.method_10805(target.method_5476())
        buf.method_10804(offered(target))
        ServerPlayNetworking.send(vampire, MENU_PACKET, buf)
        if (target is class_3222) sendGazer(target, vampire.method_5628())
        return true
    }

    /**
     * Vampires bend only to an original, or, once [vampire] is old enough to know how, to the
     * one whose line they come from.
     */
    private fun mayCompelVampire(vampire: class_3222, target: class_1309): Boolean {
        if (Vampirism.isOriginal(vampire)) return true
        val data = Vampirism.data(vampire)
        return Vampirism.tier(vampire).knowledgeable && target is class_1657 &&
            (target.method_5667() in data.progeny || target.method_5667() in data.descendants)
    }

    /** The orders the menu offers for [target], as bits. */
    private fun offered(target: class_1309): Int {
        var orders = bit(ORDER_STILL) or bit(ORDER_KILL)
        if (target is class_1308) orders = orders or bit(ORDER_FOLLOW)
        if (target is VampireNpc) orders = orders or bit(ORDER_NO_FEED)
        // Vampires do not breathe.
        if (!VampireWitnesses.isVampire(target)) orders = orders or bit(ORDER_SUFFOCATE)
        val ringForbidden = target is class_1657 && Vampirism.data(target).ringForbidden
        if ((target is VampireNpc && target.wearsRing()) ||
            (target is class_1657 && Vampirism.isVampire(target) && !ringForbidden)) orders = orders or bit(ORDER_RING_OFF)
        if ((target is VampireNpc && target.hasRingToPutOn()) || ringForbidden) orders = orders or bit(ORDER_RING_ON)
        if (isCompelled(target)) orders = orders or bit(ORDER_FREE)
        return orders
    }

    private fun bit(order: Int) = 1 shl order

    private fun isCompelled(entity: class_1309): Boolean {
        val id = entity.method_5667()
        return isStill(entity) || TAG_NO_FEED in entity.method_5752() || id in compellers || id in follows ||
            id in kills || id in breathless || (entity is class_1657 && Vampirism.data(entity).ringForbidden)
    }

    /** The choice from [vampire]'s menu, for the creature in its gaze. */
    private fun choose(vampire: class_3222, order: Int, victimId: Int, way: Int) {
        val gaze = gazes.values.firstOrNull { it.vampire == vampire.method_5667() } ?: return
        val target = gaze.target
        // No order, or one that was not offered, just ends the gaze.
        if (order !in ORDER_KEYS.indices || offered(target) and bit(order) == 0) {
            endGaze(gaze); return
        }
        if (order == ORDER_KILL) {
            if (victimId < 0) {
                sendKillOptions(vampire, target); return
            }
            // Only an option that still stands is carried out.
            val option = killOptions(vampire, target).firstOrNull { it.victim.method_5628() == victimId && it.way == way }
            endGaze(gaze)
            if (option != null) kill(vampire, target, option)
            return
        }
        endGaze(gaze)
        obey(vampire, target, order)
    }

    private fun obey(vampire: class_3222, target: class_1309, order: Int) {
        val id = target.method_5667()
        when (order) {
            ORDER_STILL -> {
                target.method_5780(TAG_NO_MOVE)
                if (target is class_1308) BloodFeeding.freeze(target)
            }
            ORDER_FOLLOW -> follows[id] = vampire.method_5667()
            ORDER_NO_FEED -> target.method_5780(TAG_NO_FEED)
            ORDER_SUFFOCATE -> {
                breathless[id] = Breathless(target, vampire.method_5667())
                if (target is class_3222) sendSuffocating(target)
            }
            ORDER_RING_OFF -> if (target is VampireNpc) target.takeRingOff() else if (target is class_3222) {
                Vampirism.data(target).ringForbidden = true
                VampireRingCompulsion.enforce(target)
                Vampirism.sync(target)
            }
            ORDER_RING_ON -> if (target is VampireNpc) target.putRingOn() else if (target is class_3222) {
                Vampirism.data(target).ringForbidden = false
                Vampirism.sync(target)
            }
            ORDER_FREE -> {
                freeEntirely(target)
                if (target is class_3222) Vampirism.sync(target)
            }
        }
        if (order != ORDER_FREE) compellers[id] = vampire.method_5667()
        VampireAbilities.message(vampire, "compel_${ORDER_KEYS[order]}", target.method_5476())
        if (target is class_3222) VampireAbilities.message(target, "compelled_${ORDER_KEYS[order]}", vampire.method_5476())
    }

    /**
     * Whom [target] may be sent to kill: itself first, a heart and a neck every creature has, and
     * what it holds if anything; then whoever is near, nearest first, never the vampire giving
     * the order. A mob goes for its victim; a player can only drive a held stake into a vampire.
     */
    private fun killOptions(vampire: class_3222, target: class_1309): List<KillOption> {
        val options = ArrayList<KillOption>()
        val held = target.method_6047()
        val stake = StakeItem.isStake(held)
        options += KillOption(target, KILL_HEART)
        options += KillOption(target, KILL_NECK)
        if (!held.method_7960() && !stake) options += KillOption(target, KILL_STAB)
        if (stake && target is class_3222 && Vampirism.isVampire(target)) options += KillOption(target, KILL_STAKE)
        val level = target.method_37908() as? class_3218 ?: return options
        val near = level.method_8390(class_1309::class.java, target.method_5829().method_1014(KILL_RANGE)) {
            it !== target && it !== vampire && it !is class_1531 && it.method_5805() &&
                !(it is class_1657 && (it.method_7337() || it.method_7325())) &&
                target.method_5858(it) <= KILL_RANGE * KILL_RANGE
        }.sortedBy { target.method_5858(it) }
        for (victim in near) {
            if (options.size >= MAX_KILL_OPTIONS) break
            if (target is class_1308) options += KillOption(victim, KILL_ATTACK)
            else if (stake && victim is class_3222 && Vampirism.isVampire(victim)) options += KillOption(victim, KILL_STAKE)
        }
        return options
    }

    private fun sendKillOptions(vampire: class_3222, target: class_1309) {
        val options = killOptions(vampire, target)
        val buf = PacketByteBufs.create()
        buf.method_10804(target.method_5628())
        buf.method_10804(options.size)
        for (option in options) {
            buf.method_10804(option.victim.method_5628())
            buf.method_10814(KILL_KEYS[option.way])
            buf.method_10805(option.victim.method_5476())
            buf.method_10804(option.way)
        }
        ServerPlayNetworking.send(vampire, KILL_OPTIONS_PACKET, buf)
    }

    private fun kill(vampire: class_3222, target: class_1309, option: KillOption) {
        compellers[target.method_5667()] = vampire.method_5667()
        val victim = option.victim
        when (option.way) {
            KILL_ATTACK -> kills[target.method_5667()] = Kill(target, victim)
            KILL_HEART -> VampireRip.ripOwnHeart(target, vampire)
            KILL_NECK -> {
                // The same twist as a neck snap, by its own hands; a vampire only passes out.
                VampireNeckSnap.twistHead(target)
                ModSounds.play(target, ModSounds.NECK_SNAP, 1.2f, 1f, 0.85)
                target.method_5643(VampireCombat.source(target, VampireCombat.SELF_NECK_SNAP, vampire), Float.MAX_VALUE)
            }
            KILL_STAB -> {
                target.method_23667(class_1268.field_5808, true)
                BloodParticles.burst(target, 1, target.method_23317(), target.method_23323(0.6), target.method_23321(), 16, 0.1, 0.15)
                target.method_5643(VampireCombat.source(target, VampireCombat.SELF_STAB, vampire), Float.MAX_VALUE)
            }
            // Offered only to a player holding a stake, against a vampire player, itself included.
            KILL_STAKE -> if (!VampireStakes.compelledStab(target as class_3222, victim as class_3222))
                VampireAbilities.message(vampire, "compel_kill_failed", victim.method_5476())
        }
        VampireAbilities.message(vampire, "compel_kill", target.method_5476(), victim.method_5476())
        if (target is class_3222) VampireAbilities.message(target, "compelled_kill", vampire.method_5476())
    }

    /** Ends a gaze: the vampire's menu closes and the held is let go, unless told to stand still. */
    private fun endGaze(gaze: Gaze) {
        val target = gaze.target
        gazes.remove(target.method_5667())
        if (target is class_1308 && !isStill(target)) BloodFeeding.unfreeze(target)
        target.method_5682()?.method_3760()?.method_14602(gaze.vampire)?.let {
            ServerPlayNetworking.send(it, MENU_CLOSE_PACKET, PacketByteBufs.create())
        }
        if (target is class_3222) sendGazer(target, -1)
    }

    private fun sendGazer(player: class_3222, gazer: Int) {
        val buf = PacketByteBufs.create()
        buf.method_10804(gazer)
        ServerPlayNetworking.send(player, GAZER_PACKET, buf)
    }

    private fun sendSuffocating(player: class_3222) {
        val buf = PacketByteBufs.create()
        buf.method_10804(player.method_5628())
        ServerPlayNetworking.send(player, SUFFOCATING_PACKET, buf)
    }

    private fun tick(server: MinecraftServer) {
        val now = server.method_3780()
        for (gaze in gazes.values.toList()) {
            val vampire = server.method_3760().method_14602(gaze.vampire)
            val target = gaze.target
            // The gaze breaks when either side is gone, too far, or it has held too long.
            if (vampire == null || !vampire.method_5805() || VampireConditions.cannotAct(vampire) ||
                !target.method_5805() || target.method_31481() || target.method_37908() !== vampire.method_37908() ||
                vampire.method_5858(target) > GAZE_RANGE * GAZE_RANGE || now - gaze.start > GAZE_TICKS
            ) endGaze(gaze)
        }
        // A kill order ends with either the killer or the victim.
        kills.values.removeIf { !it.mob.method_5805() || it.mob.method_31481() || !it.victim.method_5805() || it.victim.method_31481() }
        if (now % 20 == 0) {
            for ((id, b) in breathless.entries.toList()) {
                val entity = b.entity
                if (!entity.method_5805() || entity.method_31481()) {
                    breathless.remove(id); continue
                }
                entity.method_5643(
                    VampireCombat.source(entity, VampireCombat.STOPPED_BREATHING, server.method_3760().method_14602(b.compeller)),
                    BREATHLESS_DAMAGE,
                )
                if (entity is class_3222) sendSuffocating(entity)
            }
        }
        // A player is held still by slowness too strong to walk against, renewed every tick.
        for (player in server.method_3760().method_14571()) {
            if (isStill(player) || isHeldInGaze(player)) player.method_6092(ModEffects.quiet(class_1294.field_5909, 5, 6))
        }
    }

    fun isHeldInGaze(entity: class_1309): Boolean = entity.method_5667() in gazes

    /**
     * Whether compulsion forbids [attacker] to attack [target]: a killer goes for its victim
     * alone, and no one for whoever compelled it.
     */
    @JvmStatic
    fun forbidsAttack(attacker: class_1309, target: class_1309): Boolean {
        val kill = kills[attacker.method_5667()]
        if (kill != null && kill.victim.method_5805()) return kill.victim !== target
        return compellers[attacker.method_5667()] == target.method_5667()
    }

    @JvmStatic
    fun isStill(entity: class_1309): Boolean = TAG_NO_MOVE in entity.method_5752()

    @JvmStatic
    fun isSuffocating(entity: class_1309): Boolean = entity.method_5667() in breathless

    /**
     * Stops [mob] where it stands while its AI is skipped: the path and the steering it last had
     * would carry it on otherwise. Its motion is left alone, so whoever holds it can still pull it.
     */
    @JvmStatic
    fun holdStill(mob: class_1308) {
        mob.method_5942().method_6340()
        mob.method_5930(0f)
        mob.method_5938(0f)
        mob.method_6100(false)
    }

    @JvmStatic
    fun hasKillOrder(mob: class_1308): Boolean {
        val victim = kills[mob.method_5667()]?.victim ?: return false
        return victim.method_5805() && victim.method_37908() === mob.method_37908()
    }

    /** Freed of every compulsion, and let go of any gaze. */
    fun freeEntirely(entity: class_1309) {
        val id = entity.method_5667()
        if (entity.method_5738(TAG_NO_MOVE) && entity is class_1308) BloodFeeding.unfreeze(entity)
        entity.method_5738(TAG_NO_FEED)
        follows.remove(id)
        kills.remove(id)
        breathless.remove(id)
        compellers.remove(id)
        gazes[id]?.let(::endGaze)
        if (entity is class_1657) Vampirism.data(entity).ringForbidden = false
    }

    /** Whether [mob] follows someone who is alive in its own level. */
    @JvmStatic
    fun followsSomeoneHere(mob: class_1308): Boolean = leader(mob) != null

    private fun leader(mob: class_1308): class_1309? {
        val id = follows[mob.method_5667()] ?: return null
        val leader = (mob.method_37908() as? class_3218)?.method_14190(id) as? class_1309 ?: return null
        return leader.takeIf { it.method_5805() }
    }

    /** In place of its own AI: [mob] closes in on its victim and strikes when in reach. */
    @JvmStatic
    fun driveMob(mob: class_1308) {
        val kill = kills[mob.method_5667()] ?: return
        val victim = kill.victim
        mob.method_5980(victim)
        mob.method_5988().method_6226(victim, 30f, 30f)
        // The vanilla melee reach: twice the width, squared, plus the victim's width.
        val reach = mob.method_17681() * 2.0 * mob.method_17681() * 2.0 + victim.method_17681()
        if (mob.method_5858(victim) <= reach && mob.method_6057(victim)) {
            mob.method_5942().method_6340()
            if (mob.field_6012 >= kill.nextStrike) {
                kill.nextStrike = mob.field_6012 + STRIKE_TICKS
                strike(mob, victim)
            }
        } else if (mob.field_6012 % REPATH_TICKS == 0 || mob.method_5942().method_6357()) {
            mob.method_5942().method_6335(victim, KILL_SPEED)
        }
        steer(mob)
    }

    /** A blow with the mob's own attack, or a bare one for a mob that has none, as villagers don't. */
    private fun strike(mob: class_1308, victim: class_1309) {
        mob.method_23667(class_1268.field_5808, true)
        if (mob.method_5996(class_5134.field_23721) != null) mob.method_6121(victim)
        else victim.method_5643(mob.method_48923().method_48812(mob), UNARMED_DAMAGE)
    }

    /** In place of its own AI: [mob] keeps close to whom it follows, fighting no one. */
    @JvmStatic
    fun driveFollower(mob: class_1308) {
        val leader = leader(mob) ?: return
        mob.method_5980(null)
        mob.method_5988().method_6226(leader, 30f, 30f)
        if (mob.method_5858(leader) <= FOLLOW_CLOSE * FOLLOW_CLOSE) mob.method_5942().method_6340()
        else if (mob.field_6012 % REPATH_TICKS == 0 || mob.method_5942().method_6357()) mob.method_5942().method_6335(leader, FOLLOW_SPEED)
        steer(mob)
    }

    /** What the skipped AI step does with the path and the controls, so the mob really moves. */
    private fun steer(mob: class_1308) {
        mob.method_5942().method_6360()
        mob.method_5962().method_6240()
        mob.method_5988().method_6231()
        mob.method_5993().method_6234()
    }
}
