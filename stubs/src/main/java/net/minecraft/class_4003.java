// Stand-in for Minecraft's TextureSheetParticle (intermediary class_4003): a particle drawn as one quad
// of a sprite from its sprite set.
package net.minecraft;

public abstract class class_4003 extends class_703 {
    protected float field_17867 = 0.1f * (field_3840.method_43057() * 0.5f + 0.5f) * 2.0f;
    protected class_2960 sprite;

    protected class_4003(class_638 level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected class_4003(class_638 level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void method_18140(class_4002 sprites) {
        sprite = sprites.method_18139(field_3840);
    }
}
