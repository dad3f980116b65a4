// Stand-in for Minecraft's ServerboundInteractPacket (intermediary class_2824): a right click on an
// entity with a hand, either at the point where it landed (interact at) or plainly (interact).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public record class_2824(int entityId, class_1268 hand, @Nullable class_243 location) implements class_2596<class_2547> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(entityId);
        buf.method_10804(location == null ? 0 : 2);
        buf.method_10804(hand.ordinal());
        if (location != null) buf.writeDouble(location.field_1352).writeDouble(location.field_1351).writeDouble(location.field_1350);
    }
}
