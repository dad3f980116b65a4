// Stand-in for Minecraft's AbstractArrow (intermediary class_1665): an arrow flies under gravity and
// drag, hurts the first living thing in its way by its speed times its base damage (as a thrown
// projectile), sticks in the first block, and can then be picked up as its item if its pickup rule
// allows; stuck arrows vanish after a minute.
package net.minecraft;

/**
 * Handles an arrow's flight, its hit on an entity, sticking in a block and pickup, shared by its
 * kinds, which give only the item it is picked up as.
 */
public abstract class class_1665 extends class_1676 {
    private static final int STUCK_LIFETIME = 1200;
    public class_1666 field_7572 = class_1666.field_7592;
    private double baseDamage = 2.0;
    private boolean inGround;
    private int life;
    private int flightTicks;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 level) {
        super(type, level);
    }

    /** Shot by the shooter, from just below its eyes; a player's arrows may be picked up. */
    protected class_1665(class_1299<? extends class_1665> type, class_1309 shooter, class_1937 level) {
        this(type, level);
        method_5814(shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321());
        method_7432(shooter);
        if (shooter instanceof class_1657) field_7572 = class_1666.field_7593;
    }

    public void method_7438(double damage) {
        this.baseDamage = damage;
    }

    public double method_7448() {
        return baseDamage;
    }

    public boolean inGround() {
        return inGround;
    }

    /** The item it is picked up as. */
    protected abstract class_1799 method_7445();

    @Override
    public void method_5773() {
        super.method_5773();
        class_1937 level = method_37908();
        if (inGround) {
            if (!level.field_9236) tickStuck(level);
            return;
        }
        flightTicks++;
        class_243 from = method_19538();
        class_243 motion = method_18798();
        class_243 to = from.method_1019(motion);
        class_243 blockHit = null;
        int steps = Math.max(1, (int) Math.ceil(motion.method_1033() / 0.2));
        for (int i = 1; i <= steps; i++) {
            class_243 at = from.method_1019(motion.method_1021((double) i / steps));
            if (!level.method_22347(class_2338.method_49638(at))) {
                blockHit = at;
                to = at;
                break;
            }
        }
        if (!level.field_9236) {
            class_1309 hit = firstInTheWay(level, from, to);
            if (hit != null) {
                hitEntity(hit, motion);
                return;
            }
        }
        if (blockHit != null) {
            method_5814(blockHit.field_1352, blockHit.field_1351, blockHit.field_1350);
            method_18799(class_243.field_1353);
            inGround = true;
            return;
        }
        method_5814(to.field_1352, to.field_1351, to.field_1350);
        method_18799(motion.method_1021(method_5799() ? 0.6 : 0.99).method_1031(0.0, -0.05, 0.0));
        faceMotion(motion);
    }

    private class_1309 firstInTheWay(class_1937 level, class_243 from, class_243 to) {
        class_1297 owner = method_24921();
        class_1309 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_1309 entity : level.method_8390(class_1309.class, new class_238(from, to).method_1014(1.0),
                e -> e.method_5805() && !(e == owner && flightTicks < 5))) {
            var at = entity.method_5829().method_1014(0.3).method_992(from, to);
            if (at.isPresent() && at.get().method_1025(from) < best) {
                best = at.get().method_1025(from);
                nearest = entity;
            }
        }
        return nearest;
    }

    private void hitEntity(class_1309 target, class_243 motion) {
        float damage = (float) Math.ceil(motion.method_1033() * baseDamage);
        class_1297 owner = method_24921();
        // The damage is typed as a thrown projectile here, where the real arrow uses the arrow
        // damage source.
        boolean hurt = target.method_5643(method_48923().thrown(this, owner == null ? this : owner), damage);
        if (method_31481()) return;
        if (hurt) {
            method_31472();
        } else {
            // Turned away: it bounces back and falls.
            method_18799(motion.method_1021(-0.1));
        }
    }

    private void tickStuck(class_1937 level) {
        if (++life >= STUCK_LIFETIME) {
            method_31472();
            return;
        }
        for (class_1657 player : level.method_8390(class_1657.class, method_5829().method_1014(1.0), p -> p.method_5805() && !p.method_7325())) {
            boolean take = switch (field_7572) {
                case field_7593 -> player.method_31548().method_7394(method_7445());
                case field_7594 -> player.method_31549().field_7477;
                case field_7592 -> false;
            };
            if (take) {
                method_31472();
                return;
            }
        }
    }

    /**
     * Registers no synced data, where the real arrow registers its flags and pierce level.
     */
    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("pickup", field_7572.ordinal());
        // Saved as a float here, where the real arrow saves the damage as a double.
        tag.method_10548("damage", (float) baseDamage);
        tag.method_10556("inGround", inGround);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        field_7572 = class_1666.values()[Math.max(0, Math.min(2, tag.method_10550("pickup")))];
        if (tag.method_10545("damage")) baseDamage = tag.method_10583("damage");
        inGround = tag.method_10577("inGround");
    }

    /** Who may pick a stuck arrow up. */
    public enum class_1666 {
        field_7592, // DISALLOWED
        field_7593, // ALLOWED
        field_7594  // CREATIVE_ONLY
    }
}
