// Stand-in for Minecraft's Vec3Argument (intermediary class_2277): a command argument that is a
// position: "x y z", with "~" relative or "^" local coordinates.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;

public class class_2277 implements ArgumentType<class_2267> {
    private final boolean centerCorrect;

    public class_2277(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    public static class_2277 method_9737() {
        return new class_2277(true);
    }

    public static class_2277 method_35848(boolean centerCorrect) {
        return new class_2277(centerCorrect);
    }

    public static class_243 method_9736(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2267.class).method_9302(context.getSource());
    }

    public static class_2267 method_9734(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2267.class);
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        return reader.canRead() && reader.peek() == '^' ? class_2268.method_9745(reader) : class_2265.method_9749(reader, centerCorrect);
    }

    @Override
    public Collection<String> getExamples() {
        return List.of("0 0 0", "~ ~ ~", "^ ^ ^", "^1 ^ ^-5", "0.1 -0.5 .9", "~0.5 ~1 ~-5");
    }
}
