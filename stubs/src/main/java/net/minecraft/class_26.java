// Stand-in for Minecraft's DimensionDataStorage (intermediary class_26): a level's saved data by name.
// Saving writes each changed entry's tag into the world's store, which outlives the server for as long
// as the process runs, so a server started again on the same world loads it back.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    /** Saved tags by world name, then by data name. */
    private static final Map<String, Map<String, class_2487>> WORLDS = new ConcurrentHashMap<>();

    private final Map<String, class_2487> saved;
    private final Map<String, class_18> cache = new HashMap<>();

    public class_26(String world) {
        this.saved = WORLDS.computeIfAbsent(world, w -> new ConcurrentHashMap<>());
    }

    /** The data of that name: the loaded one, else loaded from its saved tag, else made new (and kept). */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> load, Supplier<T> create, String name) {
        class_18 data = cache.get(name);
        if (data == null) {
            class_2487 tag = saved.get(name);
            data = tag != null ? load.apply(tag) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every changed entry into the world's store. */
    public void method_125() {
        for (Map.Entry<String, class_18> entry : cache.entrySet()) {
            if (!entry.getValue().method_79()) continue;
            saved.put(entry.getKey(), entry.getValue().method_75(new class_2487()));
            entry.getValue().method_78(false);
        }
    }
}
