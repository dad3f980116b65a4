package name.modid.vampire

import java.util.UUID

import name.modid.config.TvdConfig
import name.modid.item.ModItems

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.minecraft.class_1268
import net.minecraft.class_1282
import net.minecraft.class_1309
import net.minecraft.class_1322
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_5134
import net.minecraft.server.MinecraftServer

/**
 * Turning humans into vampires.
 *
 * - A vampire shares its blood from the wrist with whoever it faces, or with no one to face
 *   bottles it into a glass bottle held in hand.
 * - Vampire blood taken either way is an infusion: for [INFUSION_TICKS] it heals the drinker and
 *   remembers whose blood it was.
 * - A human who dies during an infusion does not die but falls
 *   ([VampireData.TRANSITION_FALLEN]) for [FALLEN_TICKS], then rises a vampire in transition
 *   ([VampireData.TRANSITION_RISEN]) who has to feed within [RISEN_TICKS]. Feeding completes the
 *   turning; otherwise the body rejects the blood and the human dies for good.
 * - A human who drank original blood rises as an original instead.
 */
object VampireTurning {
    /** Ticks between the sips a vampire gives when sharing. */
    private const val SIP_TICKS = 20
    /** Sips in one sharing, after which the wrist closes. */
    private const val SIPS = 3
    /** Blood points each sip costs the vampire. */
    private const val SIP_BLOOD = 1
    /** Health each sip gives back to the drinker. */
    private const val SIP_HEAL = 2f
    /** How far the drinker may get from the wrist before the sharing ends. */
    private const val SHARE_REACH = 4.0

    /** Ticks it takes to fill a bottle. */
    private const val BOTTLE_TICKS = 40
    /** Blood points a bottle costs. */
    private const val BOTTLE_BLOOD = 4

    /** How long vampire blood stays in a human: a day. */
    private const val INFUSION_TICKS = 24_000L
    /** How long the fallen lie as if dead. */
    private const val FALLEN_TICKS = 200L
    /** How long the risen have to feed: a day. */
    private const val RISEN_TICKS = 24_000L
    /** The blood the risen wake up with. */
    private const val RISEN_BLOOD = 4

    /** A sharing in progress, by the vampire's UUID. */
    private class Share(val target: class_1309, val start: Int)

    private val shares = HashMap<UUID, Share>()

    /** Bottlings in progress: the vampire's UUID to the tick it started. */
    private val bottling = HashMap<UUID, Int>()

    /** The risen, by UUID, with the blood they had on the last tick; any rise is a feed. */
    private val risenBlood = HashMap<UUID, Int>()

