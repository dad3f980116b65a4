/*
 * Holds the mod's server settings as typed entries, stores them as pretty-printed JSON in the
 * Fabric config folder, and sends them to players as packets. Each entry val appends itself to
 * `entries` while the object initializes. That list's order is the only order used by `write` and
 * `read`. Data flows from the file through `load` into the entries, and from there out in SYNC and
 * OPEN packets. An edited list that a permitted player sends back as SAVE_PACKET is read on the
 * server thread, saved, synced to every player and handed to the change listeners. `register` must
 * run once to load the file, hook server start and joins, and install that receiver.
 */
package name.modid.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import kotlin.math.roundToInt
import name.modid.TvdVampires
import name.modid.vampire.AgeTier
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_7923
import net.minecraft.server.MinecraftServer
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Everything server-configurable, in one file.
 *
 * Values are kept as a flat list of [Entry]s so the JSON file and the sync packets all read from
 * the same place. Number entries carry their bounds and clamp whatever they read to them.
 */
object TvdConfig {
    private val LOGGER: Logger = LoggerFactory.getLogger("tvd-vampires/config")

    /**
     * SYNC and OPEN carry the full entry list from the server to a player, and SAVE carries an
     * edited list back; all three use the layout produced by `write`.
     */
    val SYNC_PACKET: class_2960 = TvdVampires.id("config_sync")
    val OPEN_PACKET: class_2960 = TvdVampires.id("config_open")
    val SAVE_PACKET: class_2960 = TvdVampires.id("config_save")

    /**
     * Each entry names one of these sections, and SECTIONS lists each of them once.
     */
    const val SECTION_ORIGINALS = "originals"
    const val SECTION_VAMPIRES = "vampires"
    const val SECTION_STAKES = "stakes"
    const val SECTION_LEVELS = "levels"
    const val SECTION_COOLDOWNS = "cooldowns"
    const val SECTION_CAPS = "caps"
    const val SECTION_WORLD = "world"
    const val SECTION_AGES = "ages"
    const val SECTION_REPUTATION = "reputation"
    const val SECTION_TITLES = "titles"
    const val SECTION_FEEDING = "feeding"

    /** Most custom ages kept; the oldest age reaches this many tiers past the built-in ones. */
    const val MAX_CUSTOM_AGES = 5

    /** Section order. */
    val SECTIONS = listOf(
        SECTION_ORIGINALS, SECTION_VAMPIRES, SECTION_FEEDING, SECTION_AGES, SECTION_STAKES, SECTION_LEVELS,
        SECTION_COOLDOWNS, SECTION_CAPS, SECTION_REPUTATION, SECTION_TITLES, SECTION_WORLD,
    )

    /**
     * This is declared before any entry val because the object's initializers run top to bottom
     * and every bool/int/double call appends here. Because `read` checks only the count, both ends
     * of a packet must declare the same entries in the same order.
     */
    private val entries = mutableListOf<Entry<*>>()
    /**
     * Returns the entry itself, so each val keeps its concrete type and its typed value.
     */
    private fun <E : Entry<*>> add(entry: E): E { entries += entry; return entry }

    private fun bool(key: String, section: String, default: Boolean) = add(BoolEntry(key, section, default))

    /**
     * zeroMeans only labels the value 0; min and max still decide whether 0 is allowed at all.
     */
    private fun int(key: String, section: String, default: Int, min: Int, max: Int, zeroMeans: String? = null) =
        add(IntEntry(key, section, default, min, max, zeroMeans))

    private fun double(
        key: String, section: String, default: Double, min: Double, max: Double, step: Double,
        zeroMeans: String? = null,
    ) = add(DoubleEntry(key, section, default, min, max, step, zeroMeans))

    val MAX_ORIGINALS = int("max_originals", SECTION_ORIGINALS, 0, 0, 100, zeroMeans = "no_limit")
    val ORIGINALS_UNREPLACEABLE = bool("originals_unreplaceable", SECTION_ORIGINALS, false)
    val ORIGINALS_ALLOWED = bool("originals_allowed", SECTION_ORIGINALS, true)

