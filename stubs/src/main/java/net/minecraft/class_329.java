// Stand-in for Minecraft's Gui (intermediary class_329): the HUD. Its render draws the player's
// hearts, food and air (from the icons texture) when they can be hurt, the action-bar message, the
// chat, then Fabric's HudRenderCallback; its tick counts down the action-bar message.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private static final class_2960 GUI_ICONS = new class_2960("textures/gui/icons.png");

    private final class_310 minecraft;
    private final class_338 chat;
    private final class_5819 random = class_5819.method_43047();
    private int field_2042;
    private class_2561 overlayMessageString;
    private int field_2041;

    public class_329(class_310 minecraft) {
        this.minecraft = minecraft;
        this.chat = new class_338(minecraft);
    }

    public class_338 method_1743() {
        return chat;
    }

    public int method_1738() {
        return field_2042;
    }

    /**
     * The animateColor argument is ignored in this stub, while Minecraft uses it to make the
     * action-bar text cycle through colours.
     */
    public void method_1758(class_2561 message, boolean animateColor) {
        this.overlayMessageString = message;
        this.field_2041 = 60;
    }

    /** A message on the client: above the hotbar (overlay) or in the chat. */
    public void show(class_2561 message, boolean overlay) {
        if (overlay) method_1758(message, false);
        else method_1743().method_1812(message);
    }

    /**
     * This stub only counts down the action-bar message and the tick count, while Minecraft's Gui
     * tick also counts down titles and the held item's name.
     */
    public void method_1742() {
        if (field_2041 > 0) field_2041--;
        field_2042++;
    }

    /**
     * Unlike Minecraft's Gui, this stub draws no hotbar, crosshair, experience bar, armour, titles
     * or effect icons.
     */
    public void method_1753(class_332 graphics, float partialTick) {
        class_746 player = minecraft.field_1724;
        if (player != null && !player.method_7337() && !player.method_7325()) method_1760(graphics);
        if (overlayMessageString != null && field_2041 > 0) {
            int alpha = Math.min(255, (int) ((field_2041 - partialTick) * 255.0F / 20.0F));
            if (alpha > 8) {
                int x = (graphics.method_51421() - minecraft.field_1772.method_27525(overlayMessageString)) / 2;
                graphics.method_51439(minecraft.field_1772, overlayMessageString, x, graphics.method_51443() - 72, 0xFFFFFF | alpha << 24, true);
            }
        }
        class_1041 window = minecraft.method_22683();
        int mouseX = (int) (minecraft.field_1729.method_1603() * window.method_4486() / window.method_4480());
        int mouseY = (int) (minecraft.field_1729.method_1604() * window.method_4502() / window.method_4507());
        chat.method_1805(graphics, field_2042, mouseX, mouseY);
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, partialTick);
    }

    /** Hearts above the left of the hotbar, food above its right, air bubbles above the food. */
    private void method_1760(class_332 graphics) {
        class_746 player = minecraft.field_1724;
        int health = (int) Math.ceil(player.method_6032());
        int left = graphics.method_51421() / 2 - 91;
        int right = graphics.method_51421() / 2 + 91;
        int top = graphics.method_51443() - 39;
        method_37298(graphics, player, left, top, health, player.method_6063());

        class_1702 food = player.method_7344();
        int foodLevel = food.method_7586();
        boolean hunger = player.method_6059(class_1294.field_5903);
        for (int i = 0; i < 10; i++) {
            int y = top;
            if (food.method_7589() <= 0.0F && field_2042 % (foodLevel * 3 + 1) == 0) y += random.method_43048(3) - 1;
            int x = right - i * 8 - 9;
            int u = hunger ? 52 : 16;
            graphics.method_25302(GUI_ICONS, x, y, hunger ? 133 : 16, 27, 9, 9);
            if (i * 2 + 1 < foodLevel) graphics.method_25302(GUI_ICONS, x, y, u + 36, 27, 9, 9);
            if (i * 2 + 1 == foodLevel) graphics.method_25302(GUI_ICONS, x, y, u + 45, 27, 9, 9);
        }

        int maxAir = player.method_5748();
        int air = Math.min(player.method_5669(), maxAir);
        if (player.method_5869() || air < maxAir) {
            int full = (int) Math.ceil((air - 2) * 10.0 / maxAir);
            int partial = (int) Math.ceil(air * 10.0 / maxAir) - full;
            for (int i = 0; i < full + partial; i++) {
                graphics.method_25302(GUI_ICONS, right - i * 8 - 9, top - 10, i < full ? 16 : 25, 18, 9, 9);
            }
        }
    }

    /** Rows of ten hearts, each an empty container with the filled part over it. */
    private void method_37298(class_332 graphics, class_1657 player, int left, int top, int health, float maxHealth) {
        // Unlike Minecraft, this stub leaves out frozen, hardcore and absorption hearts, the blink
        // after damage and the regeneration bob.
        class_6411 type = player.method_6059(class_1294.field_5899) ? class_6411.field_33947
                : player.method_6059(class_1294.field_5920) ? class_6411.field_33948 : class_6411.field_33946;
        int hearts = (int) Math.ceil(maxHealth / 2.0F);
        int rowHeight = Math.max(10 - ((hearts + 9) / 10 - 2), 3);
        for (int i = hearts - 1; i >= 0; i--) {
            int x = left + i % 10 * 8;
            int y = top - i / 10 * rowHeight;
            if (health <= 4) y += random.method_43048(2);
            method_37299(graphics, class_6411.field_33945, x, y, 0, false, false);
            if (i * 2 < health) method_37299(graphics, type, x, y, 0, false, i * 2 + 1 == health);
        }
    }

    private void method_37299(class_332 graphics, class_6411 type, int x, int y, int v, boolean blinking, boolean half) {
        graphics.method_25302(GUI_ICONS, x, y, type.method_37303(half, blinking), v, 9, 9);
    }

    /** The kinds of heart: the empty container, then the filled kinds by the player's state. */
    enum class_6411 {
        field_33945(0, false), field_33946(2, true), field_33947(4, true), field_33948(6, true);

        private final int index;
        private final boolean canBlink;

        class_6411(int index, boolean canBlink) {
            this.index = index;
            this.canBlink = canBlink;
        }

        int method_37303(boolean half, boolean blinking) {
            int offset = this == field_33945 ? (blinking ? 1 : 0) : (half ? 1 : 0) + (canBlink && blinking ? 2 : 0);
            return 16 + (index * 2 + offset) * 9;
        }
    }
}
