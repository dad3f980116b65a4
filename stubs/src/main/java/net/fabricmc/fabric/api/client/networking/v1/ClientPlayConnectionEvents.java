// Stand-in for Fabric API's ClientPlayConnectionEvents: the client joining and leaving a world.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * This stub has only DISCONNECT; Fabric's also has INIT and JOIN.
 */
public final class ClientPlayConnectionEvents {
    private ClientPlayConnectionEvents() {
    }

    public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class, callbacks -> (handler, client) -> {
        for (Disconnect callback : callbacks) callback.onPlayDisconnect(handler, client);
    });

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
