// Stand-in for Minecraft's Stat (intermediary class_3445): one counted statistic: a stat type and the thing it counts.
package net.minecraft;

public class class_3445<T> {
    private final class_3448<T> type;
    private final T value;

    class_3445(class_3448<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public class_3448<T> method_14949() {
        return type;
    }

    public T method_14951() {
        return value;
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
