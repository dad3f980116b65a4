package name.modid.vampire

import java.util.UUID
import kotlin.math.min

import name.modid.TvdVampires
import name.modid.config.TvdConfig
import name.modid.item.DaylightRingItem

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1282
import net.minecraft.class_1309
import net.minecraft.class_1439
import net.minecraft.class_1590
import net.minecraft.class_1642
import net.minecraft.class_1657
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3988
import net.minecraft.class_4153
import net.minecraft.class_7477
import net.minecraft.class_8111

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Village reputation, fear and titles for vampires.
 *
 * The numbers live on the vampire's [VampireData]. Most effects here are gated
 * by the reputation switch in the config.
 */
object Reputation {

    private val LOGGER: Logger = LoggerFactory.getLogger("tvd-vampires/reputation")

    /** client → server: varint index of the title to wear; an index out of range takes the title off */
    val TITLE_PACKET: class_2960 = TvdVampires.id("title")

    // ----- reading it back ------------------------------------------------------

    /** Reputation switched on at all. */
    private fun enabled(): Boolean = TvdConfig.REPUTATION.value

    /** How the villages feel about this vampire. */
    fun villages(player: class_1657): Int = Vampirism.data(player).villageReputation

    /** This player's fear score. */
    fun fear(player: class_1657): Int = Vampirism.data(player).fear

    /** Can people be afraid of this vampire at all, right now. */
    @JvmStatic
    fun hasFear(player: class_1657): Boolean =
        enabled()
        && Vampirism.isVampire(player)
        && Vampirism.data(player).let { it.original || it.level >= TvdConfig.FEAR_LEVEL.value }

    // ----- titles ---------------------------------------------------------------

    /** Can [player] call themselves [title]. */
    fun unlocked(player: class_1657, title: Title): Boolean {
        if (!Vampirism.isVampire(player)) return false
        // Original titles are only for originals, and the others only for vampires who are not
        // originals.
        if (title.forOriginals != Vampirism.isOriginal(player)) return false
        if (!TvdConfig.TITLES.value) return false
        // The original vampire title does not depend on the reputation switch.
        if (title == Title.ORIGINAL_VAMPIRE) return true
        if (!enabled()) return false

        val data = Vampirism.data(player)
        // Every fear branch below also checks hasFear itself, so this zero only matters for
        // readability.
        val fear = if (hasFear(player)) data.fear else 0
        return when (title) {
            Title.THUG -> data.villageReputation <= TvdConfig.THUG_AT.value
            Title.BLOODY_PSYCHO -> data.villageReputation <= TvdConfig.PSYCHO_AT.value
            Title.CANNIBALISTIC_LUNATIC ->
                hasFear(player) && fear >= TvdConfig.LUNATIC_FEAR.value
            Title.UNDEAD_TRAITOR ->
                hasFear(player) && fear >= TvdConfig.TRAITOR_FEAR.value
            Title.ORIGINAL_NIGHTMARE ->
                hasFear(player)
                && fear >= TvdConfig.NIGHTMARE_FEAR.value
                && data.originalsKilled >= TvdConfig.NIGHTMARE_ORIGINALS.value
                // Only the client's copy of nightmareTaken is ever set (from the sync), so the
                // server asks the registry whether another living original holds the nightmare.
                && !(if (player is class_3222) nightmareTakenFrom(player) else data.nightmareTaken)
            else -> false
        }
    }

    /** The title [player] is wearing, if any, and still allowed to wear. */
    fun worn(player: class_1657): Title? {
        val index = Vampirism.data(player).title
        // The stored index is kept even when the title no longer qualifies. worn re-checks
        // unlocked on every call, so a lapsed title reads as null until it qualifies again.
        val title = Title.entries.getOrNull(index) ?: return null
        return title.takeIf { unlocked(player, it) }
    }

    /** Is [player] wearing [title]. */
    private fun wears(player: class_1657, title: Title): Boolean = worn(player) == title

