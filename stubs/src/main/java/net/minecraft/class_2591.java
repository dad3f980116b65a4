// Stand-in for Minecraft's BlockEntityType (intermediary class_2591), with its Builder (class_2592) and factory (class_5559): how a kind of block entity is made, and for which blocks.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> field_11914 = class_2378.method_10230(class_7923.field_41181,
            new class_2960("chest"), class_2592.method_20528(class_2595::new, class_2246.field_10034).method_11034(null));

    private final class_5559<? extends T> factory;
    private final Set<class_2248> validBlocks;

    public class_2591(class_5559<? extends T> factory, Set<class_2248> validBlocks) {
        this.factory = factory;
        this.validBlocks = Set.copyOf(validBlocks);
    }

    /** Makes sure the vanilla block entity types are registered. */
    public static void bootstrap() {
    }

    /** The id the type is registered under, or null. */
    public static class_2960 method_11033(class_2591<?> type) {
        return class_7923.field_41181.method_10221(type);
    }

    /** A new block entity of this type at the position. */
    public T method_11032(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    /** Whether a block of this state may hold this type of block entity. */
    public boolean method_20526(class_2680 state) {
        return validBlocks.contains(state.method_26204());
    }

    @Override
    public String toString() {
        return "BlockEntityType{" + method_11033(this) + "}";
    }

    /** Stand-in for BlockEntityType.BlockEntitySupplier. */
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    /** Stand-in for BlockEntityType.Builder. */
    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> validBlocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... validBlocks) {
            return new class_2592<>(factory, Set.of(validBlocks));
        }

        /** The type; its data-fixer type (unused here, so any value) is ignored. */
        public class_2591<T> method_11034(Object dataFixerType) {
            return new class_2591<>(factory, validBlocks);
        }
    }
}
