package name.modid.vampire

import java.util.UUID

import kotlin.jvm.JvmStatic
import kotlin.math.sqrt

import name.modid.TvdVampires
import name.modid.config.TvdConfig

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_8043
import net.minecraft.server.MinecraftServer

/**
 * Feeding: a vampire player holds the feed key on a creature to bite it and drink, a sip at a
 * time, until he lets go, it runs dry or something breaks the hold. Half of what he drains
 * becomes his blood.
 *
 * It also keeps the list of held entities, which every ability that pins a victim freezes and
 * unfreezes, and tells clients how feeding looks.
 */
object BloodFeeding {
    /** Client -> server: bool held, varint target id (-1 for none). */
    val FEED_PACKET: class_2960 = TvdVampires.id("feed")

    /** Server -> client: varint vampire, varint victim, byte state, byte flags. */
    val ANIM_PACKET: class_2960 = TvdVampires.id("feed_anim")

    /** Animation states: the hold ends, the bite, one sip. */
    private const val ANIM_END = 0
    private const val ANIM_BITE = 1
    private const val ANIM_SIP = 2

    /** How far from the eyes a target can be bitten. */
    private const val REACH = 3.0
    /** The look has to point this straight at a target: about 25 degrees either side. */
    private const val AIM = 0.9
    /** The hold breaks once the two are further apart than this. */
    private const val HOLD_DISTANCE = 4.0
    /** Gap kept between the vampire and the victim he holds, as a vampire NPC holds its prey. */
    private const val HOLD_GAP = 0.3

    /** The first sip comes this many ticks after the bite, then one every [SIP_INTERVAL]. */
    private const val FIRST_SIP = 8
    private const val SIP_INTERVAL = 20

    /** One vampire player feeding. */
    private class Feed(val vampire: class_3222, val victim: class_1309, val behind: Boolean, val sleeping: Boolean) {
        var nextSip = 0
        var sips = 0
    }

    /** Vampire UUID -> his feed. */
    private val feeds = HashMap<UUID, Feed>()

    /** Entities held in place, by any vampire or ability. A set: freezing twice is freezing once. */
    private val held = HashSet<UUID>()

    fun register() {
        ServerPlayNetworking.registerGlobalReceiver(FEED_PACKET) { server, player, _, buf, _ ->
            val pressed = buf.readBoolean()
            val targetId = buf.method_10816()
            server.execute {
                if (!pressed) {
                    releaseAll(player)
                    return@execute
                }
                val target = player.method_51469().method_8469(targetId) as? class_1309 ?: return@execute
                start(player, target)
            }
        }
        ServerTickEvents.END_SERVER_TICK.register(::tick)
        // A vampire who leaves lets go.
        ServerPlayConnectionEvents.DISCONNECT.register { handler, _ -> releaseAll(handler.field_14140) }
    }

    @JvmStatic
    fun isHeld(entity: class_1309): Boolean = entity.method_5667() in held

    fun freeze(entity: class_1309) {
        held.add(entity.method_5667())
    }

    fun unfreeze(entity: class_1309) {
        held.remove(entity.method_5667())
    }

    /** Ends [player]'s feeding, if he is feeding; the victim is let go. */
    fun releaseAll(player: class_1657) {
        feeds[player.method_5667()]?.let(::end)
    }

    /** A stealthy vampire feeds without being seen doing it, and leaves no stain to show for it. */
    fun stealthy(vampire: class_1657): Boolean = Vampirism.isVampire(vampire) && Vampirism.data(vampire).settings.stealth

    /**
     * The living entity [player] is looking at within reach, if any. Used on both sides: the
     * client sends it with the feed and ability keys.
     */
    fun findTarget(player: class_1657): class_1309? {
        val eye = player.method_33571()
        val look = player.method_5720()
        return player.method_37908()
            .method_8390(class_1309::class.java, player.method_5829().method_1014(REACH + 2.0)) {
                it !== player && it.method_5805() && !it.method_7325()
            }
            .map { it to aimPoint(eye, look, it).method_1020(eye) }
            .filter { (target, to) -> to.method_1033() <= REACH + target.method_17681() / 2.0 && look.method_1026(to.method_1029()) >= AIM }
            .maxByOrNull { (_, to) -> look.method_1026(to.method_1029()) }
            ?.first
            ?.takeIf { player.method_6057(it) }
    }

