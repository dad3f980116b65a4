// Stand-in for Minecraft's ChatType (intermediary class_2556): how a kind of chat line is put
// together (a translation of the sender's name and the text), its Bound form (class_7602) tied to a
// sender, and the broadcast of a player's chat line with Fabric's chat events around it.
package net.minecraft;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;

public final class class_2556 {
    /** Ordinary chat: "<name> text". */
    public static final class_2556 CHAT = new class_2556("chat.type.text");

    private final String translationKey;

    public class_2556(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }

    /** This kind of line, said by the named sender. */
    public static class_7602 bind(class_2556 type, class_1297 sender) {
        return new class_7602(type, sender.method_5476(), null);
    }

    /**
     * A player says a chat line: ALLOW_CHAT_MESSAGE may cancel it; otherwise every player on the
     * server is shown "<name> text", and CHAT_MESSAGE fires. Gives whether it was shown.
     */
    public static boolean broadcastChat(class_3222 sender, String text) {
        class_7471 message = class_7471.unsigned(sender.method_5667(), text);
        class_7602 bound = bind(CHAT, sender);
        if (!ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(message, sender, bound)) return false;
        class_2561 line = bound.decorate(message.method_46291());
        for (class_3222 player : sender.field_13995.method_3760().method_14571()) player.method_43496(line);
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(message, sender, bound);
        return true;
    }

    /** A chat type bound to its sender's name (and, for a whisper, its target's). */
    public static final class class_7602 {
        private final class_2556 chatType;
        private final class_2561 name;
        private final class_2561 targetName;

        public class_7602(class_2556 chatType, class_2561 name, class_2561 targetName) {
            this.chatType = chatType;
            this.name = name;
            this.targetName = targetName;
        }

        public class_2556 chatType() {
            return chatType;
        }

        public class_2561 name() {
            return name;
        }

        public class_2561 targetName() {
            return targetName;
        }

        /** The line as shown: the type's translation of the name and the content. */
        public class_2561 decorate(class_2561 content) {
            return targetName == null
                    ? class_2561.method_43469(chatType.translationKey, name, content)
                    : class_2561.method_43469(chatType.translationKey, name, content, targetName);
        }
    }
}
