// Stand-in for Minecraft's ServerboundInteractPacket (intermediary class_2824): a right click on an
// entity, with the hand and where on the entity the click landed.
package net.minecraft;

public record class_2824(int entityId, class_1268 hand, class_243 location) implements class_2596<class_2547> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(entityId);
        buf.method_10804(hand.ordinal());
        buf.writeDouble(location.field_1352).writeDouble(location.field_1351).writeDouble(location.field_1350);
    }
}
