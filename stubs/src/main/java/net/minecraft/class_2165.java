// Stand-in for Minecraft's CommandSource (intermediary class_2165): where a command's feedback goes
// (a player's chat, the server console) and which kinds it takes.
package net.minecraft;

public interface class_2165 {
    /** Takes nothing. */
    class_2165 field_17395 = message -> { };

    void method_43496(class_2561 message);

    default boolean method_9200() {
        return true;
    }

    default boolean method_9202() {
        return true;
    }

    default boolean method_9201() {
        return true;
    }
}
