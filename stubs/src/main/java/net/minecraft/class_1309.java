// Stand-in for Minecraft's LivingEntity (intermediary class_1309): only the members the mod calls.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private float health = method_6063();

    public float method_6032() {
        return health;
    }

    /** Sets the health, kept between 0 and the maximum. */
    public void method_6033(float health) {
        this.health = Math.max(0f, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return 20f;
    }
}