    /**
     * Where the look passes [target]: on its centre line, at the height the look has reached there,
     * kept within its body. Aiming anywhere from its feet to its head counts the same.
     */
    private fun aimPoint(eye: class_243, look: class_243, target: class_1309): class_243 {
        val dx = target.method_23317() - eye.field_1352
        val dz = target.method_23321() - eye.field_1350
        val flat = sqrt(look.field_1352 * look.field_1352 + look.field_1350 * look.field_1350)
        // Looking straight up or down, the height stays at the eyes.
        val along = if (flat > 1.0E-4) sqrt(dx * dx + dz * dz) / flat else 0.0
        val y = (eye.field_1351 + look.field_1351 * along)
            .coerceIn(target.method_23318(), target.method_23318() + target.method_17682())
        return class_243(target.method_23317(), y, target.method_23321())
    }

    /**
     * Sends the feed animation [state] to everyone who sees [vampire] or [victim], and to both
     * themselves. Flag bit 0: from behind; bit 1: the victim is asleep.
     */
    fun sendAnim(vampire: class_1309, victim: class_1309, state: Int, behind: Boolean, sleeping: Boolean) {
        val flags = (if (behind) 1 else 0) or (if (sleeping) 2 else 0)
        val receivers = LinkedHashSet<class_3222>()
        if (vampire is class_3222) receivers.add(vampire)
        if (victim is class_3222) receivers.add(victim)
        receivers.addAll(PlayerLookup.tracking(vampire))
        receivers.addAll(PlayerLookup.tracking(victim))
        for (receiver in receivers) {
            val buf = PacketByteBufs.create()
            buf.method_10804(vampire.method_5628())
            buf.method_10804(victim.method_5628())
            buf.writeByte(state)
            buf.writeByte(flags)
            ServerPlayNetworking.send(receiver, ANIM_PACKET, buf)
        }
    }

    /** Bites [victim] if [vampire] can feed on it now. */
    private fun start(vampire: class_3222, victim: class_1309) {
        // Mortals press the key too; only vampires bite.
        if (!Vampirism.isVampire(vampire) || vampire.method_5667() in feeds) return
        if (VampireConditions.cannotAct(vampire) || VampireAbilities.isBusy(vampire)) return
        if (victim === vampire || !victim.method_5805() || vampire.method_5858(victim) > HOLD_DISTANCE * HOLD_DISTANCE) return
        if (victim is class_1657 && (victim.method_7337() || victim.method_7325())) return
        if (Blood.isBloodless(victim) || Blood.get(victim) <= 0f || !TvdConfig.canFeedOn(victim) ||
            isHeld(victim) || VampireRip.isHeartless(victim)
        ) {
            VampireAbilities.message(vampire, "cannot_feed")
            return
        }
        // A ratio of exactly 1 is still allowed.
        if (VampirePower.ratio(vampire, victim) > 1f) {
            VampireAbilities.message(vampire, "too_strong_to_feed", victim.method_5476())
            return
        }
        val sleeping = victim.method_6113()
        // A sleeping victim is never taken from behind.
        val behind = !sleeping && VampireAbilities.isBehind(vampire, victim)
        val feed = Feed(vampire, victim, behind, sleeping)
        feed.nextSip = vampire.field_13995.method_3780() + FIRST_SIP
        feeds[vampire.method_5667()] = feed
        freeze(victim)
        ModSounds.play(victim, ModSounds.BITE, 1f, 1f, 0.8)
        sendAnim(vampire, victim, ANIM_BITE, behind, sleeping)
        if (victim is class_3222) victim.method_7353(class_2561.method_43469("message.tvd-vampires.bitten", vampire.method_5476()), true)
        if (!stealthy(vampire)) VampireWitnesses.witness(vampire, victim)
    }

