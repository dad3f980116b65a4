// Stand-in for Minecraft's ClientboundOpenScreenPacket (intermediary class_3944): tells a client the
// server opened a menu: its container id, its type and the title its screen shows.
package net.minecraft;

public record class_3944(int containerId, class_3917<?> type, class_2561 title) implements class_2596<class_2602> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(containerId);
        buf.method_10804(class_7923.field_41187.method_10206(type));
        buf.method_10805(title);
    }
}