    val TURNING_ALLOWED = bool("turning_allowed", SECTION_VAMPIRES, true)
    val AGE_RESETS_ON_DEATH = bool("age_resets_on_death", SECTION_VAMPIRES, true)
    val SELF_STAKING = bool("self_staking", SECTION_VAMPIRES, true)
    val MAX_LEVEL = int("max_level", SECTION_VAMPIRES, 25, 1, 100)
    /**
     * The highest tier index: built-in tiers are indexed from 0 to BUILT_IN.size - 1, and up to
     * MAX_CUSTOM_AGES follow. With 7 built-in tiers, this is 6 + 5 = 11.
     */
    val MAX_AGE = int("oldest_age", SECTION_VAMPIRES, AgeTier.BUILT_IN.size - 1 + MAX_CUSTOM_AGES, 0, AgeTier.BUILT_IN.size - 1 + MAX_CUSTOM_AGES)
    val AGEING = bool("ageing", SECTION_VAMPIRES, true)
    val LEVEL_UP_DIFFICULTY = int("level_up_difficulty", SECTION_VAMPIRES, 100, 10, 1000)
    /** 0 = never. */
    val NO_ARMOUR_ABOVE = int("no_armour_above", SECTION_VAMPIRES, 15, 0, 100, zeroMeans = "never")

    /** Entity types vampires cannot feed on, stored as registry ids ("minecraft:villager"). */
    val NO_FEEDING = add(EntitySetEntry("no_feeding", SECTION_FEEDING))

    /**
     * Delegates with the entity's type, so both overloads share one lookup.
     */
    fun canFeedOn(entity: class_1309): Boolean = canFeedOn(entity.method_5864())

    /**
     * Turns the type's registry id into its string form, such as "minecraft:villager", and checks
     * it against the set; an empty set lets every type be fed on.
     */
    fun canFeedOn(type: class_1299<*>): Boolean =
        class_7923.field_41177.method_10221(type).toString() !in NO_FEEDING.value

    /** User-defined ages, at most [MAX_CUSTOM_AGES] of them. */
    val CUSTOM_AGES = add(AgesEntry("custom_ages", SECTION_AGES))

    val STAKE_FRONT_HEALTH = int("stake_front_health", SECTION_STAKES, 25, 0, 100)
    val STAKE_BACK_HEALTH = int("stake_back_health", SECTION_STAKES, 50, 0, 100)
    val STAKE_ONE_SHOT_BELOW = int("stake_one_shot_below", SECTION_STAKES, 8, 0, 100, zeroMeans = "never")
    val STAKE_DAMAGE = double("stake_damage", SECTION_STAKES, 6.0, 0.0, 100.0, 0.5)

    /**
     * Every level threshold is clamped to 1..100, the same range as MAX_LEVEL.
     */
    val NECK_SNAP_LEVEL = int("neck_snap_level", SECTION_LEVELS, 1, 1, 100)
    val FEED_BLOOD_LEVEL = int("feed_blood_level", SECTION_LEVELS, 1, 1, 100)
    val SUPER_JUMP_LEVEL = int("super_jump_level", SECTION_LEVELS, 1, 1, 100)
    val COMPEL_LEVEL = int("compel_level", SECTION_LEVELS, 5, 1, 100)
    val ARROW_CATCH_LEVEL = int("arrow_catch_level", SECTION_LEVELS, 10, 1, 100)
    val HEART_RIP_LEVEL = int("heart_rip_level", SECTION_LEVELS, 20, 1, 100)
    val WATER_RUN_LEVEL = int("water_run_level", SECTION_LEVELS, 25, 1, 100)
    val DECAPITATE_LEVEL = int("decapitate_level", SECTION_LEVELS, 25, 1, 100)