    private fun tick(server: MinecraftServer) {
        if (feeds.isEmpty()) return
        val now = server.method_3780()
        // Over a copy, because end removes entries.
        for (feed in feeds.values.toList()) {
            val vampire = feed.vampire
            val victim = feed.victim
            if (vampire.method_31481() || !vampire.method_5805() || !Vampirism.isVampire(vampire) ||
                VampireConditions.cannotAct(vampire) ||
                !victim.method_5805() || victim.method_31481() || victim.method_37908() !== vampire.method_37908() ||
                vampire.method_5858(victim) > HOLD_DISTANCE * HOLD_DISTANCE ||
                (victim is class_1657 && (victim.method_7337() || victim.method_7325()))
            ) {
                end(feed)
                continue
            }
            // A sleeper stays lying where it is.
            if (!feed.sleeping) VampireAbilities.pin(vampire, victim, feed.behind, HOLD_GAP)
            if (now >= feed.nextSip) {
                feed.nextSip = now + sipInterval(vampire)
                sip(feed)
            }
        }
    }

    /** Originals drink faster. */
    private fun sipInterval(vampire: class_3222): Int =
        if (Vampirism.isOriginal(vampire)) (SIP_INTERVAL / VampireStats.Originals.FEEDING_SPEED).toInt() else SIP_INTERVAL

    /**
     * One sip: drains the victim by the vampire's sip, plus a titled vampire's extra thirst, and
     * gives him half of it as blood, worth what the victim's kind is worth to him. The blood also
     * moves his blood quality and counts as XP.
     */
    private fun sip(feed: Feed) {
        val vampire = feed.vampire
        val victim = feed.victim
        val data = Vampirism.data(vampire)
        val thirst = VampireStats.drainPerSip(data.level, Vampirism.tier(vampire), Vampirism.bloodBoost(vampire)) +
            Reputation.extraBlood(vampire)
        val drained = Blood.drain(victim, thirst)
        if (drained > 0f) {
            feed.sips++
            val gain = drained * VampireStats.BLOOD_GAIN * Reputation.bloodGain(vampire, victim)
            drink(vampire, gain)
            BloodQuality.onDrink(vampire, BloodQuality.sourceOf(victim), gain)
            Vampirism.addXp(vampire, gain)
            Reputation.drainedVampire(vampire, victim)
            if (VampireWitnesses.isVampire(victim)) Reputation.fedOnVampire(vampire, victim)
        }

        // The victim flinches for everyone watching.
        vampire.method_51469().method_14178().method_18751(victim, class_8043(victim))
        // Blood at the bite, on the side facing the vampire.
        val away = class_243(vampire.method_23317() - victim.method_23317(), 0.0, vampire.method_23321() - victim.method_23321())
        val toVampire = if (away.method_1027() > 1.0E-4) away.method_1029() else class_243.field_1353
        val out = victim.method_17681() / 2.0 + 0.16
        val height = if (feed.sleeping) victim.method_23318() + 0.3 else victim.method_23323(0.8)
        val bx = victim.method_23317() + toVampire.field_1352 * out
        val bz = victim.method_23321() + toVampire.field_1350 * out
        BloodParticles.burst(victim, 1, bx, height + 0.05, bz, 4, 0.05, 0.05, 0.8f)
        BloodParticles.burst(victim, 0, bx, height - 0.04, bz, 3, 0.06, 0.0, 1.8f)
        ModSounds.play(vampire, ModSounds.GULP, 0.8f, 1f, 0.85)
        sendAnim(vampire, victim, ANIM_SIP, feed.behind, feed.sleeping)
        if (!stealthy(vampire)) VampireWitnesses.witness(vampire, victim)

        if (Blood.get(victim) <= 0f) {
            end(feed)
            Blood.drainedDry(victim, vampire)
        }
    }

    /** Blood into the food bar; the fraction of a point left over waits for the next sip. */
    private fun drink(vampire: class_3222, blood: Float) {
        val data = Vampirism.data(vampire)
        data.bloodCarry += blood
        val whole = data.bloodCarry.toInt()
        if (whole <= 0) return
        data.bloodCarry -= whole
        vampire.method_7344().method_7585(whole, 0f)
    }

    private fun end(feed: Feed) {
        val vampire = feed.vampire
        val victim = feed.victim
        feeds.remove(vampire.method_5667())
        unfreeze(victim)
        sendAnim(vampire, victim, ANIM_END, feed.behind, feed.sleeping)
        // A vampire who drank carries the stain on his mouth.
        if (feed.sips > 0 && !stealthy(vampire)) VampireAbilities.sendAction(vampire, victim, 8)
        // A mob that lives through it knows who bit it.
        if (victim is class_1308 && victim.method_5805()) victim.method_6015(vampire)
    }
}
