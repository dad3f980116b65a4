// Stand-in for Fabric API's ServerMessageEvents: a player's chat line may be cancelled (any
// listener answering false) and is reported once it was broadcast.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2556;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

/**
 * Chat events only; Fabric API's ServerMessageEvents also has allow and notify events for game and
 * command messages, absent from this stub.
 */
public final class ServerMessageEvents {
    private ServerMessageEvents() {
    }

    public static final Event<AllowChatMessage> ALLOW_CHAT_MESSAGE = EventFactory.createArrayBacked(AllowChatMessage.class, handlers -> (message, sender, params) -> {
        for (AllowChatMessage handler : handlers) {
            if (!handler.allowChatMessage(message, sender, params)) return false;
        }
        return true;
    });

    public static final Event<ChatMessage> CHAT_MESSAGE = EventFactory.createArrayBacked(ChatMessage.class, handlers -> (message, sender, params) -> {
        for (ChatMessage handler : handlers) handler.onChatMessage(message, sender, params);
    });

    @FunctionalInterface
    public interface AllowChatMessage {
        boolean allowChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
    }

    @FunctionalInterface
    public interface ChatMessage {
        void onChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
    }
}