    // ----- the price of a pie ---------------------------------------------------

    /** How much more [player] pays for a bad name, as a fraction of the price. */
    fun priceRise(player: class_1657): Double {
        if (!enabled()) return 0.0
        // Only a negative reputation raises prices. For example, reputation -20 at 2 per point
        // with a cap of 30 gives min(0.40, 0.30) = 0.30.
        val bad = -villages(player).coerceAtMost(0)
        return minOf(
            bad * TvdConfig.PRICE_PER_REPUTATION.value / 100.0,
            TvdConfig.PRICE_CAP.value / 100.0,
        )
    }

    /** How much of the price [player] is given for a clean name, as a fraction. */
    fun discount(player: class_1657): Double {
        if (!enabled()) return 0.0
        // Only a positive reputation counts. For example, reputation 15 at 1 per point with a cap
        // of 10 gives min(0.15, 0.10) = 0.10.
        val good = villages(player).coerceAtLeast(0)
        return minOf(
            good * TvdConfig.DISCOUNT_PER_REPUTATION.value / 100.0,
            TvdConfig.DISCOUNT_CAP.value / 100.0,
        )
    }

    /** Extra villager experience for a clean name, as a fraction. */
    fun learning(player: class_1657): Double {
        if (!enabled()) return 0.0
        val good = villages(player).coerceAtLeast(0)
        return minOf(
            good * TvdConfig.VILLAGER_XP_PER_REPUTATION.value / 100.0,
            TvdConfig.VILLAGER_XP_CAP.value / 100.0,
        )
    }

    /**
     * Villagers' resistance multiplier against [vampire].
     *
     * It grows with a bad village reputation, and wearing the thug title lowers it.
     */
    fun villagerResistance(vampire: class_1657): Float {
        if (!enabled()) return 1f
        val bad = -villages(vampire).coerceAtMost(0)
        // For example, reputation -10 at 5 per point gives 1.5, and wearing the thug title at 20
        // then gives 1.5 × 0.8 = 1.2.
        val resistance = 1.0 + min(
            bad * TvdConfig.RESISTANCE_PER_REPUTATION.value / 100.0,
            TvdConfig.RESISTANCE_CAP.value / 100.0,
        )
        return (if (wears(vampire, Title.THUG)) resistance * (1.0 - TvdConfig.THUG_RESISTANCE.value / 100.0) else resistance).toFloat()
    }

    /** The fraction of damage the vampire's fear shields off. */
    fun fearShield(player: class_1657): Double {
        // For example, fear 30 at 1 per point with a cap of 25 shields min(0.30, 0.25) = 0.25 of
        // the damage.
        if (!hasFear(player)) return 0.0
        return min(
            fear(player) * TvdConfig.FEAR_DAMAGE_PER_POINT.value / 100.0,
            TvdConfig.FEAR_DAMAGE_CAP.value / 100.0,
        )
    }

    /** Stat multiplier from the traitor and nightmare titles. */
    fun statBoost(player: class_1657): Double = when (worn(player)) {
        Title.UNDEAD_TRAITOR -> 1.0 + TvdConfig.TRAITOR_STATS.value / 100.0
        Title.ORIGINAL_NIGHTMARE -> 1.0 + TvdConfig.NIGHTMARE_STATS.value / 100.0
        else -> 1.0
    }

    /** Extra blood from the psycho and lunatic titles. */
    fun extraBlood(player: class_1657): Int = when (worn(player)) {
        Title.BLOODY_PSYCHO -> TvdConfig.PSYCHO_THIRST.value
        Title.CANNIBALISTIC_LUNATIC -> TvdConfig.LUNATIC_THIRST.value
        else -> 0
    }