    /**
     * Cooldowns are doubles from 0 to 600 in steps of 0.5; DoubleEntry.set snaps an edit of 2.3 to
     * 2.5, since 2.3 / 0.5 = 4.6 rounds to 5.
     */
    val HEART_RIP_COOLDOWN = double("heart_rip_cooldown", SECTION_COOLDOWNS, 10.0, 0.0, 600.0, 0.5)
    val NECK_SNAP_COOLDOWN = double("neck_snap_cooldown", SECTION_COOLDOWNS, 5.0, 0.0, 600.0, 0.5)
    val FEED_BLOOD_COOLDOWN = double("feed_blood_cooldown", SECTION_COOLDOWNS, 2.0, 0.0, 600.0, 0.5)
    val COMPEL_COOLDOWN = double("compel_cooldown", SECTION_COOLDOWNS, 2.0, 0.0, 600.0, 0.5)
    val DECAPITATE_COOLDOWN = double("decapitate_cooldown", SECTION_COOLDOWNS, 25.0, 0.0, 600.0, 0.5)

    // Stat caps: 0 means no cap, see [cap].
    val CAP_HEALTH = double("cap_health", SECTION_CAPS, 0.0, 0.0, 1000.0, 1.0, zeroMeans = "no_cap")
    val CAP_ATTACK = double("cap_attack", SECTION_CAPS, 0.0, 0.0, 1000.0, 0.5, zeroMeans = "no_cap")
    /**
     * CAP_SPEED and CAP_SUPER_JUMP are IntEntry; the int overload of `cap` turns them into
     * doubles, so both kinds of cap come out the same way.
     */
    val CAP_SPEED = int("cap_speed", SECTION_CAPS, 0, 0, 2000, zeroMeans = "no_cap")
    val CAP_REGEN = double("cap_regen", SECTION_CAPS, 0.0, 0.0, 100.0, 0.1, zeroMeans = "no_cap")
    val CAP_SUPER_JUMP = int("cap_super_jump", SECTION_CAPS, 0, 0, 5000, zeroMeans = "no_cap")
    val CAP_MINING = double("cap_mining", SECTION_CAPS, 0.0, 0.0, 100.0, 0.1, zeroMeans = "no_cap")
    val CAP_STRENGTH = double("cap_strength", SECTION_CAPS, 0.0, 0.0, 1000.0, 1.0, zeroMeans = "no_cap")

    // --------------------------------------------------------------------------------- reputation

    val REPUTATION = bool("reputation", SECTION_REPUTATION, true)

    val PRICE_PER_REPUTATION = int("price_per_reputation", SECTION_REPUTATION, 4, 0, 100)
    val PRICE_CAP = int("price_cap", SECTION_REPUTATION, 200, 0, 1000)
    val RESISTANCE_PER_REPUTATION = int("resistance_per_reputation", SECTION_REPUTATION, 4, 0, 100)
    val RESISTANCE_CAP = int("resistance_cap", SECTION_REPUTATION, 100, 0, 1000)

    /** Reputation at which golems turn hostile; never above 0. */
    val GOLEMS_HOSTILE_AT = int("golems_hostile_at", SECTION_REPUTATION, -25, -10000, 0)
    val GOLEM_REPUTATION = int("golem_reputation", SECTION_REPUTATION, 50, 0, 10000)
    val REPAIR_REPUTATION = int("repair_reputation", SECTION_REPUTATION, 5, 0, 1000)
    val REPAIRS_PER_GOLEM = int("repairs_per_golem", SECTION_REPUTATION, 5, 0, 1000)

    val ZOMBIE_REPUTATION = int("zombie_reputation", SECTION_REPUTATION, 1, 0, 1000)
    val TRADE_REPUTATION = int("trade_reputation", SECTION_REPUTATION, 1, 0, 1000)
    val DISCOUNT_PER_REPUTATION = double("discount_per_reputation", SECTION_REPUTATION, 0.25, 0.0, 100.0, 0.05)
    /**
     * A file or packet value above 95 is clamped to 95.
     */
    val DISCOUNT_CAP = int("discount_cap", SECTION_REPUTATION, 50, 0, 95)
    val VILLAGER_XP_PER_REPUTATION = double("villager_xp_per_reputation", SECTION_REPUTATION, 0.5, 0.0, 100.0, 0.05)
    val VILLAGER_XP_CAP = int("villager_xp_cap", SECTION_REPUTATION, 100, 0, 1000)

    // ----------------------------------------------------------------------------------- fear

