// Stand-in for Minecraft's BlockPosArgument (intermediary class_2262): a command argument that is a
// block position: "x y z" whole numbers, with "~" relative or "^" local coordinates.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.List;

public class class_2262 implements ArgumentType<class_2267> {
    private static final SimpleCommandExceptionType OUT_OF_WORLD = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos.outofworld"));
    private static final int WORLD_BORDER = 30_000_000;

    public static class_2262 method_9698() {
        return new class_2262();
    }

    /** The block position, which must be inside the world (every column of the flat world is loaded). */
    public static class_2338 method_9696(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_2338 pos = context.getArgument(name, class_2267.class).method_9704(context.getSource());
        class_3218 level = context.getSource().method_9225();
        if (pos.method_10264() < level.method_31607() || pos.method_10264() >= level.method_31600()
                || Math.abs(pos.method_10263()) > WORLD_BORDER || Math.abs(pos.method_10260()) > WORLD_BORDER) {
            throw OUT_OF_WORLD.create();
        }
        return pos;
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        return reader.canRead() && reader.peek() == '^' ? class_2268.method_9745(reader) : class_2265.method_9750(reader);
    }

    @Override
    public Collection<String> getExamples() {
        return List.of("0 0 0", "~ ~ ~", "^ ^ ^", "^1 ^ ^-5", "~0.5 ~1 ~-5");
    }
}
