// Stand-in for Minecraft's TagKey (intermediary class_6862): a named set of registry entries. Its
// members are read from data/<namespace>/tags/<registry folder>/<path>.json on the class path (every
// copy, "replace" honoured, "#other" tags followed); membership is asked by id or by value.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.impl.resource.loader.ClasspathResources;

public final class class_6862<T> {
    private static final Map<String, Set<class_2960>> LOADED = new HashMap<>();

    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 location;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 location) {
        return new class_6862<>(registry, location);
    }

    public class_5321<? extends class_2378<T>> comp_326() {
        return registry;
    }

    public class_2960 comp_327() {
        return location;
    }

    /** Whether the entry of that id is in this tag. */
    public boolean contains(class_2960 id) {
        return members().contains(id);
    }

    /** Whether a registered value is in this tag (its id looked up in its registry). */
    public boolean containsValue(T value) {
        class_2960 id = class_5455.shared().method_30530(registry).method_10221(value);
        return id != null && contains(id);
    }

    /** The ids of every entry in this tag. */
    public Set<class_2960> members() {
        synchronized (LOADED) {
            return Set.copyOf(resolve(folder(registry.method_29177()), location, new HashSet<>()));
        }
    }

    /** The tags folder of a registry; the oldest registries use plural names. */
    private static String folder(class_2960 registryName) {
        String path = registryName.method_12832();
        return switch (path) {
            case "block", "item", "entity_type", "fluid", "game_event" -> path + "s";
            default -> path;
        };
    }

    private static Set<class_2960> resolve(String folder, class_2960 tag, Set<class_2960> visiting) {
        String cacheKey = folder + "|" + tag;
        Set<class_2960> cached = LOADED.get(cacheKey);
        if (cached != null) return cached;
        Set<class_2960> members = new HashSet<>();
        if (!visiting.add(tag)) return members;
        String path = "data/" + tag.method_12836() + "/tags/" + folder + "/" + tag.method_12832() + ".json";
        for (JsonElement file : ClasspathResources.readAllJson(path)) {
            JsonObject object = file.getAsJsonObject();
            if (object.has("replace") && object.get("replace").getAsBoolean()) members.clear();
            if (!object.has("values")) continue;
            for (JsonElement value : object.getAsJsonArray("values")) {
                String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (entry.startsWith("#")) members.addAll(resolve(folder, new class_2960(entry.substring(1)), visiting));
                else members.add(new class_2960(entry));
            }
        }
        visiting.remove(tag);
        LOADED.put(cacheKey, members);
        return members;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_6862<?> that && registry == that.registry && location.equals(that.location);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + location.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.method_29177() + " / " + location + "]";
    }
}
