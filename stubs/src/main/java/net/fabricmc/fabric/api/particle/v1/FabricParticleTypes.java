// Stand-in for Fabric API's FabricParticleTypes: makes particle types for mods to register, simple
// ones (no data) and complex ones (options read and written by a deserializer).
package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2400;

public final class FabricParticleTypes {
    private FabricParticleTypes() {
    }

    public static class_2400 simple() {
        return simple(false);
    }

    /** alwaysSpawn: shown even when the particle setting says fewer. */
    public static class_2400 simple(boolean alwaysSpawn) {
        return new class_2400(alwaysSpawn);
    }

    public static <T extends class_2394> class_2396<T> complex(class_2394.class_2395<T> factory) {
        return complex(false, factory);
    }

    public static <T extends class_2394> class_2396<T> complex(boolean alwaysSpawn, class_2394.class_2395<T> factory) {
        return new class_2396<T>(alwaysSpawn, factory) {
        };
    }
}