    /** Damage multiplier for a hit by a player wearing the psycho or lunatic title. */
    fun damageBoost(source: class_1282): Float = when (val attacker = source.method_5529()) {
        is class_1657 -> when (worn(attacker)) {
            // The psycho bonus applies only to this one damage type; the lunatic bonus applies to
            // any hit.
            Title.BLOODY_PSYCHO -> if (source.method_49708(class_8111.field_42320))
                1f + TvdConfig.PSYCHO_DAMAGE.value / 100f else 1f
            Title.CANNIBALISTIC_LUNATIC -> 1f + TvdConfig.LUNATIC_DAMAGE.value / 100f
            else -> 1f
        }
        else -> 1f
    }

    /** What a drink from [victim] is worth to [vampire]. */
    fun bloodGain(vampire: class_1657, victim: class_1309): Float {
        if (!wears(vampire, Title.CANNIBALISTIC_LUNATIC)) return 1f
        // A lunatic gains more from vampire victims and less from everything else. For example,
        // with 50 and 25 these give 1.5 and 0.75.
        return if (VampireWitnesses.isVampire(victim))
            1f + TvdConfig.LUNATIC_VAMPIRE_BLOOD.value / 100f
        else
            1f - TvdConfig.LUNATIC_MOB_BLOOD.value / 100f
    }

    /** A drink from another vampire fills the traitor's blood and saturation. */
    fun drainedVampire(vampire: class_3222, victim: class_1309) {
        if (wears(vampire, Title.UNDEAD_TRAITOR) && VampireWitnesses.isVampire(victim))
            // Saturation is set from the food value read after it was filled, so both end up at
            // the maximum blood.
            vampire.method_7344().let { it.method_7580(Blood.maxPlayerBlood(vampire).toInt()); it.method_7581(it.method_7586().toFloat()) }
    }

    /** The stake health fraction when [staker] wears the original nightmare title. */
    fun originalStakeHealth(staker: class_1309?): Float =
        if (staker is class_1657 && wears(staker, Title.ORIGINAL_NIGHTMARE)) TvdConfig.NIGHTMARE_STAKE.value / 100f else 0f

    // ----- the ledger -----------------------------------------------------------

    /** Move a vampire on both dials at once, and say so. */
    private fun change(player: class_3222, villages: Int, fear: Int) {
        // Nothing is saved, synced or announced when the switch is off or there is nothing to
        // move. A fear-only change to a vampire who cannot be feared counts as nothing.
        if (!enabled() || (villages == 0 && (fear == 0 || !hasFear(player)))) return
        val data = Vampirism.data(player)
        // Taken before the numbers move, so announce reports only titles this change newly
        // unlocks.
        val before = Title.entries.filter { unlocked(player, it) }

        data.villageReputation += villages
        // Fear never drops below zero and is ignored while hasFear is false. Village reputation
        // has no floor or ceiling.
        if (hasFear(player)) data.fear = (data.fear + fear).coerceAtLeast(0)

        announce(player, before)
        // The action bar shows village reputation when it moved, and otherwise the new fear.
        if (villages != 0)
            player.method_7353(
                class_2561.method_43469("message.tvd-vampires.reputation_villages", signed(data.villageReputation)),
                true,
            )
        else
            player.method_7353(
                class_2561.method_43469("message.tvd-vampires.fear", data.fear),
                true,
            )
        Vampirism.sync(player)
    }

    /**
     * For example, 5 gives "+5", 0 gives "0" and -3 gives "-3".
     */
    private fun signed(n: Int) = if (n > 0) "+$n" else n.toString()

    private fun announce(player: class_3222, before: List<Title>) {
        for (title in Title.entries) {
            if (title !in before && unlocked(player, title))
                player.method_43496(
                    class_2561.method_43469("message.tvd-vampires.title_unlocked", title.displayName)
                        .method_27692(class_124.field_1080),
                )
        }
    }

    /** Set the ledger outright. */
    fun set(player: class_3222, villages: Int? = null, fear: Int? = null) {
        val data = Vampirism.data(player)
        val before = Title.entries.filter { unlocked(player, it) }
        // This bypasses the reputation switch. Fear is clamped at zero here too; village
        // reputation is not.
        if (villages != null) data.villageReputation = villages
        if (fear != null) data.fear = fear.coerceAtLeast(0)
        announce(player, before)
        Vampirism.sync(player)
    }

