// Stand-in for Minecraft's SimpleParticleType (intermediary class_2400): a particle that carries no data, and is its own options.
package net.minecraft;

import com.mojang.brigadier.StringReader;

/**
 * A particle type with no data that serves as its own options; reading just returns the type.
 */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
    private static final class_2394.class_2395<class_2400> DESERIALIZER = new class_2394.class_2395<>() {
        @Override
        public class_2400 method_10296(class_2396<class_2400> type, StringReader reader) {
            return (class_2400) type;
        }

        @Override
        public class_2400 method_10297(class_2396<class_2400> type, class_2540 buf) {
            return (class_2400) type;
        }
    };

    public class_2400(boolean overrideLimiter) {
        super(overrideLimiter, DESERIALIZER);
    }

    @Override
    public class_2400 method_10295() {
        return this;
    }

    @Override
    public void method_10294(class_2540 buf) {
    }

    @Override
    public String method_10293() {
        return id();
    }
}