    val FEAR_LEVEL = int("fear_level", SECTION_REPUTATION, 25, 1, 100)
    val FEAR_PER_KILL = int("fear_per_kill", SECTION_REPUTATION, 1, 0, 1000)
    val FEAR_PER_DAY_KILL = int("fear_per_day_kill", SECTION_REPUTATION, 10, 0, 1000)
    val FEAR_PER_FEED = int("fear_per_feed", SECTION_REPUTATION, 5, 0, 1000)
    /**
     * Minimum 1. A pre-version-2 file holding exactly 3 is moved to the default 2 by `load`.
     */
    val FEAR_ORIGINAL_MULTIPLIER = int("fear_original_multiplier", SECTION_REPUTATION, 2, 1, 100)
    val FEAR_DAMAGE_PER_POINT = double("fear_damage_per_point", SECTION_REPUTATION, 0.5, 0.0, 100.0, 0.1)
    val FEAR_DAMAGE_CAP = int("fear_damage_cap", SECTION_REPUTATION, 75, 0, 100)

    // ----------------------------------------------------------------------------------- ambush

    val AMBUSH_CHANCE = double("ambush_chance", SECTION_REPUTATION, 5.0, 0.0, 100.0, 0.5)
    val AMBUSH_COUNT = int("ambush_count", SECTION_REPUTATION, 3, 0, 20)
    val AMBUSH_COOLDOWN = int("ambush_cooldown", SECTION_REPUTATION, 60, 0, 3600)

    // --------------------------------------------------------------------------------------- titles

    val TITLES = bool("titles", SECTION_TITLES, true)

    /**
     * Clamped to -10000..0, so this threshold can only be zero or negative; PSYCHO_AT has the same
     * range.
     */
    val THUG_AT = int("thug_at", SECTION_TITLES, -10, -10000, 0)
    val THUG_RESISTANCE = int("thug_resistance", SECTION_TITLES, 20, 0, 100)

    val PSYCHO_AT = int("psycho_at", SECTION_TITLES, -25, -10000, 0)
    val PSYCHO_DAMAGE = int("psycho_damage", SECTION_TITLES, 10, 0, 1000)
    val PSYCHO_THIRST = int("psycho_thirst", SECTION_TITLES, 2, 0, 100)

    val LUNATIC_FEAR = int("lunatic_fear", SECTION_TITLES, 10, 0, 100_000)
    val LUNATIC_MOB_BLOOD = int("lunatic_mob_blood", SECTION_TITLES, 25, 0, 100)
    val LUNATIC_VAMPIRE_BLOOD = int("lunatic_vampire_blood", SECTION_TITLES, 100, 0, 1000)
    val LUNATIC_DAMAGE = int("lunatic_damage", SECTION_TITLES, 25, 0, 1000)
    val LUNATIC_THIRST = int("lunatic_thirst", SECTION_TITLES, 3, 0, 100)

    val TRAITOR_FEAR = int("traitor_fear", SECTION_TITLES, 25, 0, 100_000)
    val TRAITOR_STATS = int("traitor_stats", SECTION_TITLES, 35, 0, 1000)

    val NIGHTMARE_FEAR = int("nightmare_fear", SECTION_TITLES, 500, 0, 1_000_000)
    val NIGHTMARE_ORIGINALS = int("nightmare_originals", SECTION_TITLES, 1, 0, 100)
    val NIGHTMARE_STATS = int("nightmare_stats", SECTION_TITLES, 75, 0, 1000)
    val NIGHTMARE_STAKE = int("nightmare_stake", SECTION_TITLES, 40, 0, 100)

    // --------------------------------------------------------------------------------- world / population

