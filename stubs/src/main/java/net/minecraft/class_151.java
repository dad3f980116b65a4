// Stand-in for Minecraft's ResourceLocationException (intermediary class_151): a malformed
// namespace:path id.
package net.minecraft;

public class class_151 extends RuntimeException {
    public class_151(String message) {
        super(message);
    }

    public class_151(String message, Throwable cause) {
        super(message, cause);
    }
}
