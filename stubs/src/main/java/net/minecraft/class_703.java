// Stand-in for Minecraft's Particle (intermediary class_703): a particle on the client: it lives out its
// lifetime, falls by its gravity, slows by friction and, with physics, stops against blocks.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 level;
    protected double x, y, z;
    protected double field_3852, field_3869, field_3850;
    protected boolean field_3862 = true;
    protected boolean onGround;
    protected boolean removed;
    protected int field_3866;
    protected int field_3847;
    protected float field_3844;
    protected float friction = 0.98f;
    protected float field_3861 = 1.0f, field_3842 = 1.0f, field_3859 = 1.0f, field_3841 = 1.0f;
    protected final class_5819 field_3840 = class_5819.method_43047();

    protected class_703(class_638 level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.field_3847 = (int) (4.0f / (field_3840.method_43057() * 0.9f + 0.1f));
    }

    public class_703(class_638 level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.field_3852 = xd;
        this.field_3869 = yd;
        this.field_3850 = zd;
    }

    public void method_3070() {
        if (field_3866++ >= field_3847) {
            removed = true;
            return;
        }
        field_3869 -= 0.04 * field_3844;
        // With physics on, any non-air block at the next position zeroes all three speeds at once,
        // while Minecraft's Particle collides its box per axis and keeps sliding along the free
        // axes.
        if (field_3862 && !level.method_8320(class_2338.method_49637(x + field_3852, y + field_3869, z + field_3850)).method_26215()) {
            onGround = field_3869 < 0;
            field_3852 = field_3869 = field_3850 = 0;
        } else {
            x += field_3852;
            y += field_3869;
            z += field_3850;
        }
        field_3852 *= friction;
        field_3869 *= friction;
        field_3850 *= friction;
        if (onGround) {
            field_3852 *= 0.7;
            field_3850 *= 0.7;
        }
    }

    public abstract class_3999 method_18122();
}
