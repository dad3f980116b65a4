// Stand-in for Minecraft's Font (intermediary class_327): the default font's glyph advances (most
// glyphs 6 pixels, the narrow ones less), measuring and word-wrapping text; drawing is GuiGraphics'.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /** Glyphs narrower than 6 pixels, grouped by advance. */
    private static final String[] NARROW = {"", "", "!',.:;i|", "`l", " \"()*I[]t{}", "<>fk"};

    public final int field_2000 = 9;

    private static int advance(int c) {
        for (int w = 2; w < NARROW.length; w++) if (NARROW[w].indexOf(c) >= 0) return w;
        return c == '@' || c == '~' ? 7 : 6;
    }

    public int method_1727(String text) {
        return text.codePoints().map(class_327::advance).sum();
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.text());
    }

    /** The longest start of the text that fits the width. */
    public class_5348 method_1714(class_5348 text, int width) {
        return class_2561.method_43470(fit(text.getString(), width));
    }

    private String fit(String text, int width) {
        int used = 0;
        int end = 0;
        while (end < text.length()) {
            int c = text.codePointAt(end);
            if (used + advance(c) > width) break;
            used += advance(c);
            end += Character.charCount(c);
        }
        return text.substring(0, end);
    }

    /** Lines of at most the width, broken at spaces where there is one, and at every newline. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            do {
                String fit = fit(rest, width);
                if (fit.length() < rest.length()) {
                    int space = fit.lastIndexOf(' ');
                    if (space > 0) fit = fit.substring(0, space);
                    else if (fit.isEmpty()) fit = rest.substring(0, Character.charCount(rest.codePointAt(0)));
                }
                String line = fit;
                lines.add(() -> line);
                rest = rest.substring(fit.length()).stripLeading();
            } while (!rest.isEmpty());
        }
        return lines;
    }
}
