// Stand-in for Minecraft's EditBox (intermediary class_342): a one-line text field with a cursor
// and a highlight end, typed into while focused.
package net.minecraft;

/**
 * A one-line text field that takes typed characters and the backspace, delete and left and right
 * arrow keys while focused; unlike Minecraft's EditBox, it ignores Home, End, shift-selection and
 * clipboard shortcuts, and it draws the whole text from its start without scrolling to keep the
 * cursor in view.
 */
public class class_342 extends class_339 {
    private final class_327 font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private int highlight;
    private int frame;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1880(int length) {
        this.maxLength = length;
        if (value.length() > length) method_1852(value.substring(0, length));
    }

    public void method_1852(String text) {
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        method_1872();
        method_1884(cursor);
    }

    public String method_1882() {
        return value;
    }

    public void method_1872() {
        cursor = value.length();
    }

    public void method_1884(int position) {
        highlight = Math.max(0, Math.min(value.length(), position));
    }

    public void method_1865() {
        frame++;
    }

    /** Puts the text in place of the highlighted part, as far as the length allows. */
    private void insert(String text) {
        int from = Math.min(cursor, highlight), to = Math.max(cursor, highlight);
        String room = text.substring(0, Math.min(text.length(), maxLength - value.length() + (to - from)));
        value = value.substring(0, from) + room + value.substring(to);
        cursor = highlight = from + room.length();
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        if (!method_25370() || character < ' ' || character == 127 || character == '§') return false;
        insert(String.valueOf(character));
        return true;
    }

    /** Backspace and delete remove the highlight or the character beside the cursor; the arrows move. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370()) return false;
        switch (keyCode) {
            case 259, 261 -> {
                if (cursor == highlight) highlight = Math.max(0, Math.min(value.length(), cursor + (keyCode == 259 ? -1 : 1)));
                insert("");
            }
            case 263 -> cursor = highlight = Math.max(0, cursor - 1);
            case 262 -> cursor = highlight = Math.min(value.length(), cursor + 1);
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(method_46426() - 1, method_46427() - 1, method_46426() + field_22758 + 1, method_46427() + field_22759 + 1, method_25370() ? -1 : 0xFFA0A0A0);
        graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF000000);
        String shown = method_25370() && frame / 6 % 2 == 0 ? value.substring(0, cursor) + "_" + value.substring(cursor) : value;
        graphics.method_51433(font, shown, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, 0xE0E0E0, true);
    }
}
