// Stand-in for Minecraft's InventoryScreen (intermediary class_490): the player's inventory window
// with the crafting grid's title; the slots themselves are not drawn here.
package net.minecraft;

public class class_490 extends class_465 {
    private static final class_2960 INVENTORY = new class_2960("textures/gui/container/inventory.png");

    public class_490(class_1657 player) {
        super(class_2561.method_43471("container.crafting"));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics);
        graphics.method_25302(INVENTORY, field_2776, field_2800, 0, 0, field_2792, field_2779);
        graphics.method_51439(field_22793, field_22785, field_2776 + 97, field_2800 + 8, 0x404040, false);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }
}