    val NPC_SPAWNING = bool("npc_spawning", SECTION_WORLD, true)
    val NIGHT_VAMPIRE_CHANCE = double("night_vampire_chance", SECTION_WORLD, 15.0, 0.0, 50.0, 0.5)
    /**
     * Both vampire chances stop at 50, not 100. A pre-version-2 file holding exactly 2.5 here is
     * moved to the default 0.5 by `load`.
     */
    val DAY_VAMPIRE_CHANCE = double("day_vampire_chance", SECTION_WORLD, 0.5, 0.0, 50.0, 0.1)
    val WHITE_OAK_CHANCE = double("white_oak_chance", SECTION_WORLD, 0.1, 0.0, 100.0, 0.05)
    val WHITE_OAK_SPACING = int("white_oak_spacing", SECTION_WORLD, 25000, 0, 100_000, zeroMeans = "never")
    val WHITE_OAK_BREAK_LEVEL = int("white_oak_break_level", SECTION_WORLD, 20, 0, 100)
    val CRYPTS = bool("crypts", SECTION_WORLD, true)
    val CRYPT_CHANCE = double("crypt_chance", SECTION_WORLD, 0.1, 0.0, 100.0, 0.05)
    val CRYPT_SPACING = int("crypt_spacing", SECTION_WORLD, 4000, 0, 100_000, zeroMeans = "never")
    /**
     * The default equals the maximum, 4, so this value can only be lowered.
     */
    val CRYPT_COFFINS = int("crypt_coffins", SECTION_WORLD, 4, 0, 4)
    val CRYPT_BLOOD_BOTTLES = int("crypt_blood_bottles", SECTION_WORLD, 1, 0, 16)
    val WHITE_OAK_CHEST = bool("white_oak_chest", SECTION_WORLD, true)
    val VILLAGE_TAKEOVER = bool("village_takeover", SECTION_WORLD, true)
    val VILLAGE_TAKEOVER_MINUTES = double("village_takeover_minutes", SECTION_WORLD, 10.0, 0.0, 600.0, 0.5)

    /** The cap an entry sets, or infinity when it is 0 or below. */
    fun cap(entry: DoubleEntry): Double = if (entry.value <= 0.0) Double.POSITIVE_INFINITY else entry.value

    /**
     * Same rule as the double overload, returned as a double: CAP_SPEED at 0 gives infinity, and
     * at 300 gives 300.0.
     */
    fun cap(entry: IntEntry): Double = if (entry.value <= 0) Double.POSITIVE_INFINITY else entry.value.toDouble()

    /**
     * Exposes the same list as a read-only type, in packet order.
     */
    val all: List<Entry<*>> get() = entries

    /** Written to the file as config_version; older files are migrated in [load]. */
    private const val VERSION = 2

    private val GSON: Gson = GsonBuilder().setPrettyPrinting().create()
    /**
     * Resolved again on each use; both load and save go through it.
     */
    private val path: Path get() = FabricLoader.getInstance().configDir.resolve("tvd-vampires.json")

    /** Called on the server after an edit sent by a player has been applied. */
    private val listeners = mutableListOf<(MinecraftServer) -> Unit>()

    /**
     * Resetting first matters because load runs more than once, from register and again at each
     * server start. A key missing from the file must fall back to its default rather than keep the
     * previous load's value. A missing file leads straight to save, which writes all the defaults.
     */
    fun load() {
        entries.forEach { it.reset() }
        val file = path
        if (Files.exists(file)) {
            try {
                // A file whose top level is not a JSON object throws here and goes to the catch.
                val root = JsonParser.parseString(Files.readString(file)).asJsonObject
                entries.forEach { it.fromJson(root) }

                // Files written before version 2 may still hold the old defaults of these entries;
                // those are moved to the current defaults, any other value is kept.
                val saved = root.get("config_version")?.takeIf { it.isJsonPrimitive }?.asInt ?: 1
                // A missing or non-primitive config_version counts as 1, so an unversioned file is
                // migrated.
                if (saved < 2) {
                    // The comparison is exact and runs after clamping: day_vampire_chance 2.5
                    // becomes the default 0.5, while 2.6 stays 2.6.
                    if (DAY_VAMPIRE_CHANCE.value == 2.5) DAY_VAMPIRE_CHANCE.value = DAY_VAMPIRE_CHANCE.default
                    if (CRYPT_CHANCE.value == 2.0) CRYPT_CHANCE.value = CRYPT_CHANCE.default
                    if (FEAR_ORIGINAL_MULTIPLIER.value == 3) FEAR_ORIGINAL_MULTIPLIER.value = FEAR_ORIGINAL_MULTIPLIER.default
                }
            } catch (e: Exception) {
                // The file is left as it is, so the user's settings in it are not lost.
                LOGGER.error("Couldn't read {}, using the defaults until it is mended", file, e)
                // Returning here skips save, so a broken file is never overwritten; the entries
                // keep whatever values they held when the failure happened.
                return
            }
        }
        // Rewrites a file that was read, which adds any missing keys and the current config_version.
        save()
    }