    /** Whose blood an infusion or a bottle holds. */
    private class Sire(
        val name: String,
        val id: UUID?,
        val line: List<UUID>,
        val original: Boolean,
        val ancient: Boolean,
        val healPerSecond: Float,
    )

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register(::tick)
        // A vampire who leaves stops sharing, so nobody is left held at an empty wrist.
        ServerPlayConnectionEvents.DISCONNECT.register { handler, _ -> stopOffering(handler.field_14140) }
    }

    /** Game time, which is saved with the world, so infusions and transitions outlast a restart. */
    private fun gameTime(player: class_1657): Long = player.method_37908().method_8510()

    /**
     * The share blood key: [target] drinks from the vampire's wrist, or with no target a held
     * glass bottle is filled. True when a sharing or bottling started.
     */
    fun shareBlood(vampire: class_3222, target: class_1309?): Boolean {
        if (target == null) return startBottling(vampire)
        // Vampire blood does nothing for a vampire.
        if (VampireWitnesses.isVampire(target)) {
            VampireAbilities.message(vampire, "share_blood_vampire", target.method_5476()); return false
        }
        if (!target.method_5805() || BloodFeeding.isHeld(target) || VampireRip.isHeartless(target)) {
            VampireAbilities.message(vampire, "cannot_feed"); return false
        }
        if (vampire.method_7344().method_7586() <= SIP_BLOOD) {
            VampireAbilities.message(vampire, "too_little_blood"); return false
        }
        Vampirism.data(vampire).offering = true
        shares[vampire.method_5667()] = Share(target, vampire.field_13995.method_3780())
        BloodFeeding.freeze(target)
        VampireAbilities.sendAction(vampire, target, 4)
        VampireAbilities.message(vampire, "sharing_blood", target.method_5476())
        if (target is class_3222) VampireAbilities.message(target, "drinking_blood", vampire.method_5476())
        return true
    }

    /** Ends [player]'s sharing or bottling, letting the drinker go. */
    fun stopOffering(player: class_1657) {
        Vampirism.data(player).offering = false
        shares.remove(player.method_5667())?.let { BloodFeeding.unfreeze(it.target) }
        bottling.remove(player.method_5667())
    }

    /** Whether [entity] is being held to drink from a vampire's wrist. */
    fun isHeldForSharing(entity: class_1309): Boolean = shares.values.any { it.target === entity }

    fun isBottling(player: class_1657): Boolean = player.method_5667() in bottling

    /**
     * A human dying with vampire blood in them falls into the transition. True keeps them alive,
     * at the edge of death; any death will do, whatever its [source].
     */
    fun tryStartTransition(player: class_3222, source: class_1282): Boolean {
        if (Vampirism.isVampire(player) || !TvdConfig.TURNING_ALLOWED.value) return false
        val data = Vampirism.data(player)
        if (data.transition != 0 || data.infusionUntil <= gameTime(player)) return false
        data.transition = VampireData.TRANSITION_FALLEN
        data.transitionDeadline = gameTime(player) + FALLEN_TICKS
        // Health above 0, or the death goes ahead anyway.
        player.method_6033(1f)
        BloodFeeding.releaseAll(player)
        ModSounds.play(player, ModSounds.HEARTBEAT, 1.2f, 0.5f, 0.5)
        player.method_43496(class_2561.method_43471("message.tvd-vampires.transition_fallen"))
        return true
    }

    /** A blood bottle drunk by a human: the blood of whoever filled it, or of no one known. */
    fun drinkBottle(player: class_3222, stack: class_1799) {
        val tag = stack.method_7969()
        val line = ArrayList<UUID>()
        if (tag != null) VampireData.loadIds(tag, "SireLine", line)
        infuse(player, Sire(
            tag?.method_10558("Sire").orEmpty(),
            if (tag != null && tag.method_25928("SireId")) tag.method_25926("SireId") else null,
            line,
            tag?.method_10577("SireOriginal") == true,
            tag?.method_10577("SireAncient") == true,
            // An unmarked bottle, as crypts hold them, heals like the youngest vampire's blood.
            if (tag != null && tag.method_10545("Heal")) tag.method_10583("Heal") else VampireStats.bloodHealPerSecond(1),
        ))
        VampireAbilities.message(player, "blood_bottle_drunk")
    }

    private fun sireOf(vampire: class_3222): Sire {
        val data = Vampirism.data(vampire)
        val tier = Vampirism.tier(vampire)
        return Sire(
            vampire.method_7334().name, vampire.method_5667(), data.sireLine.toList(), data.original,
            tier.atLeast(AgeTier.ANCIENT),
            VampireStats.bloodHealPerSecond(data.level, tier, Vampirism.bloodBoost(vampire), data.original),
        )
    }

    /** Vampire blood in a human: starts, or starts again, the infusion. */
    private fun infuse(player: class_3222, sire: Sire) {
        val data = Vampirism.data(player)
        data.infusionUntil = gameTime(player) + INFUSION_TICKS
        data.infusionSire = sire.name
        data.infusionSireUuid = sire.id
        data.infusionSireLine.clear()
        data.infusionSireLine.addAll(sire.line)
        data.infusionSireOriginal = sire.original
        data.infusionSireAncient = sire.ancient
        data.infusionHealPerSecond = sire.healPerSecond
    }

    /** The hand holding a glass bottle, the off hand first, or null. */
    private fun bottleHand(player: class_3222): class_1268? =
        listOf(class_1268.field_5810, class_1268.field_5808).firstOrNull {
            player.method_5998(it).method_31574(class_1802.field_8469)
        }

    private fun startBottling(vampire: class_3222): Boolean {
        if (bottleHand(vampire) == null) {
            VampireAbilities.message(vampire, "share_blood_nothing"); return false
        }
        if (vampire.method_7344().method_7586() <= BOTTLE_BLOOD) {
            VampireAbilities.message(vampire, "too_little_blood"); return false
        }
        bottling[vampire.method_5667()] = vampire.field_13995.method_3780()
        return true
    }

    /** The bottle is full: the glass bottle becomes a blood bottle marked with the vampire's blood. */
    private fun fill(vampire: class_3222) {
        // The bottle may have been put away meanwhile.
        val hand = bottleHand(vampire) ?: return
        val food = vampire.method_7344()
        food.method_7580((food.method_7586() - BOTTLE_BLOOD).coerceAtLeast(0))
        val sire = sireOf(vampire)
        val blood = class_1799(ModItems.BLOOD_BOTTLE)
        blood.method_7948().apply {
            method_10582("Sire", sire.name)
            sire.id?.let { method_25927("SireId", it) }
            method_10566("SireLine", VampireData.saveIds(sire.line))
            method_10556("SireOriginal", sire.original)
            method_10556("SireAncient", sire.ancient)
            method_10548("Heal", sire.healPerSecond)
        }
        val glass = vampire.method_5998(hand)
        if (!vampire.method_31549().field_7477) glass.method_7934(1)
        // The last glass bottle is replaced in hand; otherwise the blood goes to the inventory.
        if (glass.method_7960()) vampire.method_6122(hand, blood)
        else if (!vampire.method_31548().method_7394(blood)) vampire.method_7328(blood, false)
        VampireAbilities.message(vampire, "blood_bottled")
    }

    private fun tick(server: MinecraftServer) {
        val now = server.method_3780()
        tickShares(server, now)
        for ((id, start) in bottling.entries.toList()) {
            val vampire = server.method_3760().method_14602(id)
            if (vampire == null || !vampire.method_5805()) { bottling.remove(id); continue }
            if (now - start < BOTTLE_TICKS) continue
            bottling.remove(id)
            fill(vampire)
        }
        for (player in server.method_3760().method_14571()) {
            val data = Vampirism.data(player)
            when (data.transition) {
                VampireData.TRANSITION_FALLEN -> if (gameTime(player) >= data.transitionDeadline) rise(player)
                VampireData.TRANSITION_RISEN -> tickRisen(player)
                // The blood heals while it is in a human, once a second.
                else -> if (now % 20 == 0 && data.infusionUntil > gameTime(player) && player.method_5805() &&
                    !Vampirism.isVampire(player)) player.method_6025(data.infusionHealPerSecond)
            }
        }
    }

    private fun tickShares(server: MinecraftServer, now: Int) {
        // A copy, because ending a sharing removes its entry.
        for ((id, share) in shares.entries.toList()) {
            val vampire = server.method_3760().method_14602(id)
            val target = share.target
            if (vampire == null || !vampire.method_5805() || !target.method_5805() || target.method_31481() ||
                target.method_37908() !== vampire.method_37908() || vampire.method_5858(target) > SHARE_REACH * SHARE_REACH
            ) {
                if (vampire != null) stopOffering(vampire)
                else shares.remove(id)?.let { BloodFeeding.unfreeze(it.target) }
                continue
            }
            // The drinker is held at the wrist, facing the vampire.
            VampireAbilities.pin(vampire, target, false, 0.1)
            val t = now - share.start
            if (t > 0 && t % SIP_TICKS == 0) sip(vampire, target)
            if (t >= SIP_TICKS * SIPS) stopOffering(vampire)
        }
    }

    private fun sip(vampire: class_3222, target: class_1309) {
        val food = vampire.method_7344()
        food.method_7580((food.method_7586() - SIP_BLOOD).coerceAtLeast(0))
        target.method_6025(SIP_HEAL)
        // Only a human player can carry the blood on into a turning.
        if (target is class_3222) infuse(target, sireOf(vampire))
        val wrist = vampire.method_19538().method_1019(class_243.method_1030(0f, vampire.field_6283).method_1021(0.4))
        BloodParticles.burst(vampire, 0, wrist.field_1352, vampire.method_23323(0.6), wrist.field_1350, 3, 0.05, 0.0)
        ModSounds.play(target, ModSounds.GULP, 0.8f, 1f, 0.85)
    }

    /** The fallen wake: as an original if they drank original blood, otherwise risen in transition. */
    private fun rise(player: class_3222) {
        val data = Vampirism.data(player)
        if (data.originalBlood && VampireOriginals.refusal(player) == null) {
            data.originalBlood = false
            // Awakening ends the transition and the infusion itself.
            VampireOriginals.awaken(player)
            return
        }
        val sire = data.infusionSireUuid
        if (sire != null) {
            data.sireName = data.infusionSire
            data.sireUuid = sire
            // The sire heads the line, followed by the sire's own line.
            data.sireLine.clear()
            data.sireLine.add(sire)
            data.sireLine.addAll(data.infusionSireLine.take(VampireData.MAX_LINE - 1))
            data.siredByOriginal = data.infusionSireOriginal
        }
        data.transition = VampireData.TRANSITION_RISEN
        data.transitionDeadline = gameTime(player) + RISEN_TICKS
        data.infusionUntil = 0L
        // Blood of no one known lets a cured vampire back into the bloodline they left.
        Vampirism.makeVampire(player, rejoinBloodline = sire == null)
        player.method_7344().method_7580(RISEN_BLOOD)
        risenBlood[player.method_5667()] = RISEN_BLOOD
        Vampirism.sync(player)
        ModSounds.play(player, ModSounds.HEARTBEAT, 1.2f, 0.6f, 0.5)
        player.method_43496(class_2561.method_43471("message.tvd-vampires.transition_risen"))
    }

    private fun tickRisen(player: class_3222) {
        val data = Vampirism.data(player)
        val blood = player.method_7344().method_7586()
        // After a restart the last value is gone; it starts again from now.
        val last = risenBlood.put(player.method_5667(), blood) ?: blood
        if (blood > last) complete(player)
        else if (gameTime(player) >= data.transitionDeadline) fail(player)
    }

    /** The risen have fed: the turning is done, and the bloodline knows it. */
    private fun complete(player: class_3222) {
        val data = Vampirism.data(player)
        data.transition = 0
        risenBlood.remove(player.method_5667())
        if (data.sireUuid != null) VampireSires.recordTurning(player)
        Vampirism.sync(player)
        player.method_43496(class_2561.method_43471("message.tvd-vampires.transition_complete"))
    }

    /**
     * The risen never fed. The vampire is taken out of them first, so they die human and come
     * back human.
     */
    private fun fail(player: class_3222) {
        val data = Vampirism.data(player)
        data.transition = 0
        risenBlood.remove(player.method_5667())
        Modifiers.set(player, class_5134.field_23716, Vampirism.HEALTH_MODIFIER_ID, "Vampire vitality", 0.0,
            class_1322.class_1323.field_6328)
        Vampirism.clearSire(player)
        data.turnedAtDay = VampireData.NOT_TURNED
        data.ageDays = -1
        data.lastAgeDay = VampireData.NOT_TURNED
        Vampirism.refreshStats(player)
        player.method_5643(VampireCombat.source(player, VampireCombat.FAILED_TRANSITION), Float.MAX_VALUE)
    }
}
