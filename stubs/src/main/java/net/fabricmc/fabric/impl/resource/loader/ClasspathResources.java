// Stand-in for Fabric's resource loading: finds assets/ and data/ files of every mod (and of the
// stand-in game) on the class path, the way the game's resource manager finds them in packs.
package net.fabricmc.fabric.impl.resource.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ClasspathResources {
    private ClasspathResources() {
    }

    private static ClassLoader loader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ClasspathResources.class.getClassLoader();
    }

    /** Every copy of a resource (e.g. "assets/tvd-vampires/lang/en_us.json") on the class path. */
    public static List<URL> all(String path) {
        try {
            return Collections.list(loader().getResources(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every copy of a JSON resource, parsed, in class path order. */
    public static List<JsonElement> readAllJson(String path) {
        List<JsonElement> result = new ArrayList<>();
        for (URL url : all(path)) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                result.add(JsonParser.parseReader(reader));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read " + url, e);
            }
        }
        return result;
    }

    /** The namespaces (folder names) directly under a root folder such as "assets" or "data". */
    public static Set<String> namespaces(String root) {
        Set<String> result = new TreeSet<>();
        for (URL url : all(root)) collectChildren(url, root, result);
        // Class path entries whose folders have no directory entries (some jars) are scanned too.
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            File file = new File(entry);
            if (file.isDirectory()) listFolder(file.toPath().resolve(root), result);
            else if (file.isFile() && entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    listJar(jar, root, result);
                } catch (IOException ignored) {
                    // Not a readable jar: nothing of ours in it.
                }
            }
        }
        return result;
    }

    private static void collectChildren(URL url, String root, Set<String> into) {
        try {
            if (url.getProtocol().equals("file")) {
                listFolder(Path.of(url.toURI()), into);
            } else if (url.getProtocol().equals("jar")) {
                URLConnection connection = url.openConnection();
                if (connection instanceof JarURLConnection jarConnection) {
                    jarConnection.setUseCaches(false);
                    try (JarFile jar = jarConnection.getJarFile()) {
                        listJar(jar, root, into);
                    }
                }
            }
        } catch (IOException | URISyntaxException ignored) {
            // An unreadable entry holds nothing we can use.
        }
    }

    private static void listFolder(Path folder, Set<String> into) {
        if (!Files.isDirectory(folder)) return;
        try (var children = Files.list(folder)) {
            children.filter(Files::isDirectory).forEach(child -> into.add(child.getFileName().toString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void listJar(JarFile jar, String root, Set<String> into) {
        String prefix = root + "/";
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (!name.startsWith(prefix)) continue;
            int slash = name.indexOf('/', prefix.length());
            if (slash > prefix.length()) into.add(name.substring(prefix.length(), slash));
        }
    }
}