    /**
     * Creates the config folder if it is missing. Failures are logged and not thrown, so load and
     * the save receiver carry on.
     */
    fun save() {
        val root = JsonObject()
        root.addProperty("config_version", VERSION)
        entries.forEach { it.toJson(root) }
        try {
            Files.createDirectories(path.parent)
            // Replaces the whole file with the current values.
            Files.writeString(path, GSON.toJson(root))
        } catch (e: Exception) {
            LOGGER.error("Couldn't save {}", path, e)
        }
    }

    /**
     * Writes the entry count, then each entry in list order; `read` expects exactly this layout.
     */
    fun write(buf: class_2540) {
        buf.method_10804(entries.size)
        entries.forEach { it.write(buf) }
    }

    /** Returns false without reading the entries when the entry count doesn't match. */
    fun read(buf: class_2540): Boolean {
        // The count is the only check made before each entry reads its own part, in list order.
        if (buf.method_10816() != entries.size) return false
        entries.forEach { it.read(buf) }
        return true
    }

    /** Whether this player may change the config: permission level 2, or the host of the server. */
    fun canEdit(player: class_3222): Boolean =
        player.method_5687(2) || player.field_13995.method_19466(player.method_7334())

    /**
     * Builds a fresh buffer for each call and fills it through `write`.
     */
    fun sync(player: class_3222) = ServerPlayNetworking.send(player, SYNC_PACKET, PacketByteBufs.create().also(::write))

    /**
     * Sends a separate sync packet to each player the server lists.
     */
    fun syncAll(server: MinecraftServer) =
        server.method_3760().method_14571().forEach(::sync)

    /**
     * Sends the same payload as sync, but under OPEN_PACKET.
     */
    fun open(player: class_3222) = ServerPlayNetworking.send(player, OPEN_PACKET, PacketByteBufs.create().also(::write))

    /**
     * Listeners run in registration order, only after a save packet has been applied; `load` never
     * calls them.
     */
    fun onChange(listener: (MinecraftServer) -> Unit) { listeners += listener }

    /**
     * Loads at once, so values exist before any server starts. Each call adds another set of
     * handlers, so this is meant to run once.
     */
    fun register() {
        load()

        // Re-reads the file at each server start, which picks up edits made while no server was
        // running.
        ServerLifecycleEvents.SERVER_STARTING.register { load() }

        // Each joining player receives the current values.
        ServerPlayConnectionEvents.JOIN.register { handler, _, _ -> sync(handler.field_14140) }

        ServerPlayNetworking.registerGlobalReceiver(SAVE_PACKET) { server, player, _, buf, _ ->
            val incoming = PacketByteBufs.create().also { it.writeBytes(buf) }
            // The work below runs on the server thread, the same thread as the rest of the game
            // logic.
            server.execute {
                // The permission check happens on the server; a packet from a player without edit
                // rights is dropped with no reply.
                if (!canEdit(player)) return@execute

                // Snapshots the current values, in the same layout as the incoming packet.
                val backup = PacketByteBufs.create().also(::write)
                // A packet that runs short throws part way through; the backup is put back then too.
                if (!runCatching { read(incoming) }.getOrDefault(false)) { read(backup); return@execute }
                // Saves to the file first, then pushes the new values to every player, then
                // notifies the listeners.
                save()
                syncAll(server)
                listeners.forEach { it(server) }
                LOGGER.info("{} changed the TVD Vampires config", player.method_7334().name)
            }
        }
    }

    // ------------------------------------------------------------------------------------ entries

    sealed class Entry<T : Any>(val key: String, val section: String, val default: T) {
        /**
         * Assigning value directly skips the clamping that set and the readers apply; load's
         * migration assigns it directly, but only with default values.
         */
        var value: T = default
        /**
         * Used by `load` before reading, so absent keys return to their defaults.
         */
        fun reset() { value = default }

        /** Translation key for this entry. */
        val translationKey get() = "config.tvd-vampires.$key"

