// Stand-in for Minecraft's Button (intermediary class_4185), with its Builder (class_7840): a widget that runs its action when clicked or activated by a key.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    public static final class_7841 field_40754 = Supplier::get;
    protected final class_4241 field_22767;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 createNarration) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    /** A plain button with its message and action, placed by its builder. */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25306() {
        field_22767.onPress(this);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    /** Enter or space on a focused, active button presses it. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !field_22764 || (keyCode != 257 && keyCode != 32 && keyCode != 335)) return false;
        method_25354(class_310.method_1551().method_1483());
        method_25306();
        return true;
    }

    /** The plain button: its message centred on a frame. */
    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_49601(method_46426(), method_46427(), field_22758, field_22759, field_22762 ? -1 : 0xFF000000);
        graphics.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress, field_40754);
        }
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    @FunctionalInterface
    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> defaultNarration);
    }
}
