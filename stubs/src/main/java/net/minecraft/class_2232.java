// Stand-in for Minecraft's ResourceLocationArgument (intermediary class_2232): a command argument
// that is a namespace:path id (e.g. "minecraft:stone" or just "stone").
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.List;

public class class_2232 implements ArgumentType<class_2960> {
    static final SimpleCommandExceptionType INVALID_ID = new SimpleCommandExceptionType(class_2561.method_43471("argument.id.invalid"));

    public static class_2232 method_9441() {
        return new class_2232();
    }

    public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2960.class);
    }

    /** Reads an id: the run of id characters at the reader. */
    public static class_2960 read(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && isAllowedInId(reader.peek())) reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        class_2960 id = class_2960.method_12829(text);
        if (id == null || text.isEmpty()) {
            reader.setCursor(start);
            throw INVALID_ID.createWithContext(reader);
        }
        return id;
    }

    private static boolean isAllowedInId(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        return read(reader);
    }

    @Override
    public Collection<String> getExamples() {
        return List.of("foo", "foo:bar", "012");
    }
}
