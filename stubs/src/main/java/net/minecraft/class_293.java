// Stand-in for Minecraft's VertexFormat (intermediary class_293), with its Mode (class_5596): the
// attributes of a vertex, and how vertices make primitives.
package net.minecraft;

public class class_293 {
    private final String name;

    class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum class_5596 {
        /** Four vertices make a quad. */
        field_27382
    }
}
