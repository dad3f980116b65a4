// Stand-in for Minecraft's ItemParticleOption (intermediary class_2392): a particle showing an item (crumbs of it).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2392 implements class_2394 {
    public static final class_2394.class_2395<class_2392> field_11191 = new class_2394.class_2395<>() {
        @Override
        public class_2392 method_10296(class_2396<class_2392> type, StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            // Reads only an item id, unlike Minecraft, whose item parser also accepts an NBT tag
            // after it.
            class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(class_2388.readId(reader)));
            return new class_2392(type, new class_1799(item));
        }

        @Override
        public class_2392 method_10297(class_2396<class_2392> type, class_2540 buf) {
            return new class_2392(type, buf.method_10819());
        }
    };

    private final class_2396<class_2392> type;
    private final class_1799 stack;

    public class_2392(class_2396<class_2392> type, class_1799 stack) {
        if (stack.method_7960()) throw new IllegalArgumentException("Empty stacks are not allowed");
        this.type = type;
        this.stack = stack;
    }

    public class_1799 method_10289() {
        return stack;
    }

    @Override
    public class_2396<class_2392> method_10295() {
        return type;
    }

    @Override
    public void method_10294(class_2540 buf) {
        buf.method_10793(stack);
    }

    @Override
    public String method_10293() {
        // Minecraft also appends the stack's NBT here.
        return type.id() + " " + class_7923.field_41178.method_10221(stack.method_7909());
    }
}
