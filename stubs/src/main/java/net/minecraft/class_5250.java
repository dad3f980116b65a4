// Stand-in for Minecraft's MutableComponent (intermediary class_5250): a Component whose style and
// siblings can be changed in place.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static class_5250 literal(String text) {
        return new class_5250(Objects.requireNonNull(text), null, new Object[0]);
    }

    static class_5250 translatable(String key, Object[] args) {
        return new class_5250(null, Objects.requireNonNull(key), args.clone());
    }

    /** The translation key of a translatable text, else null. */
    public String translationKey() {
        return key;
    }

    /** The arguments of a translatable text (empty for a literal). */
    public Object[] translationArgs() {
        return args.clone();
    }

    /** The text of a literal text, else null. */
    public String literalText() {
        return literal;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_27694(UnaryOperator<class_2583> change) {
        return method_10862(change.apply(style));
    }

    public class_5250 method_27696(class_2583 style) {
        return method_10862(style.method_27702(this.style));
    }

    public class_5250 method_27695(class_124... formats) {
        return method_10862(style.method_27705(formats));
    }

    public class_5250 method_27692(class_124 format) {
        return method_10862(style.method_27706(format));
    }

    @Override
    public class_7417 method_10851() {
        // Built anew on each call from the key or literal alone; the game's translatable contents
        // also carry the arguments and are the same object on every call.
        return key != null ? new class_2588(key) : new class_2585(literal);
    }

    @Override
    public class_5250 method_27662() {
        return new class_5250(literal, key, args);
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = method_27662();
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    /** This text alone: the literal, or the translation with its arguments filled in. */
    public String contentString() {
        if (literal != null) return literal;
        String format = class_2477.method_10517().method_4679(key);
        String filled = fill(format, args);
        return filled != null ? filled : format;
    }

    /**
     * Fills "%s" (in order) and "%1$s" (by position) with the arguments' text and "%%" with "%";
     * null when an argument is missing or a placeholder is not of that form.
     */
    private static String fill(String format, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c != '%') {
                out.append(c);
                continue;
            }
            int j = i + 1;
            if (j >= format.length()) return null;
            if (format.charAt(j) == '%') {
                out.append('%');
                i = j;
                continue;
            }
            int index;
            int digitsEnd = j;
            while (digitsEnd < format.length() && Character.isDigit(format.charAt(digitsEnd))) digitsEnd++;
            if (digitsEnd > j && digitsEnd < format.length() && format.charAt(digitsEnd) == '$') {
                index = Integer.parseInt(format.substring(j, digitsEnd)) - 1;
                j = digitsEnd + 1;
            } else {
                index = next++;
            }
            if (j >= format.length() || format.charAt(j) != 's' || index < 0 || index >= args.length) return null;
            Object arg = args[index];
            out.append(arg instanceof class_2561 component ? component.getString() : String.valueOf(arg));
            i = j;
        }
        return out.toString();
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(contentString());
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 that && Objects.equals(literal, that.literal) && Objects.equals(key, that.key)
                && Arrays.equals(args, that.args) && style.equals(that.style) && siblings.equals(that.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings);
    }

    @Override
    public String toString() {
        String content = literal != null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
        return content + (style.method_10967() ? "" : "[style=" + style + "]") + (siblings.isEmpty() ? "" : "[siblings=" + siblings + "]");
    }
}
