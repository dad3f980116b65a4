// Stand-in for Minecraft's Packet (intermediary class_2596): a message to one side, written to a
// FriendlyByteBuf.
package net.minecraft;

public interface class_2596<T extends class_2547> {
    void method_11052(class_2540 buf);
}
