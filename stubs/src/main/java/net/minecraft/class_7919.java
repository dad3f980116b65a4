// Stand-in for Minecraft's Tooltip (intermediary class_7919): a widget's hover text, wrapped at 170 pixels.
package net.minecraft;

import java.util.List;

public class class_7919 {
    private final class_2561 message;

    private class_7919(class_2561 message) {
        this.message = message;
    }

    public static class_7919 method_47407(class_2561 message) {
        return new class_7919(message);
    }

    public List<class_5481> method_47405(class_310 minecraft) {
        return minecraft.field_1772.method_1728(message, 170);
    }
}
