// Stand-in for Minecraft's ClientboundSystemChatPacket (intermediary class_7439): a game message for
// the player's chat, or for the action bar above the hotbar.
package net.minecraft;

public record class_7439(class_2561 content, boolean overlay) implements class_2596<class_2602> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10805(content);
        buf.writeBoolean(overlay);
    }
}
