// Stand-in for Minecraft's InventoryScreen (intermediary class_490): the player's inventory window
// with the crafting grid's title, the player's armour, inventory, hotbar and off hand slots (the crafting
// slots left out), and the hovered item's tooltip.
package net.minecraft;

public class class_490 extends class_465 {
    private static final class_2960 INVENTORY = new class_2960("textures/gui/container/inventory.png");

    public class_490(class_1657 player) {
        super(class_2561.method_43471("container.crafting"));
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < 4; i++) slots.add(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) slots.add(new class_1735(inventory, 9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) slots.add(new class_1735(inventory, i, 8 + i * 18, 142));
        slots.add(new class_1735(inventory, 40, 77, 62));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics);
        graphics.method_25302(INVENTORY, field_2776, field_2800, 0, 0, field_2792, field_2779);
        graphics.method_51439(field_22793, field_22785, field_2776 + 97, field_2800 + 8, 0x404040, false);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
    }
}
