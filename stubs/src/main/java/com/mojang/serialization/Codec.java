// Stand-in for DataFixerUpper's Codec: only the type the mod names (structure codecs), plus a unit
// codec that always yields one value. Nothing here encodes or decodes data.
package com.mojang.serialization;

import java.util.function.Supplier;

public interface Codec<A> {
    /** A codec whose every decode gives the supplied value. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Unit<>(value);
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    /** The plain codec behind unit(). */
    final class Unit<A> implements Codec<A> {
        private final Supplier<A> value;

        private Unit(Supplier<A> value) {
            this.value = value;
        }

        /** The value this codec stands for. */
        public A value() {
            return value.get();
        }
    }
}
