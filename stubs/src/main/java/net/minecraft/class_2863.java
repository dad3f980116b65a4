// Stand-in for Minecraft's ServerboundSelectTradePacket (intermediary class_2863): the trade a player
// chose in the trading screen, by its place in the list.
package net.minecraft;

public record class_2863(int item) implements class_2596<class_2547> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(item);
    }
}
