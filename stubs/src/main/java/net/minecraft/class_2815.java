// Stand-in for Minecraft's ServerboundContainerClosePacket (intermediary class_2815): the client closed
// the screen of that container.
package net.minecraft;

public record class_2815(int containerId) implements class_2596<class_2547> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.writeByte(containerId);
    }
}
