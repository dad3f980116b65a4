// Stand-in for Minecraft's ParticleRenderType (intermediary class_3999): how a kind of particle is drawn.
package net.minecraft;

public final class class_3999 {
    /** Opaque sprites from the particle atlas. */
    public static final class_3999 field_17829 = new class_3999("particle_sheet_opaque");

    private final String name;

    private class_3999(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
