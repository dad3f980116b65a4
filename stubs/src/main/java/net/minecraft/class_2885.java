// Stand-in for Minecraft's ServerboundUseItemOnPacket (intermediary class_2885): a right click on a
// block face, with the hand.
package net.minecraft;

public record class_2885(class_1268 hand, class_3965 hit) implements class_2596<class_2547> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(hand.ordinal());
        buf.method_10807(hit.method_17777());
        buf.method_10804(hit.method_17780().ordinal());
    }
}
