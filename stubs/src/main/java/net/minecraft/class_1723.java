// Stand-in for Minecraft's InventoryMenu (intermediary class_1723): the player's own menu, always
// there under container id 0, which the player is back on when another menu closes.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723() {
        super(null, 0);
    }
}
