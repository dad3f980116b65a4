// Stand-in for Minecraft's Projectile (intermediary class_1676): something thrown or shot, with the
// entity that shot it.
package net.minecraft;

import java.util.UUID;

/**
 * Keeps the shooter by id and a cached entity looked up again on the server.
 */
public abstract class class_1676 extends class_1297 {
    private UUID ownerId;
    private class_1297 cachedOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
    }

    public void method_7432(class_1297 owner) {
        this.ownerId = owner == null ? null : owner.method_5667();
        this.cachedOwner = owner;
    }

    /** Who shot it, while that entity is still about. */
    public class_1297 method_24921() {
        if (cachedOwner != null && !cachedOwner.method_31481()) return cachedOwner;
        if (ownerId != null && method_37908() instanceof class_3218 level) {
            cachedOwner = level.method_14190(ownerId);
            return cachedOwner;
        }
        return null;
    }

    /** Sends it off along the direction at the speed, spread by the inaccuracy. */
    public void method_7485(double x, double y, double z, float velocity, float inaccuracy) {
        class_5819 random = method_37908().field_9229;
        class_243 direction = new class_243(x, y, z).method_1029().method_1031(
                (random.method_43058() * 2 - 1) * 0.0075 * inaccuracy,
                (random.method_43058() * 2 - 1) * 0.0075 * inaccuracy,
                (random.method_43058() * 2 - 1) * 0.0075 * inaccuracy);
        class_243 motion = direction.method_1021(velocity);
        method_18799(motion);
        faceMotion(motion);
    }

    protected void faceMotion(class_243 motion) {
        double flat = Math.sqrt(motion.field_1352 * motion.field_1352 + motion.field_1350 * motion.field_1350);
        method_36456((float) Math.toDegrees(Math.atan2(motion.field_1352, motion.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(motion.field_1351, flat)));
    }

    @Override
    protected void method_5652(class_2487 tag) {
        // Only the owner is saved here; the real Projectile also saves LeftOwner and HasBeenShot.
        if (ownerId != null) tag.method_25927("Owner", ownerId);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        ownerId = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
        cachedOwner = null;
    }

    /**
     * The real Projectile puts the owner's id into this spawn packet; this stub sends none.
     */
    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }
}
