// Stand-in for Minecraft's Entity (intermediary class_1297): position, motion with block collision, rotation, synched flags, fire and water, tags, saving and removal; only the members the mod and the game loop use.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double EPSILON = 1.0E-7;

    // Synched flags: 0 on fire, 1 crouching, 3 sprinting, 4 swimming, 5 invisible, 6 glowing, 7 fall flying.
    protected static final class_2940<Byte> field_5990 = class_2945.method_12791(class_1297.class, class_2943.field_13319);
    private static final class_2940<Integer> DATA_AIR_SUPPLY = class_2945.method_12791(class_1297.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_SILENT = class_2945.method_12791(class_1297.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_NO_GRAVITY = class_2945.method_12791(class_1297.class, class_2943.field_13323);
    protected static final class_2940<class_4050> field_18064 = class_2945.method_12791(class_1297.class, class_2943.field_18238);

    static {
        // The damage types must be in the registry before anything looks one up.
        class_8109.registerDamageTypes(class_5455.shared().method_30530(class_7924.field_42534));
    }

    private final class_1299<?> type;
    private class_1937 field_6002;
    private int id;
    private UUID uuid;
    public final class_5819 field_5974;
    public final class_2945 field_6011;

    private double x;
    private double y;
    private double z;
    /** Position at the start of the tick. */
    public double field_6014;
    public double field_6036;
    public double field_5969;
    private class_243 deltaMovement = class_243.field_1353;
    private float yRot;
    private float xRot;
    public float field_5982;
    public float field_6004;

    private boolean onGround;
    public boolean field_5976;
    public boolean field_5992;
    /** Motion was changed by a hit; the client gets the new motion. */
    public boolean field_6037;
    /** Motion was changed from outside the entity's own movement. */
    public boolean field_6007;
    public boolean field_5960;
    public float field_6017;
    public int field_6012;
    /** Ticks left during which further damage only counts beyond the last hit. */
    public int field_6008;
    private float maxUpStep;
    private int remainingFireTicks = -1;
    private boolean invulnerable;
    private boolean wasTouchingWater;
    private final Set<String> tags = new LinkedHashSet<>();
    private class_2561 customName;
    private class_5529 removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_8109 damageSources;
    private class_1937 damageSourcesLevel;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.field_6002 = level;
        this.id = ENTITY_COUNTER.incrementAndGet();
        // The random is seeded from the entity id, so the random and the UUID drawn from it come
        // out the same for a given id on every run; Minecraft seeds each entity's random
        // unpredictably.
        this.field_5974 = class_5819.method_43049(id * 0x9E3779B97F4A7C15L);
        long most = field_5974.method_43055() & -61441L | 16384L;
        long least = field_5974.method_43055() & 4611686018427387903L | Long.MIN_VALUE;
        this.uuid = new UUID(most, least);
        this.field_6011 = new class_2945(this);
        this.field_6011.method_12784(field_5990, (byte) 0);
        this.field_6011.method_12784(DATA_AIR_SUPPLY, 300);
        this.field_6011.method_12784(DATA_SILENT, false);
        this.field_6011.method_12784(DATA_NO_GRAVITY, false);
        this.field_6011.method_12784(field_18064, class_4050.field_18076);
        this.method_5693();
        this.method_5814(0.0, 0.0, 0.0);
    }

    /** Defines the subclass's synched values. */
    protected abstract void method_5693();

    protected abstract void method_5749(class_2487 tag);

    protected abstract void method_5652(class_2487 tag);

    /** The packet that makes a client add this entity. */
    public abstract class_2596<class_2602> method_18002();

    /** Called when a synched value changes. */
    public void method_5674(class_2940<?> key) {
    }

    // identity

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return field_6002;
    }

    public void method_51502(class_1937 level) {
        this.field_6002 = level;
    }

    public net.minecraft.server.MinecraftServer method_5682() {
        return field_6002 == null ? null : field_6002.method_8503();
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    /** The custom name, else the type's name. */
    public class_2561 method_5477() {
        return customName != null ? customName : method_23315();
    }

    protected class_2561 method_23315() {
        return type.method_5897();
    }

    public class_2561 method_5476() {
        return method_5477();
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        // The name is kept in a plain field here, whereas Minecraft keeps an entity's custom name
        // in synched entity data that clients receive.
        this.customName = name;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public Set<String> method_5752() {
        return tags;
    }

    /** Adds a command tag; at most 1024. False when it was there already or there is no room. */
    public boolean method_5780(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    public boolean method_5738(String tag) {
        return tags.remove(tag);
    }

    /** The source of commands this entity runs. */
    public class_2168 method_5671() {
        return class_2168.of(this);
    }

    public boolean method_5687(int level) {
        return method_5691() >= level;
    }

    protected int method_5691() {
        return 0;
    }

    // position and size

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** The height at the given share of the entity's height: 0 feet, 1 top. */
    public double method_23323(double scale) {
        return y + method_17682() * scale;
    }

    public double method_23320() {
        return y + method_5751();
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    /** Where the entity is part way through the tick. */
    public class_243 method_30950(float partialTick) {
        return new class_243(field_6014 + (x - field_6014) * partialTick, field_6036 + (y - field_6036) * partialTick, field_5969 + (z - field_5969) * partialTick);
    }

    public class_243 method_5836(float partialTick) {
        double px = field_6014 + (x - field_6014) * partialTick;
        double py = field_6036 + (y - field_6036) * partialTick + method_5751();
        double pz = field_5969 + (z - field_5969) * partialTick;
        return new class_243(px, py, pz);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        // Only the coordinates are stored; Minecraft's setPos also updates a cached bounding box
        // and block position and tells the level that the entity moved.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** Moves to the position and turns to the rotation, with nothing left to interpolate from. */
    public void method_5808(double x, double y, double z, float yRot, float xRot) {
        method_5814(x, y, z);
        this.field_6014 = x;
        this.field_6036 = y;
        this.field_5969 = z;
        method_36456(yRot);
        method_36457(xRot);
        this.field_5982 = this.yRot;
        this.field_6004 = this.xRot;
    }

    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, yRot, xRot);
    }

    /** Width of the entity's box in its current pose. */
    public float method_17681() {
        return bbWidthFor(method_18376());
    }

    /** Height of the entity's box in its current pose. */
    public float method_17682() {
        return bbHeightFor(method_18376());
    }

    protected float bbWidthFor(class_4050 pose) {
        return type == null ? 0.6F : type.method_17685();
    }

    protected float bbHeightFor(class_4050 pose) {
        return type == null ? 1.8F : type.method_17686();
    }

    protected float eyeHeightFor(class_4050 pose) {
        return bbHeightFor(pose) * 0.85F;
    }

    public float method_5751() {
        return eyeHeightFor(method_18376());
    }

    public class_238 method_5829() {
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public double method_5707(class_243 pos) {
        return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    // rotation and look

    public float method_36454() {
        return yRot;
    }

    public void method_36456(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public float method_36455() {
        return xRot;
    }

    public void method_36457(float xRot) {
        // The pitch is clamped in the setter here; Minecraft's setXRot stores any finite pitch as
        // given, and only turning clamps it.
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    /** Turns by mouse movement: 0.15° a unit, the pitch kept within ±90°. */
    public void method_5872(double yRot, double xRot) {
        // Minecraft's turn also shifts the previous-tick rotation by the same change and tells a
        // vehicle that its passenger turned; here only the current rotation changes.
        method_36457(this.xRot + (float) xRot * 0.15F);
        method_36456(this.yRot + (float) yRot * 0.15F);
    }

    public class_243 method_5720() {
        return viewVector(xRot, yRot);
    }

    public class_243 method_5828(float partialTick) {
        float pitch = field_6004 + (xRot - field_6004) * partialTick;
        float yaw = field_5982 + (yRot - field_5982) * partialTick;
        return viewVector(pitch, yaw);
    }

    private static class_243 viewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch);
        return new class_243(sinYaw * cosPitch, -Math.sin(pitch), cosYaw * cosPitch);
    }

    // motion

    public class_243 method_18798() {
        return deltaMovement;
    }

    public void method_18799(class_243 motion) {
        this.deltaMovement = motion;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public void method_5762(double x, double y, double z) {
        method_18799(deltaMovement.method_1031(x, y, z));
        this.field_6007 = true;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5740() {
        return field_6011.method_12789(DATA_NO_GRAVITY);
    }

    public void method_5875(boolean noGravity) {
        field_6011.method_12778(DATA_NO_GRAVITY, noGravity);
    }

    public float method_49476() {
        return maxUpStep;
    }

    public void method_49477(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    /** Whether this side moves the entity: the server, not a client's copy. */
    public boolean method_5787() {
        return field_6002 == null || !field_6002.field_9236;
    }

    /** Adds the input, turned by the yaw and scaled to the speed, to the motion. */
    public void method_5724(float speed, class_243 input) {
        double lengthSqr = input.method_1027();
        if (lengthSqr < 1.0E-7) return;
        class_243 scaled = (lengthSqr > 1.0 ? input.method_1029() : input).method_1021(speed);
        double sin = Math.sin(Math.toRadians(yRot));
        double cos = Math.cos(Math.toRadians(yRot));
        method_18799(deltaMovement.method_1031(scaled.field_1352 * cos - scaled.field_1350 * sin, scaled.field_1351,
                scaled.field_1350 * cos + scaled.field_1352 * sin));
    }

    /**
     * Moves by the amount as far as block collision allows (stepping up ledges no higher than the
     * step height), then updates collision flags, ground contact and fall distance, and lets the
     * block landed on react.
     */
    public void method_5784(class_1313 type, class_243 movement) {
        // This does much less than Minecraft's move: no stuck speed as in cobwebs, no backing off
        // edges while sneaking, no block speed factor, no stepOn or inside-block effects, and no
        // movement sounds or game events.
        if (field_5960) {
            method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
            return;
        }
        class_243 moved = collide(movement);
        if (moved.method_1027() > EPSILON) {
            method_5814(x + moved.field_1352, y + moved.field_1351, z + moved.field_1350);
        }
        boolean xBlocked = Math.abs(movement.field_1352 - moved.field_1352) > 1.0E-5;
        boolean zBlocked = Math.abs(movement.field_1350 - moved.field_1350) > 1.0E-5;
        this.field_5976 = xBlocked || zBlocked;
        this.field_5992 = movement.field_1351 != moved.field_1351;
        this.onGround = this.field_5992 && movement.field_1351 < 0.0;
        class_2338 below = class_2338.method_49637(x, y - 0.2, z);
        class_2680 state = field_6002.method_8320(below);
        method_5623(moved.field_1351, onGround, state, below);
        if (method_31481()) return;
        if (field_5976) {
            method_18800(xBlocked ? 0.0 : deltaMovement.field_1352, deltaMovement.field_1351, zBlocked ? 0.0 : deltaMovement.field_1350);
        }
        if (this.field_5992) {
            state.method_26204().method_9502(field_6002, this);
        }
    }

    /** Counts the fall, and on landing lets the block work the fall damage out. */
    protected void method_5623(double dy, boolean onGround, class_2680 state, class_2338 pos) {
        if (onGround) {
            if (field_6017 > 0.0F) {
                state.method_26204().method_9554(field_6002, state, pos, this, field_6017);
            }
            method_38785();
        } else if (dy < 0.0) {
            field_6017 -= (float) dy;
        }
    }

    public void method_38785() {
        this.field_6017 = 0.0F;
    }

    /** Takes fall damage; plain entities don't. */
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        // Minecraft also passes the fall on to the entity's passengers here; this stub does
        // nothing.
        return false;
    }

    private class_243 collide(class_243 movement) {
        class_238 box = method_5829();
        // The extra shape list is empty, so unlike Minecraft, other entities' collision shapes
        // (such as boats or shulkers) never block the move.
        class_243 plain = movement.method_1027() == 0.0 ? movement : collideBox(this, movement, box, field_6002, List.of());
        float step = method_49476();
        boolean blockedSideways = movement.field_1352 != plain.field_1352 || movement.field_1350 != plain.field_1350;
        boolean landing = onGround || movement.field_1351 != plain.field_1351 && movement.field_1351 < 0.0;
        // Only one step path is tried (up by the step height, across, back down); Minecraft also
        // tries rising and moving across in one go and keeps whichever path goes further.
        if (step > 0.0F && landing && blockedSideways) {
            class_243 up = collideBox(this, new class_243(0.0, step, 0.0), box, field_6002, List.of());
            class_238 raised = box.method_989(0.0, up.field_1351, 0.0);
            class_243 across = collideBox(this, new class_243(movement.field_1352, 0.0, movement.field_1350), raised, field_6002, List.of());
            class_238 moved = raised.method_989(across.field_1352, 0.0, across.field_1350);
            class_243 down = collideBox(this, new class_243(0.0, -up.field_1351 + movement.field_1351, 0.0), moved, field_6002, List.of());
            class_243 stepped = new class_243(across.field_1352, up.field_1351 + down.field_1351, across.field_1350);
            if (stepped.method_37267() > plain.method_37267() + EPSILON) return stepped;
        }
        return plain;
    }

    /**
     * How far the box can move by the amount before block shapes (and the given shapes, in world
     * coordinates) stop it: first up or down, then along the longer horizontal axis, then the other.
     */
    public static class_243 method_20736(class_1297 entity, class_243 movement, class_238 box, class_1937 level, List<class_265> shapes) {
        return collideBox(entity, movement, box, level, shapes);
    }

    private static class_243 collideBox(class_1297 entity, class_243 movement, class_238 box, class_1937 level, List<class_265> shapes) {
        class_238 reach = new class_238(
                Math.min(box.field_1323, box.field_1323 + movement.field_1352), Math.min(box.field_1322, box.field_1322 + movement.field_1351),
                Math.min(box.field_1321, box.field_1321 + movement.field_1350), Math.max(box.field_1320, box.field_1320 + movement.field_1352),
                Math.max(box.field_1325, box.field_1325 + movement.field_1351), Math.max(box.field_1324, box.field_1324 + movement.field_1350));
        List<class_238> obstacles = new ArrayList<>();
        for (class_265 shape : shapes) obstacles.addAll(shape.method_1090());
        // No world border shape is added, which Minecraft adds when the box comes close to the
        // border.
        if (level != null) blockBoxes(entity, level, reach, box, obstacles);
        double dx = movement.field_1352;
        double dy = movement.field_1351;
        double dz = movement.field_1350;
        if (dy != 0.0) {
            dy = clip(1, box, dy, obstacles);
            box = box.method_989(0.0, dy, 0.0);
        }
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst && dz != 0.0) {
            dz = clip(2, box, dz, obstacles);
            box = box.method_989(0.0, 0.0, dz);
        }
        if (dx != 0.0) {
            dx = clip(0, box, dx, obstacles);
            box = box.method_989(dx, 0.0, 0.0);
        }
        if (!zFirst && dz != 0.0) {
            dz = clip(2, box, dz, obstacles);
        }
        return new class_243(dx, dy, dz);
    }

    /** The collision boxes of the blocks in the area, plus fluid surfaces a living entity stands on. */
    private static void blockBoxes(class_1297 entity, class_1937 level, class_238 area, class_238 start, List<class_238> out) {
        int x0 = (int) Math.floor(area.field_1323 - EPSILON);
        int x1 = (int) Math.floor(area.field_1320 + EPSILON);
        int y0 = (int) Math.floor(area.field_1322 - EPSILON) - 1;
        int y1 = (int) Math.floor(area.field_1325 + EPSILON);
        int z0 = (int) Math.floor(area.field_1321 - EPSILON);
        int z1 = (int) Math.floor(area.field_1324 + EPSILON);
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    class_2338 pos = new class_2338(bx, by, bz);
                    class_2680 state = level.method_8320(pos);
                    // The shape is asked for without the entity, while Minecraft's block
                    // collisions pass the entity in, so shapes that depend on the entity
                    // (scaffolding, powder snow) come out as for no entity.
                    for (class_238 b : state.method_26220(level, pos).method_1090()) {
                        out.add(b.method_989(bx, by, bz));
                    }
                    if (entity instanceof class_1309 living) {
                        class_3610 fluid = level.method_8316(pos);
                        double surface = by + 0.5;
                        if (!fluid.method_15769() && level.method_8316(pos.method_10084()).method_15769()
                                && start.field_1322 >= surface - EPSILON && living.method_26319(fluid)) {
                            out.add(new class_238(bx, by, bz, bx + 1, surface, bz + 1));
                        }
                    }
                }
            }
        }
    }

    private static double min(class_238 box, int axis) {
        return axis == 0 ? box.field_1323 : axis == 1 ? box.field_1322 : box.field_1321;
    }

    private static double max(class_238 box, int axis) {
        return axis == 0 ? box.field_1320 : axis == 1 ? box.field_1325 : box.field_1324;
    }

    private static double clip(int axis, class_238 box, double d, List<class_238> obstacles) {
        for (class_238 o : obstacles) {
            boolean overlaps = true;
            for (int other = 0; other < 3; other++) {
                if (other == axis) continue;
                if (!(max(o, other) > min(box, other) + EPSILON && min(o, other) < max(box, other) - EPSILON)) {
                    overlaps = false;
                    break;
                }
            }
            if (!overlaps) continue;
            if (d > 0.0 && min(o, axis) >= max(box, axis) - EPSILON) {
                d = Math.min(d, min(o, axis) - max(box, axis));
            } else if (d < 0.0 && max(o, axis) <= min(box, axis) + EPSILON) {
                d = Math.max(d, max(o, axis) - min(box, axis));
            }
        }
        return Math.abs(d) < EPSILON ? 0.0 : d;
    }

    // ticking

    public void method_5773() {
        method_5670();
    }

    /** The entity's own part of a tick: its age, fire, water and lava, falling out of the world. */
    public void method_5670() {
        this.field_6012++;
        this.field_6014 = x;
        this.field_6036 = y;
        this.field_5969 = z;
        this.field_5982 = yRot;
        this.field_6004 = xRot;
        // Unlike Minecraft, water doesn't push the entity along its flow, and this tick has no
        // portals, powder-snow freezing or sprint particles.
        this.wasTouchingWater = touchesFluid(false);
        if (wasTouchingWater) {
            method_38785();
            method_5646();
        }
        method_5790();
        if (field_6002 != null && !field_6002.field_9236) {
            if (remainingFireTicks > 0) {
                if (method_5753()) {
                    remainingFireTicks = Math.max(0, remainingFireTicks - 4);
                } else {
                    if (remainingFireTicks % 20 == 0 && !method_5771()) method_5643(method_48923().onFire(), 1.0F);
                    remainingFireTicks--;
                }
            }
            if (method_5771()) {
                if (!method_5753()) {
                    method_5639(15);
                    method_5643(method_48923().lava(), 4.0F);
                }
                field_6017 *= 0.5F;
            }
            if (y < field_6002.method_31607() - 64) method_5825();
        }
        // Minecraft sets this flag from the fire ticks alone, so a fire-immune entity with fire
        // ticks shows as burning; here method_5809 is false for it and the flag is cleared.
        if (field_6002 == null || !field_6002.field_9236) setSharedFlag(0, method_5809());
    }

    /** Fell below the world. */
    protected void method_5825() {
        method_31472();
    }

    /**
     * Any fluid in a block the box reaches counts, whatever its height; Minecraft counts a fluid
     * only where its surface rises above the bottom of the box.
     */
    private boolean touchesFluid(boolean lava) {
        if (field_6002 == null) return false;
        class_238 box = method_5829();
        for (int bx = (int) Math.floor(box.field_1323); bx <= (int) Math.floor(box.field_1320 - EPSILON); bx++) {
            for (int by = (int) Math.floor(box.field_1322); by <= (int) Math.floor(box.field_1325 - EPSILON); by++) {
                for (int bz = (int) Math.floor(box.field_1321); bz <= (int) Math.floor(box.field_1324 - EPSILON); bz++) {
                    class_3610 fluid = field_6002.method_8316(new class_2338(bx, by, bz));
                    if (fluid.method_15769()) continue;
                    // Water and lava are the only fluids.
                    if (fluid.method_15767(class_3486.field_15517) != lava) return true;
                }
            }
        }
        return false;
    }

    public boolean method_5799() {
        return touchesFluid(false);
    }

    /** A sprinter starts swimming with his eyes in water, and swims on while he sprints in it and rides nothing. */
    public void method_5790() {
        boolean swims = method_5624() && !method_5765() && (method_5681() ? method_5799() : method_5869());
        method_5796(swims);
    }

    public boolean method_5771() {
        return touchesFluid(true);
    }

    /** Eyes in water. */
    public boolean method_5869() {
        if (field_6002 == null) return false;
        // Minecraft also compares the eye height with the fluid's surface height in that block;
        // here any water in the block counts.
        class_3610 fluid = field_6002.method_8316(class_2338.method_49637(x, method_23320() - 0.11111111, z));
        return !fluid.method_15769() && fluid.method_15767(class_3486.field_15517);
    }

    /** In water (the stand-in world has no rain or bubble columns). */
    public boolean method_5637() {
        return method_5799();
    }

    public boolean method_5721() {
        return method_5799();
    }

    /**
     * Brightness at the eyes from 0 to 1: full daylight under open sky, dim moonlight at night,
     * darkness under cover (the stand-in world has no light sources).
     */
    public float method_5718() {
        if (field_6002 == null) return 0.0F;
        class_2338 eyes = class_2338.method_49637(x, method_23320(), z);
        if (!field_6002.method_8311(eyes)) return 0.0F;
        return field_6002.method_8530() ? 1.0F : 0.25F;
    }

    // fire

    public int method_20802() {
        return remainingFireTicks;
    }

    public void method_20803(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void method_5639(int seconds) {
        // Minecraft shortens this for living entities by their Fire Protection enchantment; here
        // the seconds are used as given.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) method_20803(ticks);
    }

    public void method_5646() {
        method_20803(0);
    }

    public boolean method_5753() {
        return type != null && type.method_19946();
    }

    /** Burning: on the client, as its synched flag says. */
    public boolean method_5809() {
        return !method_5753() && (remainingFireTicks > 0 || field_6002 != null && field_6002.field_9236 && getSharedFlag(0));
    }

    // flags

    protected boolean getSharedFlag(int bit) {
        return (field_6011.method_12789(field_5990) & 1 << bit) != 0;
    }

    protected void setSharedFlag(int bit, boolean on) {
        byte flags = field_6011.method_12789(field_5990);
        field_6011.method_12778(field_5990, (byte) (on ? flags | 1 << bit : flags & ~(1 << bit)));
    }

    public boolean method_5715() {
        return getSharedFlag(1);
    }

    public void method_5660(boolean sneaking) {
        setSharedFlag(1, sneaking);
    }

    public boolean method_18276() {
        return method_18376() == class_4050.field_18081;
    }

    public boolean method_5624() {
        return getSharedFlag(3);
    }

    public void method_5728(boolean sprinting) {
        setSharedFlag(3, sprinting);
    }

    public boolean method_5681() {
        return getSharedFlag(4);
    }

    public void method_5796(boolean swimming) {
        setSharedFlag(4, swimming);
    }

    public boolean method_5767() {
        return getSharedFlag(5);
    }

    public void method_5648(boolean invisible) {
        setSharedFlag(5, invisible);
    }

    public boolean method_5701() {
        return field_6011.method_12789(DATA_SILENT);
    }

    public void method_5803(boolean silent) {
        field_6011.method_12778(DATA_SILENT, silent);
    }

    public int method_5669() {
        return field_6011.method_12789(DATA_AIR_SUPPLY);
    }

    public void method_5855(int air) {
        field_6011.method_12778(DATA_AIR_SUPPLY, air);
    }

    public int method_5748() {
        return 300;
    }

    public class_4050 method_18376() {
        return field_6011.method_12789(field_18064);
    }

    public void method_18380(class_4050 pose) {
        field_6011.method_12778(field_18064, pose);
    }

    // sound

    public class_3419 method_5634() {
        return class_3419.field_15254;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!method_5701()) {
            field_6002.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
        }
    }

    /** A game event at the entity (nothing in the stand-in world listens for vibrations). */
    public void method_32876(class_5712 event) {
    }

    // interaction and damage

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5732() {
        return true;
    }

    public boolean method_7325() {
        return false;
    }

    public class_8109 method_48923() {
        if (damageSources == null || damageSourcesLevel != field_6002) {
            damageSources = new class_8109(field_6002.method_30349().method_30530(class_7924.field_42534));
            damageSourcesLevel = field_6002;
        }
        return damageSources;
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** Removed entities take nothing; invulnerable ones only damage that bypasses it. */
    public boolean method_5679(class_1282 source) {
        return method_31481() || invulnerable && !source.bypassesInvulnerability() && !source.method_49707()
                || source.isFire() && method_5753();
    }

    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) return false;
        this.field_6037 = true;
        return false;
    }

    public void method_5768() {
        method_5650(class_5529.field_26998);
    }

    /** Called on the killer when it killed something; false keeps the victim's drops from happening. */
    public boolean method_5874(class_3218 level, class_1309 killed) {
        return true;
    }

    public void method_43496(class_2561 message) {
    }

    // items

    public class_1542 method_5775(class_1799 stack) {
        return method_5699(stack, 0.0F);
    }

    /** Drops the stack as an item entity just above the feet. */
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || field_6002.field_9236) return null;
        class_1542 item = new class_1542(field_6002, x, y + yOffset, z, stack.method_7972(),
                field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        item.method_6982(10);
        field_6002.method_8649(item);
        return item;
    }

    // riding

    public boolean method_5765() {
        return vehicle != null;
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public List<class_1297> method_5685() {
        return Collections.unmodifiableList(passengers);
    }

    public boolean method_5804(class_1297 vehicle) {
        // Minecraft dismounts an entity that is already riding and mounts it on the new vehicle,
        // while this stub refuses; Minecraft also rejects loops of vehicles and asks both entities
        // whether the ride is allowed.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // removal

    public void method_5650(class_5529 reason) {
        if (removalReason == null) removalReason = reason;
        // Minecraft keeps the entity on its vehicle when the reason doesn't destroy it (unloading,
        // changing levels) and tells the level of the removal; here the entity always dismounts
        // and the level isn't told.
        method_5848();
        for (class_1297 passenger : new ArrayList<>(passengers)) passenger.method_5848();
    }

    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    /** Back in the world after a removal that doesn't end it (changing levels). */
    protected void method_31482() {
        this.removalReason = null;
    }

    public class_5529 method_35052() {
        return removalReason;
    }

    public boolean method_5805() {
        return !method_31481();
    }

    // saving

    /** Saves the entity (without its type id) into the tag and returns it. */
    public class_2487 method_5647(class_2487 tag) {
        tag.method_10566("Pos", doubles(x, y, z));
        tag.method_10566("Motion", doubles(deltaMovement.field_1352, deltaMovement.field_1351, deltaMovement.field_1350));
        class_2499 rotation = new class_2499();
        rotation.add(class_2494.method_23244(yRot));
        rotation.add(class_2494.method_23244(xRot));
        tag.method_10566("Rotation", rotation);
        tag.method_10548("FallDistance", field_6017);
        tag.method_10569("Fire", remainingFireTicks);
        tag.method_10569("Air", method_5669());
        tag.method_10556("OnGround", onGround);
        tag.method_10556("Invulnerable", invulnerable);
        tag.method_25927("UUID", uuid);
        if (customName != null) tag.method_10582("CustomName", class_2561.class_2562.method_10867(customName));
        if (method_5701()) tag.method_10556("Silent", true);
        if (method_5740()) tag.method_10556("NoGravity", true);
        if (!tags.isEmpty()) {
            class_2499 tagList = new class_2499();
            for (String t : tags) tagList.add(class_2519.method_23256(t));
            tag.method_10566("Tags", tagList);
        }
        method_5652(tag);
        return tag;
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double v : values) list.add(class_2489.method_23241(v));
        return list;
    }

    /** Loads what method_5647 saved. */
    public void method_5651(class_2487 tag) {
        class_2499 pos = tag.method_10554("Pos", 6);
        class_2499 motion = tag.method_10554("Motion", 6);
        class_2499 rotation = tag.method_10554("Rotation", 5);
        if (pos.size() == 3) {
            // Minecraft fails the load with an error when the position or rotation isn't finite;
            // this stub makes no such check.
            method_5808(pos.method_10611(0), pos.method_10611(1), pos.method_10611(2),
                    rotation.size() == 2 ? rotation.method_10604(0) : yRot, rotation.size() == 2 ? rotation.method_10604(1) : xRot);
        }
        // Minecraft sets any motion component larger than 10 in size to 0 when loading; here the
        // saved motion is kept as it is.
        if (motion.size() == 3) method_18800(motion.method_10611(0), motion.method_10611(1), motion.method_10611(2));
        field_6017 = tag.method_10583("FallDistance");
        remainingFireTicks = tag.method_10550("Fire");
        if (tag.method_10545("Air")) method_5855(tag.method_10550("Air"));
        onGround = tag.method_10577("OnGround");
        invulnerable = tag.method_10577("Invulnerable");
        if (tag.method_25928("UUID")) uuid = tag.method_25926("UUID");
        if (tag.method_10545("CustomName")) customName = class_2561.class_2562.method_10877(tag.method_10558("CustomName"));
        method_5803(tag.method_10577("Silent"));
        method_5875(tag.method_10577("NoGravity"));
        tags.clear();
        class_2499 tagList = tag.method_10554("Tags", 8);
        for (int i = 0; i < tagList.size(); i++) tags.add(tagList.method_10608(i));
        method_5749(tag);
    }

    @Override
    public String toString() {
        String name = method_5477().getString();
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]",
                getClass().getSimpleName(), name, id, x, y, z);
    }

    /** Why an entity was removed. */
    public enum class_5529 {
        field_26998(true, false),
        field_26999(true, false),
        field_27000(false, true),
        field_27001(false, false),
        field_27002(false, false);

        private final boolean destroy;
        private final boolean save;

        class_5529(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean method_31486() {
            return destroy;
        }

        public boolean method_31487() {
            return save;
        }
    }
}
