// Stand-in for Minecraft's DamageSources (intermediary class_8109): makes damage sources of the damage types in a level's registry; also fills that registry with the vanilla damage types and those of data/<namespace>/damage_type/*.json on the class path, as the game's data load does.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.fabricmc.fabric.impl.resource.loader.ClasspathResources;

public class class_8109 {
    private static boolean registered;

    private final class_2378<class_8110> damageTypes;

    public class_8109(class_2378<class_8110> damageTypes) {
        this.damageTypes = damageTypes;
        registerDamageTypes(damageTypes);
    }

    /** Registers the vanilla damage types and every data pack damage type on the class path, once. */
    public static synchronized void registerDamageTypes(class_2378<class_8110> registry) {
        // The flag is static, so only the first registry handed to any instance is filled, and a
        // later, different registry gets nothing.
        if (registered) return;
        registered = true;
        class_8111.bootstrap((key, type) -> {
            if (!registry.method_10250(key.method_29177())) class_2378.method_39197(registry, key, type);
        });
        for (String namespace : ClasspathResources.namespaces("data")) {
            String folder = "data/" + namespace + "/damage_type";
            for (String file : jsonFiles(folder)) {
                class_2960 id = new class_2960(namespace, file.substring(0, file.length() - ".json".length()));
                // An id that is already registered is skipped, so a data pack file cannot replace
                // a vanilla damage type here, where in the game a higher data pack overrides the
                // vanilla one.
                if (registry.method_10250(id)) continue;
                List<JsonElement> copies = ClasspathResources.readAllJson(folder + "/" + file);
                if (copies.isEmpty()) continue;
                JsonObject json = copies.get(copies.size() - 1).getAsJsonObject();
                // Missing fields fall back to the id and zero here, where the game's damage type
                // codec requires message_id, scaling and exhaustion; scaling, effects and
                // death_message_type are not read at all.
                String msgId = json.has("message_id") ? json.get("message_id").getAsString() : id.toString();
                float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F;
                class_2378.method_39197(registry, class_5321.method_29179(class_7924.field_42534, id), new class_8110(msgId, exhaustion));
            }
        }
    }

    /** The names of the .json files directly in a class path folder, in every copy of it. */
    static Set<String> jsonFiles(String folder) {
        Set<String> names = new TreeSet<>();
        for (URL url : ClasspathResources.all(folder)) {
            try {
                if (url.getProtocol().equals("file")) {
                    try (var children = Files.list(Path.of(url.toURI()))) {
                        children.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".json")).forEach(names::add);
                    }
                } else if (url.getProtocol().equals("jar")) {
                    URLConnection connection = url.openConnection();
                    if (connection instanceof JarURLConnection jarConnection) {
                        jarConnection.setUseCaches(false);
                        try (JarFile jar = jarConnection.getJarFile()) {
                            Enumeration<JarEntry> entries = jar.entries();
                            while (entries.hasMoreElements()) {
                                String name = entries.nextElement().getName();
                                if (name.startsWith(folder + "/") && name.endsWith(".json") && name.indexOf('/', folder.length() + 1) < 0) {
                                    names.add(name.substring(folder.length() + 1));
                                }
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                // An unreadable copy of the folder holds nothing we can use.
            }
        }
        return names;
    }

    public class_1282 source(class_5321<class_8110> key) {
        return new class_1282(damageTypes.method_40290(key));
    }

    public class_1282 source(class_5321<class_8110> key, class_1297 entity) {
        return new class_1282(damageTypes.method_40290(key), entity);
    }

    public class_1282 source(class_5321<class_8110> key, class_1297 direct, class_1297 causing) {
        return new class_1282(damageTypes.method_40290(key), direct, causing);
    }

    public class_1282 inFire() {
        return source(class_8111.IN_FIRE);
    }

    public class_1282 onFire() {
        return source(class_8111.ON_FIRE);
    }

    public class_1282 lava() {
        return source(class_8111.LAVA);
    }

    public class_1282 inWall() {
        return source(class_8111.IN_WALL);
    }

    public class_1282 drown() {
        return source(class_8111.DROWN);
    }

    public class_1282 starve() {
        return source(class_8111.STARVE);
    }

    public class_1282 method_48827() {
        return source(class_8111.FALL);
    }

    public class_1282 outOfWorld() {
        return source(class_8111.OUT_OF_WORLD);
    }

    public class_1282 generic() {
        return source(class_8111.GENERIC);
    }

    public class_1282 genericKill() {
        return source(class_8111.GENERIC_KILL);
    }

    public class_1282 magic() {
        return source(class_8111.MAGIC);
    }

    public class_1282 wither() {
        return source(class_8111.WITHER);
    }

    /** A mob's melee blow. */
    public class_1282 method_48812(class_1309 mob) {
        return source(class_8111.field_42319, mob);
    }

    public class_1282 noAggroMobAttack(class_1309 mob) {
        return source(class_8111.field_42360, mob);
    }

    /** A player's melee blow. */
    public class_1282 method_48802(class_1657 player) {
        return source(class_8111.field_42320, player);
    }

    public class_1282 thrown(class_1297 projectile, class_1297 thrower) {
        return source(class_8111.THROWN, projectile, thrower);
    }

    public class_1282 indirectMagic(class_1297 direct, class_1297 causing) {
        return source(class_8111.INDIRECT_MAGIC, direct, causing);
    }
}