    // ----- who did what ---------------------------------------------------------

    /** [player] has killed a vampire. */
    fun killedVampire(player: class_3222, victim: class_1309) {
        val daytime = victim is VampireNpc && (victim.isDaylight || victim.wearsRing())
        // A vampire player wearing a daylight ring counts as a daytime kill too.
        val ringWearer = victim is class_1657
            && Vampirism.isVampire(victim)
            && DaylightRingItem.isWorn(victim)
        // For example, a day kill worth 3, made by an original with a multiplier of 2, gives 6
        // fear.
        val amount = if (daytime || ringWearer) TvdConfig.FEAR_PER_DAY_KILL.value else TvdConfig.FEAR_PER_KILL.value
        change(player, 0, amount * originalMultiplier(player))
    }

    /** Fear multiplier for originals. */
    private fun originalMultiplier(player: class_1657): Int =
        if (Vampirism.isOriginal(player)) TvdConfig.FEAR_ORIGINAL_MULTIPLIER.value else 1

    /** [player] has fed on another vampire. */
    fun fedOnVampire(player: class_3222, victim: class_1309) {
        val now = player.field_13995.method_3780()
        val key = player.method_5667() to victim.method_5667()
        val last = fedOn[key]
        // Each pair counts at most once per FED_ON_MEMORY ticks.
        if (last != null && now - last < FED_ON_MEMORY) return
        fedOn[key] = now
        // Pruning runs only once the map holds more than 256 pairs, and drops only entries at
        // least FED_ON_MEMORY old. The map lives in memory only, so it starts empty again with
        // each new server run.
        if (fedOn.size > 256) fedOn.values.removeIf { now - it >= FED_ON_MEMORY }

        change(player, 0, TvdConfig.FEAR_PER_FEED.value)
    }

    /** Counts an original killed by [player]. */
    fun killedOriginal(player: class_3222) {
        // Counted even when reputation is switched off, since it does not go through change.
        Vampirism.data(player).originalsKilled += 1
        Vampirism.sync(player)
    }

    private val fedOn = HashMap<Pair<UUID, UUID>, Int>()
    private const val FED_ON_MEMORY = 12000

    // ----- the villages doing the thinking -------------------------------------

    /** Reputation for building an iron golem. */
    @JvmStatic
    fun builtGolem(player: class_3222) {
        change(player, TvdConfig.GOLEM_REPUTATION.value, 0)
    }

    /**
     * A golem has been built near a village: the nearest non-spectator player
     * within six blocks of it, if any, is credited with building it.
     */
    @JvmStatic
    fun golemBuilt(golem: class_1439) {
        if (!nearVillage(golem)) return
        val level = golem.method_37908() as? class_3218 ?: return
        // Spectators are never credited. With nobody in range, no one gains anything.
        val builder = level
            .method_8390(class_3222::class.java, golem.method_5829().method_1014(6.0)) { !it.method_7325() }
            .minByOrNull { it.method_5858(golem) }
            ?: return

        builtGolem(builder)
    }

    /** Reputation for a trade. */
    @JvmStatic
    fun traded(player: class_3222) {
        change(player, TvdConfig.TRADE_REPUTATION.value, 0)
    }

    /** Reputation for mending an iron golem, a limited number of times per golem. */
    @JvmStatic
    fun mendedGolem(player: class_3222, golem: class_1439) {
        // A player who has hit this golem gains nothing from mending it.
        if (golem.method_5752().contains(TAG_GOLEM_HIT + player.method_5845())) return

        val prefix = TAG_GOLEM_MENDED + player.method_5845() + ":"
        val existing = golem.method_5752().firstOrNull { it.startsWith(prefix) }
        // One tag per player per golem, with the count after the final colon. A missing or
        // unreadable count is taken as 0.
        val times = existing?.removePrefix(prefix)?.toIntOrNull() ?: 0

        // At the limit the tag is left alone and nothing is gained. A limit of zero means mending
        // never pays.
        if (times >= TvdConfig.REPAIRS_PER_GOLEM.value) return

        // The old tag is removed before the new count is added, so each player keeps a single
        // count on the golem.
        existing?.let { golem.method_5738(it) }
        golem.method_5780(prefix + (times + 1))

        change(player, TvdConfig.REPAIR_REPUTATION.value, 0)
    }

