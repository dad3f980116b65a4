// Stand-in for Minecraft's Connection (intermediary class_2535): one side of a player's link. There
// are no sockets: packets sent through it are kept in order. A connection the server made for a
// joining client (the start's loopback) ticks with the server; one made by hand has no channel and
// never ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class class_2535 {
    private final class_2598 receiving;
    private final List<class_2596<?>> sent = new ArrayList<>();
    @Nullable
    private class_3244 listener;
    @Nullable
    private class_2561 disconnectReason;

    public class_2535(class_2598 receiving) {
        this.receiving = receiving;
    }

    public void method_10763(class_3244 listener) {
        this.listener = listener;
    }

    public void method_10743(class_2596<?> packet) {
        if (disconnectReason == null) sent.add(packet);
    }

    /** The packets sent through this connection, in order. */
    public List<class_2596<?>> sentPackets() {
        return List.copyOf(sent);
    }

    public void method_10747(class_2561 reason) {
        if (disconnectReason == null) disconnectReason = reason;
    }

    public boolean method_10758() {
        return disconnectReason == null;
    }

    /** One tick of the link: its listener's tick. */
    public void method_10754() {
        if (listener != null && disconnectReason == null) listener.method_18784();
    }
}
