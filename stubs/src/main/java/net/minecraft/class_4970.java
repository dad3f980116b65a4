// Stand-in for Minecraft's BlockBehaviour (intermediary class_4970), with its Properties (class_2251) and BlockStateBase (class_4971): only the members the mod calls or overrides, and what the game loop needs.
package net.minecraft;

import com.google.common.collect.ImmutableMap;

import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 field_23155;
    protected final boolean field_23159;

    public class_4970(class_2251 properties) {
        this.field_23155 = properties;
        this.field_23159 = properties.hasCollision;
    }

    // ── Behaviour a block may override; the state forwards to these ──

    /** The state after a neighbour changed; unchanged by default. */
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbour, class_1936 level,
                                  class_2338 pos, class_2338 neighbourPos) {
        return state;
    }

    /** The outline: a full block by default. */
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    /** What entities collide with: the outline, or nothing for blocks without collision. */
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return field_23159 ? state.method_26172(level, pos, context) : class_259.method_1073();
    }

    /** A right click on the block; nothing happens by default. */
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand,
                                  class_3965 hit) {
        return class_1269.field_5811;
    }

    /**
     * How much of the block one tick of mining takes away: the player's mining speed over the block's
     * hardness, a third as fast without the right tool. Unbreakable blocks (hardness -1) give 0.
     */
    public float method_9594(class_2680 state, class_1657 player, class_1922 level, class_2338 pos) {
        float hardness = state.method_26214(level, pos);
        if (hardness == -1.0f) return 0.0f;
        boolean rightTool = !state.method_29291() || player.method_6047().method_7951(state);
        return player.method_7351(state) / hardness / (rightTool ? 30.0f : 100.0f);
    }

    /** Called when the block has just been placed over another state. */
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
    }

    /** Whether the block may stay at the position; always by default. */
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        return true;
    }

    /** A replaceable block gives way to a placement, unless the item placed is this very block. */
    public boolean method_9616(class_2680 state, class_1750 context) {
        class_1799 held = context.method_8041();
        return state.method_45474() && (held.method_7960() || !held.method_31574(method_8389()));
    }

    /** The fluid in the block: none by default. */
    public class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    public abstract class_1792 method_8389();

    protected abstract class_2248 method_26160();

    /** Stand-in for BlockBehaviour.Properties: hardness, sounds, collision and the rest a block is built with. */
    public static class class_2251 {
        boolean hasCollision = true;
        boolean canOcclude = true;
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        ToIntFunction<class_2680> lightEmission = state -> 0;
        Function<class_2680, class_3620> mapColor = state -> class_3620.NONE;
        class_2498 soundType = class_2498.STONE;
        float friction = 0.6f;
        float speedFactor = 1.0f;
        float jumpFactor = 1.0f;
        boolean isAir;
        boolean replaceable;
        boolean noLootTable;
        class_3619 pushReaction = class_3619.field_15974;
        class_2248 drops;

        private class_2251() {
        }

        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** A copy of another block's properties; what it drops is not copied. */
        public static class_2251 method_9630(class_4970 block) {
            class_2251 from = block.field_23155;
            class_2251 copy = new class_2251();
            copy.hasCollision = from.hasCollision;
            copy.canOcclude = from.canOcclude;
            copy.destroyTime = from.destroyTime;
            copy.explosionResistance = from.explosionResistance;
            copy.requiresCorrectToolForDrops = from.requiresCorrectToolForDrops;
            copy.lightEmission = from.lightEmission;
            copy.mapColor = from.mapColor;
            copy.soundType = from.soundType;
            copy.friction = from.friction;
            copy.speedFactor = from.speedFactor;
            copy.jumpFactor = from.jumpFactor;
            copy.isAir = from.isAir;
            copy.replaceable = from.replaceable;
            copy.pushReaction = from.pushReaction;
            return copy;
        }

        public class_2251 method_9634() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public class_2251 method_22488() {
            this.canOcclude = false;
            return this;
        }

        public class_2251 method_9628(float friction) {
            this.friction = friction;
            return this;
        }

        public class_2251 method_23351(float speedFactor) {
            this.speedFactor = speedFactor;
            return this;
        }

        public class_2251 method_23352(float jumpFactor) {
            this.jumpFactor = jumpFactor;
            return this;
        }

        public class_2251 method_9626(class_2498 soundType) {
            this.soundType = soundType;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public class_2251 method_9629(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0f, explosionResistance);
            return this;
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        public class_2251 method_9618() {
            return method_9632(0.0f);
        }

        public class_2251 method_26250() {
            this.isAir = true;
            return this;
        }

        public class_2251 method_29292() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public class_2251 method_31710(class_3620 color) {
            this.mapColor = state -> color;
            return this;
        }

        public class_2251 method_51520(Function<class_2680, class_3620> color) {
            this.mapColor = color;
            return this;
        }

        public class_2251 method_50012(class_3619 pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }

        /** Drops what the given block drops. */
        public class_2251 method_16228(class_2248 block) {
            this.drops = block;
            return this;
        }

        public class_2251 method_42327() {
            this.noLootTable = true;
            return this;
        }

        /** Other placements may replace the block (air, grass, vines...). */
        public class_2251 method_51371() {
            this.replaceable = true;
            return this;
        }
    }

    /** Stand-in for BlockBehaviour.BlockStateBase: a block with its property values, forwarding to the block. */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, ImmutableMap<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        private class_2680 asState() {
            return (class_2680) this;
        }

        public class_2248 method_26204() {
            return field_24739;
        }

        public boolean method_27852(class_2248 block) {
            return field_24739 == block;
        }

        /** Whether the block is in the block tag. */
        public boolean method_26164(class_6862<class_2248> tag) {
            return tag.containsValue(field_24739);
        }

        public boolean method_26215() {
            return field_24739.field_23155.isAir;
        }

        /** Other placements may replace this state. */
        public boolean method_45474() {
            return field_24739.field_23155.replaceable;
        }

        public boolean method_26166(class_1750 context) {
            return field_24739.method_9616(asState(), context);
        }

        public class_3610 method_26227() {
            return field_24739.method_9545(asState());
        }

        public class_265 method_26218(class_1922 level, class_2338 pos) {
            return method_26172(level, pos, class_3726.method_16194());
        }

        public class_265 method_26172(class_1922 level, class_2338 pos, class_3726 context) {
            return field_24739.method_9530(asState(), level, pos, context);
        }

        public class_265 method_26220(class_1922 level, class_2338 pos) {
            return method_26194(level, pos, class_3726.method_16194());
        }

        public class_265 method_26194(class_1922 level, class_2338 pos, class_3726 context) {
            return field_24739.method_9549(asState(), level, pos, context);
        }

        /** Whether the face can hold something: here, when the collision shape is the full block. */
        public boolean method_26206(class_1922 level, class_2338 pos, class_2350 direction) {
            return method_26220(level, pos) == class_259.method_1077();
        }

        /** Whether an entity inside the block suffocates: a solid, full, opaque block. */
        public boolean method_26228(class_1922 level, class_2338 pos) {
            return field_24739.field_23159 && field_24739.field_23155.canOcclude
                    && method_26220(level, pos) == class_259.method_1077();
        }

        /** Something to stand on: a block with collision that is not air. */
        public boolean method_51367() {
            return field_24739.field_23159 && !method_26215();
        }

        public class_1269 method_26174(class_1937 level, class_1657 player, class_1268 hand, class_3965 hit) {
            return field_24739.method_9534(asState(), level, hit.method_17777(), player, hand, hit);
        }

        public float method_26165(class_1657 player, class_1922 level, class_2338 pos) {
            return field_24739.method_9594(asState(), player, level, pos);
        }

        /** The block's hardness (-1 for unbreakable). */
        public float method_26214(class_1922 level, class_2338 pos) {
            return field_24739.field_23155.destroyTime;
        }

        public boolean method_29291() {
            return field_24739.field_23155.requiresCorrectToolForDrops;
        }

        public void method_26182(class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
            field_24739.method_9615(asState(), level, pos, oldState, movedByPiston);
        }

        public class_2680 method_26191(class_2350 direction, class_2680 neighbour, class_1936 level, class_2338 pos,
                                       class_2338 neighbourPos) {
            return field_24739.method_9559(asState(), direction, neighbour, level, pos, neighbourPos);
        }

        /**
         * Tells the six neighbours that this state now stands at the position: each neighbour's shape
         * is updated (method_26191) and written back with the flags when it changed.
         */
        public void updateNeighbourShapes(class_1936 level, class_2338 pos, int flags) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbourPos = pos.method_10093(direction);
                class_2680 neighbour = level.method_8320(neighbourPos);
                class_2680 updated = neighbour.method_26191(direction.method_10153(), asState(), level, neighbourPos, pos);
                if (updated != neighbour) level.method_8652(neighbourPos, updated, flags);
            }
        }

        public boolean method_26184(class_4538 level, class_2338 pos) {
            return field_24739.method_9558(asState(), level, pos);
        }

        /** Whether the block keeps a block entity (its block is an EntityBlock). */
        public boolean method_31709() {
            return field_24739 instanceof class_2343;
        }

        public class_3620 method_26205(class_1922 level, class_2338 pos) {
            return field_24739.field_23155.mapColor.apply(asState());
        }

        public class_3619 method_26223() {
            return field_24739.field_23155.pushReaction;
        }

        public int method_26213() {
            return field_24739.field_23155.lightEmission.applyAsInt(asState());
        }

        public class_2498 method_26231() {
            return field_24739.field_23155.soundType;
        }
    }
}
