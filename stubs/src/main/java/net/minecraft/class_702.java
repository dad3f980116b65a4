// Stand-in for Minecraft's ParticleEngine (intermediary class_702): the client's particles, made by the
// provider of their type and ticked until they die. A type with no provider here (the game's own
// particles) gets a plain sprite particle.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

public class class_702 {
    private static final Map<class_2396<?>, Supplier<? extends class_707<?>>> PROVIDERS = new LinkedHashMap<>();

    private final Map<class_2396<?>, class_707<?>> providers = new HashMap<>();
    /** The living particles, with the type each was made for. */
    private final Map<class_703, class_2396<?>> particles = new LinkedHashMap<>();

    /** Gives a particle type its provider, made when the first particle of the type is. */
    public static <T extends class_2394> void register(class_2396<T> type, Supplier<class_707<T>> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_703 method_3056(class_2394 options, double x, double y, double z, double xd, double yd, double zd) {
        class_707 provider = providers.computeIfAbsent(options.method_10295(), type -> PROVIDERS.containsKey(type) ? PROVIDERS.get(type).get()
                : (o, level, px, py, pz, dx, dy, dz) -> new class_4003(level, px, py, pz, dx, dy, dz) {
                    @Override
                    public class_3999 method_18122() {
                        return class_3999.field_17829;
                    }
                });
        class_703 particle = provider.method_3090(options, class_310.method_1551().field_1687, x, y, z, xd, yd, zd);
        if (particle != null) particles.put(particle, options.method_10295());
        return particle;
    }

    public void method_3057() {
        particles.keySet().forEach(class_703::method_3070);
        particles.keySet().removeIf(particle -> particle.removed);
    }

    /** How many particles of each type there are, e.g. "minecraft:bubble ×3". */
    public String describe() {
        Map<String, Integer> counts = new TreeMap<>();
        particles.values().forEach(type -> counts.merge(type.id(), 1, Integer::sum));
        return counts.entrySet().stream().map(e -> e.getKey() + " ×" + e.getValue()).reduce((a, b) -> a + ", " + b).orElse("");
    }
}
