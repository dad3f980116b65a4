// Stand-in for Minecraft's Language (intermediary class_2477): the English translations, read from
// every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.impl.resource.loader.ClasspathResources;

public class class_2477 {
    private static final String LANGUAGE = "en_us";

    private static volatile class_2477 instance;

    private final Map<String, String> translations;

    private class_2477(Map<String, String> translations) {
        this.translations = translations;
    }

    public static class_2477 method_10517() {
        class_2477 language = instance;
        if (language == null) {
            synchronized (class_2477.class) {
                if (instance == null) instance = load();
                language = instance;
            }
        }
        return language;
    }

    private static class_2477 load() {
        Map<String, String> translations = new HashMap<>();
        for (String namespace : ClasspathResources.namespaces("assets")) {
            for (JsonElement file : ClasspathResources.readAllJson("assets/" + namespace + "/lang/" + LANGUAGE + ".json")) {
                if (!file.isJsonObject()) continue;
                JsonObject object = file.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    // Values are kept as written, and non-string values are skipped; Minecraft
                    // rewrites %d and %f style placeholders to %s on load and fails on a
                    // non-string value.
                    if (entry.getValue().isJsonPrimitive()) translations.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        return new class_2477(translations);
    }

    /** The translation of a key, or the key itself when there is none. */
    public String method_4679(String key) {
        return translations.getOrDefault(key, key);
    }

    public String method_48307(String key, String fallback) {
        return translations.getOrDefault(key, fallback);
    }

    public boolean method_4678(String key) {
        return translations.containsKey(key);
    }
}
