// Stand-in for Minecraft's ServerboundClientCommandPacket (intermediary class_2799): the client asks
// the server to respawn its dead player (the other command, a stats request, is left out).
package net.minecraft;

public record class_2799() implements class_2596<class_2547> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(0);
    }
}