        /**
         * The JSON pair works by key, so the order of keys in the file does not matter; the buffer
         * pair has no keys and relies on list order alone.
         */
        abstract fun toJson(json: JsonObject)
        abstract fun fromJson(json: JsonObject)
        abstract fun write(buf: class_2540)
        abstract fun read(buf: class_2540)
    }

    class BoolEntry(key: String, section: String, default: Boolean) : Entry<Boolean>(key, section, default) {
        override fun toJson(json: JsonObject) { json.addProperty(key, value) }
        override fun fromJson(json: JsonObject) {
            // A missing key or a non-primitive value keeps the current value. Other primitives are
            // read as text, where only "true", in any case, gives true; the number 1 gives false.
            json.get(key)?.takeIf { it.isJsonPrimitive }?.let { value = it.asBoolean }
        }
        override fun write(buf: class_2540) { buf.writeBoolean(value) }
        override fun read(buf: class_2540) { value = buf.readBoolean() }
    }

    class AgesEntry(key: String, section: String) : Entry<List<CustomAge>>(key, section, emptyList()) {

        override fun toJson(json: JsonObject) {
            val list = JsonArray()
            value.forEach { list.add(it.toJson()) }
            json.add(key, list)
        }

        override fun fromJson(json: JsonObject) {
            // A missing key or a non-array value leaves the current list in place.
            val list = json.get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: return
            // Bad items are dropped before the limit applies. With seven items where one has
            // non-numeric days, six parse and the first five are kept.
            value = list.mapNotNull { runCatching { CustomAge.fromJson(it.asJsonObject) }.getOrNull() }.take(MAX_CUSTOM_AGES)
        }

        override fun write(buf: class_2540) {
            // Writes the count, then each age in list order.
            buf.method_10804(value.size)
            value.forEach { it.write(buf) }
        }

        override fun read(buf: class_2540) {
            // The count from the buffer is limited to 0..MAX_CUSTOM_AGES; each age is clamped by
            // CustomAge.read.
            value = List(buf.method_10816().coerceIn(0, MAX_CUSTOM_AGES)) { CustomAge.read(buf) }
        }
    }

    /**
     * One user-defined age; every field except name and days defaults to 0.
     */
    data class CustomAge(
        val name: String,
        val days: Int,
        val health: Double = 0.0,
        val attack: Double = 0.0,
        val stats: Int = 0,
        val regen: Double = 0.0,
        val stakes: Double = 0.0,
    ) {
        fun toJson(): JsonObject = JsonObject().apply {
            addProperty("name", name)
            addProperty("days", days)
            addProperty("health", health)
            addProperty("attack", attack)
            addProperty("stats", stats)
            addProperty("regen", regen)
            addProperty("stakes", stakes)
        }

        /**
         * The field order must match `read` in the companion: name, days, health, attack, stats,
         * regen, stakes. Ints and doubles use different buffer calls, so swapping two fields
         * misreads everything after them.
         */
        fun write(buf: class_2540) {
            buf.method_10788(name, NAME_LENGTH)
            buf.method_10804(days)
            buf.writeDouble(health)
            buf.writeDouble(attack)
            buf.method_10804(stats)
            buf.writeDouble(regen)
            buf.writeDouble(stakes)
        }

        /**
         * Returns a clamped copy: days 0 becomes 1, health -5.0 becomes 0.0, and a 30-character
         * name keeps its first 24 characters.
         */
        fun clamped() = copy(
            name = name.take(NAME_LENGTH),
            days = days.coerceIn(1, 100_000),
            health = health.coerceIn(0.0, 1000.0),
            attack = attack.coerceIn(0.0, 1000.0),
            stats = stats.coerceIn(0, 1000),
            regen = regen.coerceIn(0.0, 100.0),
            stakes = stakes.coerceIn(0.0, 100.0),
        )

        companion object {
            /** Longest name kept, and the limit used when it is written to or read from a packet. */
            const val NAME_LENGTH = 24

            // Missing fields fall back to defaults, with days at 400. A field of the wrong kind
            // throws, and AgesEntry.fromJson catches that and drops the age.
            fun fromJson(json: JsonObject) = CustomAge(
                name = json.get("name")?.asString ?: "",
                days = json.get("days")?.asInt ?: 400,
                health = json.get("health")?.asDouble ?: 0.0,
                attack = json.get("attack")?.asDouble ?: 0.0,
                stats = json.get("stats")?.asInt ?: 0,
                regen = json.get("regen")?.asDouble ?: 0.0,
                stakes = json.get("stakes")?.asDouble ?: 0.0,
            ).clamped()

            // Reads in `write`'s order, then clamps, so ages from a packet stay within the same
            // ranges as ages from the file.
            fun read(buf: class_2540) = CustomAge(
                name = buf.method_10800(NAME_LENGTH),
                days = buf.method_10816(),
                health = buf.readDouble(),
                attack = buf.readDouble(),
                stats = buf.method_10816(),
                regen = buf.readDouble(),
                stakes = buf.readDouble(),
            ).clamped()
        }
    }

