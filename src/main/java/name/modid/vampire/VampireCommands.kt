/*
 * Registers the tvd command tree, made up of a config entry, a vampire subtree for admins and the
 * dummy player command. Each vampire subcommand resolves player selectors, applies one change per
 * target through Vampirism, VampireAge, BloodQuality, VampireOriginals or Reputation, sends a
 * translated feedback message built in a lambda, and returns the number of targets as its result.
 * The npc branch instead builds an NPC at the source's position through spawnNpc.
 */
package name.modid.vampire

import com.mojang.brigadier.arguments.BoolArgumentType
import com.mojang.brigadier.arguments.FloatArgumentType
import com.mojang.brigadier.arguments.IntegerArgumentType

import name.modid.config.TvdConfig
import name.modid.testing.DummyPlayers

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2186
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_3730

object VampireCommands {
    /** The config screen is open to permission level 2, or to a player whose game profile the server accepts. */
    private fun canEditConfig(source: class_2168): Boolean =
        source.method_9259(2) || source.method_44023()?.let { source.method_9211().method_19466(it.method_7334()) } == true

    /**
     * Hooks into Fabric's registration event, so the tree is built each time the event fires, and
     * argument bounds read from TvdConfig are taken at that moment.
     */
    fun register() {
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("tvd")
                    .then(
                        class_2170.method_9247("config")
                            .requires { canEditConfig(it) }
                            .executes {
                                TvdConfig.open(it.source.method_9207())
                                // A fixed result of 1 marks success.
                                1
                            }
                    )
                    .then(vampire())
                    .then(DummyPlayers.command().requires { it.method_9259(2) })
            )
        }
    }

    /**
     * Requires permission level 2 on this literal, which gates every subcommand below it.
     */
    private fun vampire() = class_2170.method_9247("vampire")
        .requires { it.method_9259(2) }
        .then(
            class_2170.method_9247("turn")
                .then(class_2170.method_9244("targets", class_2186.method_9308()).executes { ctx ->
                    val targets = class_2186.method_9312(ctx, "targets")
                    // Anyone not already a vampire has the sire cleared before turning, while
                    // existing vampires keep theirs and are only passed to makeVampire again.
                    targets.forEach { player ->
                        if (!Vampirism.isVampire(player)) Vampirism.clearSire(player)
                        Vampirism.makeVampire(player)
                    }
                    // The message is built in a lambda, so it is only created if the source sends
                    // feedback, and the count is the number of targets, not of players whose state
                    // changed.
                    ctx.source.method_9226({ class_2561.method_43469("commands.tvd-vampires.turn", targets.size) }, true)
                    targets.size
                })
        )
        .then(
            class_2170.method_9247("level")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, TvdConfig.MAX_LEVEL.value)).executes { ctx ->
                        val targets = class_2186.method_9312(ctx, "targets")
                        // Brigadier already rejects values outside 1 to MAX_LEVEL, and that upper
                        // bound is the config value when the tree was built, so a later config
                        // change does not move it until registration runs again.
                        val level = IntegerArgumentType.getInteger(ctx, "level")
                        targets.forEach { player -> Vampirism.setLevel(player, level) }
                        ctx.source.method_9226(
                            { class_2561.method_43469("commands.tvd-vampires.level", targets.size, level) },
                            true
                        )
                        targets.size
                    }))
        )
        .then(
            class_2170.method_9247("xp")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("amount", FloatArgumentType.floatArg(0f)).executes { ctx ->
                        val targets = class_2186.method_9312(ctx, "targets")
                        // The argument's minimum of 0 keeps negative amounts from reaching addXp.
                        val amount = FloatArgumentType.getFloat(ctx, "amount")
                        targets.forEach { player -> Vampirism.addXp(player, amount) }
                        ctx.source.method_9226(
                            { class_2561.method_43469("commands.tvd-vampires.xp", amount, targets.size) },
                            true
                        )
                        targets.size
                    }))
        )
        .then(
            class_2170.method_9247("age")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("days", IntegerArgumentType.integer(0)).executes { ctx ->
                        val targets = class_2186.method_9312(ctx, "targets")
                        val days = IntegerArgumentType.getInteger(ctx, "days")
                        targets.forEach { player ->
                            VampireAge.set(player, days)
                            // Refresh runs after the age is stored and sync runs last, so both see
                            // the new age.
                            Vampirism.refreshStats(player)
                            Vampirism.sync(player)
                        }
                        ctx.source.method_9226(
                            { class_2561.method_43469("commands.tvd-vampires.age", targets.size, days) },
                            true
                        )
                        targets.size
                    }))
        )
        .then(
            class_2170.method_9247("quality")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("quality", IntegerArgumentType.integer(0, 150)).executes { ctx ->
                        val targets = class_2186.method_9312(ctx, "targets")
                        // Quality is limited to 0 through 150 by the argument itself.
                        val quality = IntegerArgumentType.getInteger(ctx, "quality")
                        targets.forEach { player -> BloodQuality.set(player, quality) }
                        ctx.source.method_9226(
                            { class_2561.method_43469("commands.tvd-vampires.quality", targets.size, quality) },
                            true
                        )
                        targets.size
                    }))
        )
        .then(
            class_2170.method_9247("original")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    // Without a value the targets are awakened as originals; with one, true awakens and false revokes.
                    .executes { ctx ->
                        val targets = class_2186.method_9312(ctx, "targets")
                        // Targets that are already originals are skipped, so running it twice does
                        // not awaken anyone twice.
                        targets.forEach { if (!Vampirism.isOriginal(it)) VampireOriginals.awaken(it) }
                        ctx.source.method_9226(
                            { class_2561.method_43469("commands.tvd-vampires.original", targets.size) },
                            true
                        )
                        // Without the bool argument this branch always uses the original message
                        // key.
                        targets.size
                    }
                    .then(class_2170.method_9244("original", BoolArgumentType.bool()).executes { ctx ->
                        val targets = class_2186.method_9312(ctx, "targets")
                        val make = BoolArgumentType.getBool(ctx, "original")
                        // Each target is changed only when its current state differs from the
                        // requested one; the others are left alone but still counted.
                        targets.forEach { player ->
                            if (make && !Vampirism.isOriginal(player)) VampireOriginals.awaken(player)
                            else if (!make && Vampirism.isOriginal(player)) VampireOriginals.revoke(player)
                        }
                        // The message follows the requested value, not how many targets actually
                        // changed.
                        val key = if (make) "commands.tvd-vampires.original" else "commands.tvd-vampires.not_original"
                        ctx.source.method_9226({ class_2561.method_43469(key, targets.size) }, true)
                        targets.size
                    }))
        )
        .then(
            class_2170.method_9247("reputation")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9247("villages")
                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(-1_000_000, 1_000_000)).executes { ctx ->
                            val targets = class_2186.method_9312(ctx, "targets")
                            // Villages accepts negatives down to -1,000,000, and only the villages
                            // value is passed, by name.
                            val amount = IntegerArgumentType.getInteger(ctx, "amount")
                            targets.forEach { player -> Reputation.set(player, villages = amount) }
                            ctx.source.method_9226(
                                { class_2561.method_43469("commands.tvd-vampires.reputation_villages", targets.size, amount) },
                                true
                            )
                            targets.size
                        }))
                    .then(class_2170.method_9247("fear")
                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0, 1_000_000)).executes { ctx ->
                            val targets = class_2186.method_9312(ctx, "targets")
                            // Fear cannot go below 0 here, which matches struck in VampireAmbush,
                            // since it only ambushes at fear above 0.
                            val amount = IntegerArgumentType.getInteger(ctx, "amount")
                            targets.forEach { player -> Reputation.set(player, fear = amount) }
                            ctx.source.method_9226(
                                { class_2561.method_43469("commands.tvd-vampires.reputation_fear", targets.size, amount) },
                                true
                            )
                            targets.size
                        }))
                )
        )
        .then(
            class_2170.method_9247("npc")
                // A daylight vampire that doesn't hunt humans.
                .then(
                    class_2170.method_9247("daylight")
                        .executes { spawnNpc(it.source, VampireNpc.DAYLIGHT_LEVEL, false, true) }
                )
                .then(
                    class_2170.method_9244("level", IntegerArgumentType.integer(1, VampireNpc.MAX_LEVEL))
                        .executes { spawnNpc(it.source, IntegerArgumentType.getInteger(it, "level"), null) }
                        .then(
                            class_2170.method_9244("huntsHumans", BoolArgumentType.bool())
                                .executes { spawnNpc(it.source, IntegerArgumentType.getInteger(it, "level"), BoolArgumentType.getBool(it, "huntsHumans")) }
                        )
                )
        )

    /** Spawns a vampire NPC at the source; a null [huntsHumans] keeps the NPC's default. */
    private fun spawnNpc(
        source: class_2168,
        level: Int,
        huntsHumans: Boolean?,
        daylight: Boolean = false
    ): Int {
        val world = source.method_9225()
        // If the entity type yields no entity, returns 0 without feedback or spawning.
        val npc = VampireNpcs.VAMPIRE.method_5883(world) ?: return 0
        val pos = source.method_9222()
        // Placed at the source's position, with the yaw taken from one component of its rotation
        // and zero pitch.
        npc.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, source.method_9210().field_1342, 0f)
        // Initialized with a different spawn reason from VampireAmbush, which uses
        // class_3730.field_16467.
        npc.method_5943(world, world.method_8404(class_2338.method_49638(pos)), class_3730.field_16462, null, null)
        // For daylight the level argument is ignored. The daylight command passes
        // VampireNpc.DAYLIGHT_LEVEL and false for hunting, and that false is applied after
        // makeDaylight.
        if (daylight) npc.makeDaylight() else npc.setVampireLevel(level)
        // Written after the level setup, so an explicit choice is the last value set, while null
        // leaves whatever setup produced.
        if (huntsHumans != null) npc.huntsHumans = huntsHumans
        // Added to the world only after rotation, initialization and level are set.
        world.method_8649(npc)
        source.method_9226(
            {
                // Reports npc.vampireLevel as read after setup rather than the level argument, so
                // the daylight variant reports whatever makeDaylight left.
                class_2561.method_43469(
                    if (daylight) "commands.tvd-vampires.npc_daylight" else "commands.tvd-vampires.npc",
                    npc.vampireLevel
                )
            },
            true
        )
        // Counts one spawned NPC as the command result.
        return 1
    }
}
