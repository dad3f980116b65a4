// Stand-in for Minecraft's PlayerChatMessage (intermediary class_7471): a chat line a player sent:
// who sent it, the text as typed, and the text as shown (the same unless decorated). Nothing is
// signed in the stand-in.
package net.minecraft;

import java.util.UUID;

public class class_7471 {
    private final UUID sender;
    private final String content;
    private final class_2561 unsignedContent;

    public class_7471(UUID sender, String content, class_2561 unsignedContent) {
        this.sender = sender;
        this.content = content;
        this.unsignedContent = unsignedContent;
    }

    /** A plain message of the text, as typed. */
    public static class_7471 unsigned(UUID sender, String content) {
        return new class_7471(sender, content, null);
    }

    /** The text as shown: the decoration if there is one, else the typed text. */
    public class_2561 method_46291() {
        return unsignedContent != null ? unsignedContent : class_2561.method_43470(content);
    }

    /** The text as typed. */
    public String signedContent() {
        return content;
    }

    public UUID sender() {
        return sender;
    }

    /** The same message shown as the given text. */
    public class_7471 withUnsignedContent(class_2561 decorated) {
        return new class_7471(sender, content, decorated);
    }

    @Override
    public String toString() {
        return "PlayerChatMessage{sender=" + sender + ", content=" + content + "}";
    }
}