    private const val TAG_GOLEM_HIT = "tvd.golem_hit."
    private const val TAG_GOLEM_MENDED = "tvd.golem_mended."

    // ----- being seen -----------------------------------------------------------

    /** How far away a witness can be, in blocks. */
    private const val SIGHT = 16.0

    /** Village sections searched around a position. */
    const val VILLAGE_SECTIONS = 2

    /**
     * Was [victim] seen when they fell: by a living villager or trader within
     * [SIGHT] blocks that can see either [victim] or [killer].
     */
    private fun witnessed(killer: class_3222, victim: class_1309): Boolean {
        val level = victim.method_37908() as? class_3218 ?: return false
        return level
            .method_8390(class_3988::class.java, victim.method_5829().method_1014(SIGHT)) {
                // The search box is square, so true distance is checked again. The witness needs
                // line of sight to either the victim or the killer.
                it !== victim
                && it.method_5805()
                && it.method_5858(victim) <= SIGHT * SIGHT
                && (it.method_6057(victim) || it.method_6057(killer))
            }
            .isNotEmpty()
    }

    /** Is [entity] in a village, or within [BELL_RANGE] blocks of a matching point of interest. */
    fun nearVillage(entity: class_1309): Boolean {
        val level = entity.method_37908() as? class_3218 ?: return false
        val here = entity.method_24515()
        // Checked first; the point-of-interest search within BELL_RANGE runs only if this fails.
        if (level.method_19497(here, VILLAGE_SECTIONS)) return true
        return level.method_19494()
            .method_20006(
                { it.method_40225(class_7477.field_39292) },
                here,
                BELL_RANGE,
                class_4153.class_4155.field_18489,
            )
            .isPresent
    }

    /** Search radius for the point of interest, in blocks. */
    private const val BELL_RANGE = 48

    // ----- the rest -------------------------------------------------------------

    private fun choose(player: class_3222, title: Title?) {
        val data = Vampirism.data(player)
        if (title == null) {
            data.title = -1
        } else {
            // A title that is not unlocked is ignored without any reply to the player.
            if (!unlocked(player, title)) return

            if (title == Title.ORIGINAL_NIGHTMARE) {
                // Only one player holds the nightmare at a time.
                val registry = VampireOriginals.registry(player.field_13995)
                registry.nightmareHolder = player.method_5667()
                registry.method_80()
                player.field_13995.method_3760().method_14571().filter { it !== player }.forEach {
                    Vampirism.sync(it)
                }
            }

            data.title = title.ordinal
        }
        Vampirism.sync(player)
    }

    /** Is the nightmare held by another original who is still alive. */
    fun nightmareTakenFrom(player: class_3222): Boolean {
        val registry = VampireOriginals.registry(player.field_13995)
        val holder = registry.nightmareHolder ?: return false
        // Holding it yourself does not count as having it taken.
        if (holder == player.method_5667()) return false

        val record = registry.records[holder]
        if (record != null && !record.deceased) return true

        // The holder is gone or unknown; free the nightmare.
        registry.nightmareHolder = null
        registry.method_80()
        return false
    }

    // ----- chat -----------------------------------------------------------------

