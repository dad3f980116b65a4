// Stand-in for Minecraft's Commands (intermediary class_2170): holds the server's Brigadier
// dispatcher, registers the vanilla commands the start needs (give, summon, kill, tp/teleport, time,
// gamemode, effect, setblock, place structure, gamerule doMobSpawning), fires Fabric's CommandRegistrationCallback, and runs
// command lines for a source, reporting errors to it in red.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a Brigadier dispatcher with a few vanilla-like commands plus whatever Fabric's
 * registration callback adds, and runs command lines through it for a source. Minecraft's Commands
 * registers the full vanilla command set, so in this stub any other command fails to parse.
 */
public class class_2170 {
    private static final Logger LOGGER = LoggerFactory.getLogger("Commands");

    private static final DynamicCommandExceptionType UNKNOWN_ITEM = new DynamicCommandExceptionType(id -> class_2561.method_43469("argument.item.id.invalid", id));
    private static final DynamicCommandExceptionType UNKNOWN_BLOCK = new DynamicCommandExceptionType(id -> class_2561.method_43469("argument.block.id.invalid", id));
    private static final DynamicCommandExceptionType UNKNOWN_ENTITY = new DynamicCommandExceptionType(id -> class_2561.method_43469("argument.resource.not_found", id, "minecraft:entity_type"));
    private static final DynamicCommandExceptionType UNKNOWN_EFFECT = new DynamicCommandExceptionType(id -> class_2561.method_43469("argument.resource.not_found", id, "minecraft:mob_effect"));
    private static final SimpleCommandExceptionType SUMMON_FAILED = new SimpleCommandExceptionType(class_2561.method_43471("commands.summon.failed"));
    private static final SimpleCommandExceptionType SUMMON_DUPLICATE = new SimpleCommandExceptionType(class_2561.method_43471("commands.summon.failed.uuid"));
    private static final SimpleCommandExceptionType SETBLOCK_FAILED = new SimpleCommandExceptionType(class_2561.method_43471("commands.setblock.failed"));
    private static final DynamicCommandExceptionType STRUCTURE_INVALID = new DynamicCommandExceptionType(id -> class_2561.method_43469("commands.place.structure.invalid", id));
    private static final SimpleCommandExceptionType STRUCTURE_FAILED = new SimpleCommandExceptionType(class_2561.method_43471("commands.place.structure.failed"));
    private static final SimpleCommandExceptionType EFFECT_GIVE_FAILED = new SimpleCommandExceptionType(class_2561.method_43471("commands.effect.give.failed"));
    private static final SimpleCommandExceptionType EFFECT_CLEAR_EVERYTHING_FAILED = new SimpleCommandExceptionType(class_2561.method_43471("commands.effect.clear.everything.failed"));
    private static final SimpleCommandExceptionType EFFECT_CLEAR_SPECIFIC_FAILED = new SimpleCommandExceptionType(class_2561.method_43471("commands.effect.clear.specific.failed"));

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** The commands of a singleplayer (integrated) server. */
    public class_2170() {
        this(class_5364.field_25421, class_7157.of(class_5455.shared()));
    }

