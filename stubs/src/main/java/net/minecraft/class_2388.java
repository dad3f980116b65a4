// Stand-in for Minecraft's BlockParticleOption (intermediary class_2388): a particle showing a block state (block crumbs, dust).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.stream.Collectors;

public class class_2388 implements class_2394 {
    public static final class_2394.class_2395<class_2388> field_11181 = new class_2394.class_2395<>() {
        @Override
        public class_2388 method_10296(class_2396<class_2388> type, StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            // Only the text up to the next space is read as an id and the block's default state is
            // used, so bracketed properties are not parsed; Minecraft reads them into the state.
            return new class_2388(type, blockOf(readId(reader)));
        }

        @Override
        public class_2388 method_10297(class_2396<class_2388> type, class_2540 buf) {
            return new class_2388(type, blockOf(buf.method_19772()));
        }
    };

    private final class_2396<class_2388> type;
    private final class_2680 state;

    public class_2388(class_2396<class_2388> type, class_2680 state) {
        this.type = type;
        this.state = state;
    }

    /** An id as a command writes it (up to the next space). */
    static String readId(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    private static class_2680 blockOf(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_12829(id)).method_9564();
    }

    public class_2680 method_10278() {
        return state;
    }

    @Override
    public class_2396<class_2388> method_10295() {
        return type;
    }

    /** The block's id (the state's properties are not sent). */
    @Override
    public void method_10294(class_2540 buf) {
        buf.method_10814(String.valueOf(class_7923.field_41175.method_10221(state.method_26204())));
    }

    @Override
    public String method_10293() {
        String properties = state.method_11656().isEmpty() ? "" : state.method_11656().entrySet().stream()
                .map(class_2388::property)
                .collect(Collectors.joining(",", "[", "]"));
        return type.id() + " " + class_7923.field_41175.method_10221(state.method_26204()) + properties;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String property(Map.Entry<class_2769<?>, Comparable<?>> entry) {
        class_2769 property = entry.getKey();
        return property.method_11899() + "=" + property.method_11901((Comparable) entry.getValue());
    }
}
