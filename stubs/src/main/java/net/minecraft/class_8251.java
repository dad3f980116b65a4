// Stand-in for Minecraft's VertexSorting (intermediary class_8251): the order translucent quads are
// sorted in before they are drawn.
package net.minecraft;

public final class class_8251 {
    /** By depth along z, for orthographic projections such as the GUI's. */
    public static final class_8251 field_43361 = new class_8251("orthographic z");
    /** By distance from the camera, for the world's perspective projection. */
    static final class_8251 DISTANCE_TO_ORIGIN = new class_8251("distance to origin");

    private final String name;

    private class_8251(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
