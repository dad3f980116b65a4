// Stand-in for Minecraft's ServerboundUseItemPacket (intermediary class_2886): a right click with
// the item in the hand, on nothing that took the click.
package net.minecraft;

public record class_2886(class_1268 hand) implements class_2596<class_2547> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(hand.ordinal());
    }
}