    class IntEntry(
        key: String, section: String, default: Int,
        val min: Int, val max: Int,
        /** When set, a value of 0 stands for this word rather than a number. */
        val zeroMeans: String? = null,
    ) : Entry<Int>(key, section, default) {
        override fun toJson(json: JsonObject) { json.addProperty(key, value) }
        /**
         * Clamping happens after rounding, so max_level 250 becomes 100.
         */
        override fun fromJson(json: JsonObject) {
            // Read as a double and rounded, so 2.6 in the file becomes 3. A string that is not a
            // number is skipped, so this entry alone keeps its default.
            json.get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble }.getOrNull() }?.let { value = it.roundToInt().coerceIn(min, max) }
        }
        /**
         * Written unclamped; clamping is left to the reading side.
         */
        override fun write(buf: class_2540) { buf.method_10804(value) }
        override fun read(buf: class_2540) { value = buf.method_10816().coerceIn(min, max) }

        /**
         * The setter for edits: set(150) on MAX_LEVEL stores 100.
         */
        fun set(v: Int) { value = v.coerceIn(min, max) }
    }

    /**
     * Step snapping happens only in `set`. A value from the file or a packet is only clamped, so a
     * cooldown of 2.3 in the file stays 2.3.
     */
    class DoubleEntry(
        key: String, section: String, default: Double,
        val min: Double, val max: Double,
        val step: Double,
        val zeroMeans: String? = null,
    ) : Entry<Double>(key, section, default) {
        override fun toJson(json: JsonObject) { json.addProperty(key, value) }
        override fun fromJson(json: JsonObject) {
            json.get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble }.getOrNull() }?.let { value = it.coerceIn(min, max) }
        }
        override fun write(buf: class_2540) { buf.writeDouble(value) }
        /**
         * Values from a packet are clamped the same way as values from the file.
         */
        override fun read(buf: class_2540) { value = buf.readDouble().coerceIn(min, max) }

        /** Rounds to the nearest step, then clamps. */
        fun set(v: Double) { value = (Math.round(v / step) * step).coerceIn(min, max) }
    }

    /** A set of registry ids; blank or non-string items in the file are skipped. */
    class EntitySetEntry(key: String, section: String) : Entry<Set<String>>(key, section, emptySet()) {
        /**
         * Sorted, so the file lists ids in the same order whatever the set's iteration order.
         */
        override fun toJson(json: JsonObject) {
            val array = JsonArray()
            value.sorted().forEach(array::add)
            json.add(key, array)
        }

        override fun fromJson(json: JsonObject) {
            val array = json.get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: return
            // Items that asString rejects, such as objects, are dropped; a number item is kept as
            // its text, and duplicates collapse into one.
            value = array.mapNotNull { runCatching { it.asString }.getOrNull() }.filter { it.isNotBlank() }.toSet()
        }

        override fun write(buf: class_2540) {
            // Writes the count, then each id as a string.
            buf.method_10804(value.size)
            value.forEach(buf::method_10814)
        }

        override fun read(buf: class_2540) {
            // The count from the buffer is limited to 0..4096; duplicate ids collapse when the
            // list becomes a set.
            value = List(buf.method_10816().coerceIn(0, 4096)) { buf.method_19772() }.toSet()
        }
    }
}
