// Stand-in for Minecraft's MerchantScreen (intermediary class_492), with its trade buttons (class_493):
// the trading window (276×166), the merchant's name on top and one button per offer down the left,
// showing what it costs and what it gives. A click on one sends the chosen trade to the server;
// closing the window tells the server too (AbstractContainerScreen).
package net.minecraft;

public class class_492 extends class_465 {
    private static final class_2960 TEXTURE = new class_2960("textures/gui/container/villager2.png");
    /** Offers shown at once. */
    private static final int SHOWN = 7;

    private final class_1728 menu;
    private int field_19161;

    public class_492(class_1728 menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.menu = menu;
        this.field_2792 = 276;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        for (int i = 0; i < SHOWN; i++) {
            int index = i;
            method_37063(new class_493(field_2776 + 5, field_2800 + 18 + 20 * i, index, button -> {
                field_19161 = index;
                method_2496();
            }));
        }
    }

    /** Tells the server which trade was chosen. */
    private void method_2496() {
        field_22787.method_1562().send(new class_2863(field_19161));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics);
        graphics.method_25290(TEXTURE, field_2776, field_2800, 0, 0, field_2792, field_2779, 512, 256);
        graphics.method_51439(field_22793, field_22785, field_2776 + 49 + 75 - field_22793.method_27525(field_22785) / 2, field_2800 + 6, 0x404040, false);
        for (class_364 child : buttons()) {
            if (child instanceof class_493 button) button.field_22764 = button.index < menu.method_17438().size();
        }
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /** One offer: its price, an arrow, and what it gives. */
    class class_493 extends class_4185 {
        final int index;

        class_493(int x, int y, int index, class_4241 onPress) {
            super(x, y, 88, 20, class_2561.method_43473(), onPress, field_40754);
            this.index = index;
        }

        @Override
        protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
            super.method_48579(graphics, mouseX, mouseY, partialTick);
            class_1914 offer = menu.method_17438().get(index);
            item(graphics, offer.method_8246(), method_46426() + 5);
            graphics.method_25290(TEXTURE, method_46426() + 55, method_46427() + 5, offer.isOutOfStock() ? 25 : 15, 171, 10, 9, 512, 256);
            item(graphics, offer.result(), method_46426() + 68);
        }

        private void item(class_332 graphics, class_1799 stack, int x) {
            graphics.method_51427(stack, x, method_46427() + 2);
            graphics.method_51431(field_22793, stack, x, method_46427() + 2);
        }
    }
}
