// Stand-in for Minecraft's EntityArgument (intermediary class_2186): a command argument naming one or
// more entities or players by selector, name or UUID.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.List;

/**
 * This stub does not override listSuggestions, so Brigadier's default offers no tab completions,
 * unlike Minecraft's EntityArgument, which suggests player names and selectors.
 */
public class class_2186 implements ArgumentType<class_2300> {
    static final SimpleCommandExceptionType TOO_MANY_ENTITIES = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.toomany"));
    static final SimpleCommandExceptionType TOO_MANY_PLAYERS = new SimpleCommandExceptionType(class_2561.method_43471("argument.player.toomany"));
    static final SimpleCommandExceptionType ONLY_PLAYERS = new SimpleCommandExceptionType(class_2561.method_43471("argument.player.entities"));
    public static final SimpleCommandExceptionType field_9863 = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.notfound.entity"));
    static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.notfound.player"));

    private final boolean single;
    private final boolean playersOnly;

    protected class_2186(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static class_2186 method_9309() {
        return new class_2186(true, false);
    }

    public static class_2186 method_9306() {
        return new class_2186(false, false);
    }

    public static class_2186 method_9305() {
        return new class_2186(true, true);
    }

    public static class_2186 method_9308() {
        return new class_2186(false, true);
    }

    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9809(context.getSource());
    }

    public static Collection<? extends class_1297> method_9317(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        Collection<? extends class_1297> entities = context.getArgument(name, class_2300.class).method_9816(context.getSource());
        if (entities.isEmpty()) throw field_9863.create();
        return entities;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, class_2300.class).method_9813(context.getSource());
        if (players.isEmpty()) throw NO_PLAYERS_FOUND.create();
        return players;
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2300 selector = class_2300.parse(reader);
        if (selector.getMaxResults() > 1 && single) {
            reader.setCursor(start);
            throw (playersOnly ? TOO_MANY_PLAYERS : TOO_MANY_ENTITIES).createWithContext(reader);
        }
        if (selector.includesEntities() && playersOnly && !selector.isSelfSelector()) {
            reader.setCursor(start);
            throw ONLY_PLAYERS.createWithContext(reader);
        }
        return selector;
    }

    @Override
    public Collection<String> getExamples() {
        return List.of("Player", "0123", "@e", "@e[type=foo]", "dd12be42-52a9-4a91-a8a1-11c01849e498");
    }
}