    /** The name as [receiver] is allowed to see it. */
    private fun nameFor(sender: class_3222, receiver: class_3222): class_2561 {
        val title = worn(sender) ?: return sender.method_5476()
        // Mode 1 shows the title to everyone, mode 2 only to vampire receivers. Any other value
        // shows the bare name, though the message is still resent by hand.
        val shown = when (Vampirism.data(sender).settings.titleInChat) {
            VampireSettings.TITLE_CHAT_ALL -> true
            VampireSettings.TITLE_CHAT_VAMPIRES -> Vampirism.isVampire(receiver)
            else -> false
        }
        if (!shown) return sender.method_5476()

        return class_2561.method_43473()
            .method_10852(class_2561.method_43470("[").method_27692(class_124.field_1063))
            .method_10852(title.displayName)
            .method_10852(class_2561.method_43470("] ").method_27692(class_124.field_1063))
            .method_10852(sender.method_5476())
    }

    fun register() {
        ServerPlayNetworking.registerGlobalReceiver(TITLE_PACKET) { server, player, _, buf, _ ->
            val index = buf.method_10816()
            // The index is read on the network thread and applied on the server thread. A negative
            // or too-large index gives null, which clears the worn title.
            server.execute { choose(player, Title.entries.getOrNull(index)) }
        }

        // Chat from a player with a shown title is sent to every player with the
        // name as nameFor gives it, and the original message is cancelled.
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register { message, sender, _ ->
            val title = worn(sender)
            // Returning false cancels the original message. With mode 0, or no wearable title,
            // chat goes through untouched.
            if (title == null || Vampirism.data(sender).settings.titleInChat == VampireSettings.TITLE_CHAT_OFF) return@register true

            val text = message.method_46291()
            for (receiver in sender.field_13995.method_3760().method_14571())
                receiver.method_43496(
                    class_2561.method_43469("chat.type.text", nameFor(sender, receiver), text),
                )

            // Still log the line to the server console.
            LOGGER.info("[{}] <{}> {}", class_2561.method_43471("title.tvd-vampires.${title.key}").string, sender.method_7334().name, text.string)
            false
        }

        ServerLivingEntityEvents.AFTER_DEATH.register { entity, source ->
            val killer = source.method_5529() as? class_3222 ?: return@register
            // A witnessed kill of one of these always costs exactly one point of village
            // reputation, whatever the config says.
            if (entity is class_3988 && entity !== killer && witnessed(killer, entity))
                change(killer, -1, 0)
            if (entity is class_1642 && entity !is class_1590 && nearVillage(entity))
                change(killer, TvdConfig.ZOMBIE_REPUTATION.value, 0)
        }

        ServerLivingEntityEvents.ALLOW_DAMAGE.register { entity, source, _ ->
            (source.method_5529() as? class_3222)?.takeIf { it !== entity }?.let {
                // Any hit from another player marks the golem. Nothing here removes the mark, so
                // mending that golem never pays that player again.
                if (entity is class_1439) entity.method_5780(TAG_GOLEM_HIT + it.method_5845())
                if (VampireWitnesses.isVampire(entity)) VampireAmbush.struck(it)
            }
            // Damage is always allowed; this handler only records who struck.
            true
        }
    }

    // ----- titles ---------------------------------------------------------------

    /**
     * Titles for vampires.
     *
     * The order IS the save format: the index is what goes into the vampire
     * data, so new ones are added at the end and none are removed.
     */
    enum class Title(val key: String, val colour: Int, val forOriginals: Boolean) {
        THUG("thug", 0xB0A090, false),
        BLOODY_PSYCHO("bloody_psycho", 0xD01826, false),
        CANNIBALISTIC_LUNATIC("cannibalistic_lunatic", 0x9A3AC8, false),
        UNDEAD_TRAITOR("undead_traitor", 0x6A8A40, false),
        ORIGINAL_VAMPIRE("original_vampire", 0xE8C46A, true),
        ORIGINAL_NIGHTMARE("original_nightmare", 0xFF3A3A, true);

        val displayName: class_2561 get() = class_2561.method_43471("title.tvd-vampires.$key")
            .method_27694 { it.method_36139(colour) }
    }
}
