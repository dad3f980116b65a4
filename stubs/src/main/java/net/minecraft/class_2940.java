// Stand-in for Minecraft's EntityDataAccessor (intermediary class_2940): the key of one synched entity value: its id within the entity's class chain and its serializer.
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2941<T> serializer;

    public class_2940(int id, class_2941<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    public int method_12713() {
        return id;
    }

    public class_2941<T> method_12712() {
        return serializer;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
