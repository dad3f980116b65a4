// Stand-in for Minecraft's ChatScreen (intermediary class_408): the chat input line.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String initial) {
        super(class_2561.method_43471("chat_screen.title"));
    }
}