    /**
     * The selection is only passed on to the callback. Minecraft leaves out dedicated-only
     * commands when the selection excludes them, but this stub registers the same commands for
     * every selection.
     */
    public class_2170(class_5364 selection, class_7157 context) {
        // Vanilla entries must be registered before commands look them up by id.
        class_7923.bootstrap();
        registerGive();
        registerSummon();
        registerKill();
        registerTeleport("teleport");
        registerTeleport("tp");
        registerTime();
        registerGameRule();
        registerGameMode();
        registerEffect();
        registerSetBlock();
        registerPlace();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, context, selection);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line (a leading "/" is dropped) as the source; gives its result, 0 on error. */
    public int method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        return method_9249(dispatcher.parse(line, source), line);
    }

    /** The start's name for method_44252. */
    public int performPrefixedCommand(class_2168 source, String command) {
        return method_44252(source, command);
    }

    /**
     * Runs a parsed line. A syntax error goes to the source in red, with the input up to where it
     * went wrong; any other failure is logged and reported as an unexpected error.
     */
    public int method_9249(ParseResults<class_2168> parse, String command) {
        class_2168 source = parse.getContext().getSource();
        try {
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.method_9213(e.getRawMessage() instanceof class_2561 text ? text : class_2561.method_43470(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                class_5250 context = class_2561.method_43473().method_27695(class_124.field_1080);
                if (cursor > CommandSyntaxException.CONTEXT_AMOUNT) context.method_27693("...");
                context.method_27693(e.getInput().substring(Math.max(0, cursor - CommandSyntaxException.CONTEXT_AMOUNT), cursor));
                if (cursor < e.getInput().length()) {
                    context.method_10852(class_2561.method_43470(e.getInput().substring(cursor)).method_27695(class_124.field_1061, class_124.field_1073));
                }
                context.method_10852(class_2561.method_43471("command.context.here").method_27695(class_124.field_1061, class_124.field_1056));
                source.method_9213(context);
            }
            return 0;
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.method_9213(class_2561.method_43469("command.failed", String.valueOf(e.getMessage())));
            return 0;
        }
    }

    // -------------------------------------------------------------------------------------- give

    private void registerGive() {
        // Unlike vanilla, the item argument here is a bare id, so item data is rejected. Vanilla
        // also splits the count into stacks of the item's maximum size and refuses more than one
        // hundred such stacks; this stub builds one stack of the full count.
        dispatcher.register(method_9247("give").requires(source -> source.method_9259(2))
                .then(method_9244("targets", class_2186.method_9308())
                        .then(method_9244("item", class_2232.method_9441())
                                .executes(ctx -> give(ctx.getSource(), class_2232.method_9443(ctx, "item"), class_2186.method_9312(ctx, "targets"), 1))
                                .then(method_9244("count", IntegerArgumentType.integer(1))
                                        .executes(ctx -> give(ctx.getSource(), class_2232.method_9443(ctx, "item"),
                                                class_2186.method_9312(ctx, "targets"), IntegerArgumentType.getInteger(ctx, "count")))))));
    }

    private static int give(class_2168 source, class_2960 id, Collection<class_3222> targets, int count) throws CommandSyntaxException {
        if (!class_7923.field_41178.method_10250(id)) throw UNKNOWN_ITEM.create(id.toString());
        class_1792 item = class_7923.field_41178.method_10223(id);
        for (class_3222 player : targets) {
            // What the inventory cannot take is dropped at the player's feet.
            class_1799 stack = new class_1799(item, count);
            player.method_31548().method_7394(stack);
            // Vanilla also clears the dropped item's pickup delay and marks it for this player;
            // this stub drops it with default settings.
            if (!stack.method_7960()) player.method_7328(stack, false);
        }
        class_2561 name = describe(id, "item", "block");
        if (targets.size() == 1) {
            class_2561 target = targets.iterator().next().method_5476();
            source.method_9226(() -> class_2561.method_43469("commands.give.success.single", count, name, target), true);
        } else {
            source.method_9226(() -> class_2561.method_43469("commands.give.success.multiple", count, name, targets.size()), true);
        }
        return targets.size();
    }

    // ------------------------------------------------------------------------------------ summon

    private void registerSummon() {
        // There is no NBT argument, unlike vanilla's summon. Vanilla also rejects positions
        // outside the spawnable world bounds, which this stub does not check.
        dispatcher.register(method_9247("summon").requires(source -> source.method_9259(2))
                .then(method_9244("entity", class_2232.method_9441())
                        .executes(ctx -> summon(ctx.getSource(), class_2232.method_9443(ctx, "entity"), ctx.getSource().method_9222()))
                        .then(method_9244("pos", class_2277.method_9737())
                                .executes(ctx -> summon(ctx.getSource(), class_2232.method_9443(ctx, "entity"), class_2277.method_9736(ctx, "pos"))))));
    }

    private static int summon(class_2168 source, class_2960 id, class_243 pos) throws CommandSyntaxException {
        if (!class_7923.field_41177.method_10250(id)) throw UNKNOWN_ENTITY.create(id.toString());
        class_1299<?> type = class_7923.field_41177.method_10223(id);
        class_3218 level = source.method_9225();
        class_1297 entity = type.method_5883(level);
        if (entity == null) throw SUMMON_FAILED.create();
        entity.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, entity.method_36454(), entity.method_36455());
        if (entity instanceof class_1308 mob) {
            mob.method_5943(level, level.method_8404(class_2338.method_49638(pos)), class_3730.field_16462, null, null);
        }
        if (!level.method_8649(entity)) throw SUMMON_DUPLICATE.create();
        source.method_9226(() -> class_2561.method_43469("commands.summon.success", entity.method_5476()), true);
        return 1;
    }

    // -------------------------------------------------------------------------------------- kill

    private void registerKill() {
        dispatcher.register(method_9247("kill").requires(source -> source.method_9259(2))
                .executes(ctx -> kill(ctx.getSource(), List.of(ctx.getSource().method_9229())))
                .then(method_9244("targets", class_2186.method_9306())
                        .executes(ctx -> kill(ctx.getSource(), class_2186.method_9317(ctx, "targets")))));
    }

    private static int kill(class_2168 source, Collection<? extends class_1297> targets) {
        for (class_1297 entity : targets) entity.method_5768();
        if (targets.size() == 1) {
            class_2561 name = targets.iterator().next().method_5476();
            source.method_9226(() -> class_2561.method_43469("commands.kill.success.single", name), true);
        } else {
            source.method_9226(() -> class_2561.method_43469("commands.kill.success.multiple", targets.size()), true);
        }
        return targets.size();
    }

    // ---------------------------------------------------------------------------------- teleport

    private void registerTeleport(String name) {
        // In vanilla, tp redirects to teleport, which also takes rotation and facing arguments.
        // This stub registers both names separately with position or entity destinations only, and
        // moving to an entity does not copy its rotation.
        dispatcher.register(method_9247(name).requires(source -> source.method_9259(2))
                .then(method_9244("location", class_2277.method_9737())
                        .executes(ctx -> teleportToPos(ctx.getSource(), List.of(ctx.getSource().method_9229()), class_2277.method_9736(ctx, "location"))))
                .then(method_9244("destination", class_2186.method_9309())
                        .executes(ctx -> teleportToEntity(ctx.getSource(), List.of(ctx.getSource().method_9229()), class_2186.method_9313(ctx, "destination"))))
                .then(method_9244("targets", class_2186.method_9306())
                        .then(method_9244("location", class_2277.method_9737())
                                .executes(ctx -> teleportToPos(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2277.method_9736(ctx, "location"))))
                        .then(method_9244("destination", class_2186.method_9309())
                                .executes(ctx -> teleportToEntity(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2186.method_9313(ctx, "destination"))))));
    }

    private static int teleportToEntity(class_2168 source, Collection<? extends class_1297> targets, class_1297 destination) {
        for (class_1297 entity : targets) {
            entity.method_5859(destination.method_23317(), destination.method_23318(), destination.method_23321());
        }
        class_2561 to = destination.method_5476();
        if (targets.size() == 1) {
            class_2561 name = targets.iterator().next().method_5476();
            source.method_9226(() -> class_2561.method_43469("commands.teleport.success.entity.single", name, to), true);
        } else {
            source.method_9226(() -> class_2561.method_43469("commands.teleport.success.entity.multiple", targets.size(), to), true);
        }
        return targets.size();
    }

    private static int teleportToPos(class_2168 source, Collection<? extends class_1297> targets, class_243 pos) {
        for (class_1297 entity : targets) entity.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
        String x = format(pos.field_1352), y = format(pos.field_1351), z = format(pos.field_1350);
        if (targets.size() == 1) {
            class_2561 name = targets.iterator().next().method_5476();
            source.method_9226(() -> class_2561.method_43469("commands.teleport.success.location.single", name, x, y, z), true);
        } else {
            source.method_9226(() -> class_2561.method_43469("commands.teleport.success.location.multiple", targets.size(), x, y, z), true);
        }
        return targets.size();
    }

    private static String format(double value) {
        return String.format(Locale.ROOT, "%f", value);
    }

    // -------------------------------------------------------------------------------------- gamerule

    private void registerGameRule() {
        class_1928.class_4313 rule = class_1928.field_19390;
        // Only the single rule field_19390 is registered, and it must be given a value. Vanilla
        // registers every game rule and lets the rule name alone query its current value.
        dispatcher.register(method_9247("gamerule").requires(source -> source.method_9259(2))
                .then(method_9247(rule.name()).then(method_9244("value", BoolArgumentType.bool()).executes(ctx -> {
                    boolean value = BoolArgumentType.getBool(ctx, "value");
                    ctx.getSource().method_9211().method_3767().set(rule, value);
                    ctx.getSource().method_9226(() -> class_2561.method_43469("commands.gamerule.set", rule.name(), String.valueOf(value)), true);
                    return 1;
                }))));
    }

    // -------------------------------------------------------------------------------------- time

    private void registerTime() {
        // Vanilla's time set and time add take a time argument with optional d, s or t unit
        // suffixes. Here only plain non-negative integers, read as ticks, are accepted.
        dispatcher.register(method_9247("time").requires(source -> source.method_9259(2))
                .then(method_9247("set")
                        .then(method_9247("day").executes(ctx -> setTime(ctx.getSource(), 1000)))
                        .then(method_9247("noon").executes(ctx -> setTime(ctx.getSource(), 6000)))
                        .then(method_9247("night").executes(ctx -> setTime(ctx.getSource(), 13000)))
                        .then(method_9247("midnight").executes(ctx -> setTime(ctx.getSource(), 18000)))
                        .then(method_9244("time", IntegerArgumentType.integer(0))
                                .executes(ctx -> setTime(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "time")))))
                .then(method_9247("add")
                        .then(method_9244("time", IntegerArgumentType.integer(0))
                                .executes(ctx -> addTime(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "time")))))
                .then(method_9247("query")
                        .then(method_9247("daytime").executes(ctx -> queryTime(ctx.getSource(), (int) (ctx.getSource().method_9225().method_8532() % 24000L))))
                        .then(method_9247("gametime").executes(ctx -> queryTime(ctx.getSource(), (int) (ctx.getSource().method_9225().method_8510() % Integer.MAX_VALUE))))
                        .then(method_9247("day").executes(ctx -> queryTime(ctx.getSource(), (int) (ctx.getSource().method_9225().method_8532() / 24000L % Integer.MAX_VALUE))))));
    }

    /** Sets the time of day of every level. */
    private static int setTime(class_2168 source, int time) {
        for (class_3218 level : source.method_9211().method_3738()) level.method_29199(time);
        source.method_9226(() -> class_2561.method_43469("commands.time.set", time), true);
        return (int) (source.method_9225().method_8532() % 24000L);
    }

    private static int addTime(class_2168 source, int amount) {
        for (class_3218 level : source.method_9211().method_3738()) level.method_29199(level.method_8532() + amount);
        int now = (int) (source.method_9225().method_8532() % 24000L);
        source.method_9226(() -> class_2561.method_43469("commands.time.set", now), true);
        return now;
    }

    private static int queryTime(class_2168 source, int value) {
        source.method_9226(() -> class_2561.method_43469("commands.time.query", value), false);
        return value;
    }

    // ---------------------------------------------------------------------------------- gamemode

    private void registerGameMode() {
        LiteralArgumentBuilder<class_2168> gamemode = method_9247("gamemode").requires(source -> source.method_9259(2));
        for (class_1934 type : class_1934.values()) {
            gamemode.then(method_9247(type.method_8381())
                    .executes(ctx -> setMode(ctx, List.of(ctx.getSource().method_9207()), type))
                    .then(method_9244("targets", class_2186.method_9308())
                            .executes(ctx -> setMode(ctx, class_2186.method_9312(ctx, "targets"), type))));
        }
        dispatcher.register(gamemode);
    }

    private static int setMode(CommandContext<class_2168> ctx, Collection<class_3222> targets, class_1934 type) {
        class_2168 source = ctx.getSource();
        class_2561 mode = class_2561.method_43471("gameMode." + type.method_8381());
        int changed = 0;
        for (class_3222 player : targets) {
            if (!player.method_7336(type)) continue;
            changed++;
            if (player == source.method_9228()) {
                source.method_9226(() -> class_2561.method_43469("commands.gamemode.success.self", mode), true);
            } else {
                // Vanilla sends this message to the player only when the sendCommandFeedback game
                // rule is on; this stub always sends it.
                player.method_43496(class_2561.method_43469("gameMode.changed", mode));
                source.method_9226(() -> class_2561.method_43469("commands.gamemode.success.other", player.method_5476(), mode), true);
            }
        }
        return changed;
    }

    // ------------------------------------------------------------------------------------ effect

    private void registerEffect() {
        dispatcher.register(method_9247("effect").requires(source -> source.method_9259(2))
                .then(method_9247("clear")
                        .executes(ctx -> clearEffects(ctx.getSource(), List.of(ctx.getSource().method_9229())))
                        .then(method_9244("targets", class_2186.method_9306())
                                .executes(ctx -> clearEffects(ctx.getSource(), class_2186.method_9317(ctx, "targets")))
                                .then(method_9244("effect", class_2232.method_9441())
                                        .executes(ctx -> clearEffect(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2232.method_9443(ctx, "effect"))))))
                .then(method_9247("give")
                        .then(method_9244("targets", class_2186.method_9306())
                                .then(method_9244("effect", class_2232.method_9441())
                                        .executes(ctx -> giveEffect(ctx, 30, 0, true))
                                        .then(method_9244("seconds", IntegerArgumentType.integer(1, 1000000))
                                                .executes(ctx -> giveEffect(ctx, IntegerArgumentType.getInteger(ctx, "seconds"), 0, true))
                                                .then(method_9244("amplifier", IntegerArgumentType.integer(0, 255))
                                                        .executes(ctx -> giveEffect(ctx, IntegerArgumentType.getInteger(ctx, "seconds"), IntegerArgumentType.getInteger(ctx, "amplifier"), true))
                                                        .then(method_9244("hideParticles", BoolArgumentType.bool())
                                                                .executes(ctx -> giveEffect(ctx, IntegerArgumentType.getInteger(ctx, "seconds"), IntegerArgumentType.getInteger(ctx, "amplifier"),
                                                                        !BoolArgumentType.getBool(ctx, "hideParticles"))))))))));
    }

    private static class_1291 effect(class_2960 id) throws CommandSyntaxException {
        class_1291 effect = class_7923.field_41174.method_10223(id);
        if (effect == null) throw UNKNOWN_EFFECT.create(id.toString());
        return effect;
    }

    private static int giveEffect(CommandContext<class_2168> ctx, int seconds, int amplifier, boolean showParticles) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();
        Collection<? extends class_1297> targets = class_2186.method_9317(ctx, "targets");
        class_2960 id = class_2232.method_9443(ctx, "effect");
        class_1291 effect = effect(id);
        int given = 0;
        class_1297 last = null;
        for (class_1297 entity : targets) {
            // Vanilla reads the seconds of an instant effect as ticks and gives instant effects a
            // default of one tick. This stub always multiplies by 20, so the default of 30 gives
            // 600 ticks for every effect.
            if (entity instanceof class_1309 living && living.method_6092(new class_1293(effect, seconds * 20, amplifier, false, showParticles))) {
                given++;
                last = entity;
            }
        }
        if (given == 0) throw EFFECT_GIVE_FAILED.create();
        class_2561 name = describe(id, "effect");
        if (targets.size() == 1) {
            class_2561 target = last.method_5476();
            source.method_9226(() -> class_2561.method_43469("commands.effect.give.success.single", name, target), true);
        } else {
            int count = targets.size();
            source.method_9226(() -> class_2561.method_43469("commands.effect.give.success.multiple", name, count), true);
        }
        return given;
    }

    private static int clearEffects(class_2168 source, Collection<? extends class_1297> targets) throws CommandSyntaxException {
        int cleared = 0;
        class_1297 last = null;
        for (class_1297 entity : targets) {
            if (entity instanceof class_1309 living && living.method_6012()) {
                cleared++;
                last = entity;
            }
        }
        if (cleared == 0) throw EFFECT_CLEAR_EVERYTHING_FAILED.create();
        if (targets.size() == 1) {
            class_2561 target = last.method_5476();
            source.method_9226(() -> class_2561.method_43469("commands.effect.clear.everything.success.single", target), true);
        } else {
            int count = targets.size();
            source.method_9226(() -> class_2561.method_43469("commands.effect.clear.everything.success.multiple", count), true);
        }
        return cleared;
    }

    private static int clearEffect(class_2168 source, Collection<? extends class_1297> targets, class_2960 id) throws CommandSyntaxException {
        class_1291 effect = effect(id);
        int cleared = 0;
        class_1297 last = null;
        for (class_1297 entity : targets) {
            if (entity instanceof class_1309 living && living.method_6016(effect)) {
                cleared++;
                last = entity;
            }
        }
        if (cleared == 0) throw EFFECT_CLEAR_SPECIFIC_FAILED.create();
        class_2561 name = describe(id, "effect");
        if (targets.size() == 1) {
            class_2561 target = last.method_5476();
            source.method_9226(() -> class_2561.method_43469("commands.effect.clear.specific.success.single", name, target), true);
        } else {
            int count = targets.size();
            source.method_9226(() -> class_2561.method_43469("commands.effect.clear.specific.success.multiple", name, count), true);
        }
        return cleared;
    }

    // ---------------------------------------------------------------------------------- setblock

    private void registerSetBlock() {
        // Vanilla's setblock takes a block state with properties and data plus a destroy mode, and
        // refuses unloaded positions. Here the block is a bare id placed in its default state,
        // with replace and keep only.
        dispatcher.register(method_9247("setblock").requires(source -> source.method_9259(2))
                .then(method_9244("pos", class_2262.method_9698())
                        .then(method_9244("block", class_2232.method_9441())
                                .executes(ctx -> setBlock(ctx, false))
                                .then(method_9247("replace").executes(ctx -> setBlock(ctx, false)))
                                .then(method_9247("keep").executes(ctx -> setBlock(ctx, true))))));
    }

    private static int setBlock(CommandContext<class_2168> ctx, boolean keep) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();
        class_2338 pos = class_2262.method_9696(ctx, "pos");
        class_2960 id = class_2232.method_9443(ctx, "block");
        if (!class_7923.field_41175.method_10250(id)) throw UNKNOWN_BLOCK.create(id.toString());
        class_3218 level = source.method_9225();
        if (keep && !level.method_8320(pos).method_26215()) throw SETBLOCK_FAILED.create();
        // After a successful set, vanilla also sends a block update to the neighbours; this stub
        // only sets the block with flag 2.
        if (!level.method_8652(pos, class_7923.field_41175.method_10223(id).method_9564(), 2)) throw SETBLOCK_FAILED.create();
        source.method_9226(() -> class_2561.method_43469("commands.setblock.success", pos.method_10263(), pos.method_10264(), pos.method_10260()), true);
        return 1;
    }

    // ------------------------------------------------------------------------------------- place

    private void registerPlace() {
        // Vanilla's place also has feature, jigsaw and template forms; this stub registers only
        // place structure.
        dispatcher.register(method_9247("place").requires(source -> source.method_9259(2))
                .then(method_9247("structure")
                        .then(method_9244("structure", class_2232.method_9441())
                                .executes(ctx -> placeStructure(ctx.getSource(), class_2232.method_9443(ctx, "structure"),
                                        class_2338.method_49638(ctx.getSource().method_9222())))
                                .then(method_9244("pos", class_2262.method_9698())
                                        .executes(ctx -> placeStructure(ctx.getSource(), class_2232.method_9443(ctx, "structure"),
                                                class_2262.method_9696(ctx, "pos")))))));
    }

    /** Lays the structure's pieces into the source's level at the position (the structures' own API). */
    private static int placeStructure(class_2168 source, class_2960 id, class_2338 pos) throws CommandSyntaxException {
        class_3218 level = source.method_9225();
        if (class_3195.byId(level.method_30349(), id) == null) throw STRUCTURE_INVALID.create(id.toString());
        if (!class_3195.place(level, id, pos)) throw STRUCTURE_FAILED.create();
        source.method_9226(() -> class_2561.method_43469("commands.place.structure.success", id.toString(),
                pos.method_10263(), pos.method_10264(), pos.method_10260()), true);
        return 1;
    }

    // ----------------------------------------------------------------------------------- helpers

    /**
     * The name of a registry entry: the translation of "<kind>.<namespace>.<path>" for the first kind
     * that has one, else the id itself.
     */
    private static class_2561 describe(class_2960 id, String... kinds) {
        for (String kind : kinds) {
            String key = kind + "." + id.method_12836() + "." + id.method_12832().replace('/', '.');
            if (class_2477.method_10517().method_4678(key)) return class_2561.method_43471(key);
        }
        return class_2561.method_43470(id.toString());
    }

    /** Which servers a command is for: every kind, dedicated only, or integrated (singleplayer) only. */
    public enum class_5364 {
        field_25419(true, true),
        field_25420(false, true),
        field_25421(true, false);

        private final boolean includeIntegrated;
        private final boolean includeDedicated;

        class_5364(boolean includeIntegrated, boolean includeDedicated) {
            this.includeIntegrated = includeIntegrated;
            this.includeDedicated = includeDedicated;
        }

        public boolean includeIntegrated() {
            return includeIntegrated;
        }

        public boolean includeDedicated() {
            return includeDedicated;
        }
    }
}
