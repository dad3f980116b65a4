// Stand-in for Satin's ManagedShaderEffect: a post-processing effect read from its JSON file and the
// programs its passes name (shaders/program/<name>.json and the shaders those name); errored when one
// of them is not there. Vanilla's own programs and shaders are not held here, so those of the
// minecraft namespace are taken as there. A uniform is kept only when a program declares it (else it
// reaches no program, as in the real one); running it is recorded, with the uniforms it ran with.
package ladysnake.satin.api.managed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.class_2960;

public final class ManagedShaderEffect {
    private final class_2960 location;
    private final boolean errored;
    private final Set<String> declared = new HashSet<>();
    private final Map<String, float[]> uniforms = new LinkedHashMap<>();
    private final Map<String, ManagedFramebuffer> targets = new LinkedHashMap<>();
    private int renders;

    ManagedShaderEffect(class_2960 location) {
        this.location = location;
        this.errored = !load();
    }

    /** Reads the post chain and each program its passes name, gathering their uniforms; false if one is missing. */
    private boolean load() {
        JsonObject chain = read(location);
        if (chain == null) return false;
        for (JsonElement pass : chain.getAsJsonArray("passes")) {
            class_2960 name = new class_2960(pass.getAsJsonObject().get("name").getAsString());
            if (name.method_12836().equals("minecraft")) continue;
            JsonObject program = read(new class_2960(name.method_12836(), "shaders/program/" + name.method_12832() + ".json"));
            if (program == null || !shader(program.get("vertex").getAsString(), ".vsh")
                    || !shader(program.get("fragment").getAsString(), ".fsh")) return false;
            for (JsonElement uniform : program.getAsJsonArray("uniforms"))
                declared.add(uniform.getAsJsonObject().get("name").getAsString());
        }
        return true;
    }

    private static JsonObject read(class_2960 file) {
        InputStream in = ManagedShaderEffect.class.getClassLoader()
                .getResourceAsStream("assets/" + file.method_12836() + "/" + file.method_12832());
        if (in == null) return null;
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static boolean shader(String name, String extension) {
        class_2960 id = new class_2960(name);
        return id.method_12836().equals("minecraft") || ManagedShaderEffect.class.getClassLoader()
                .getResource("assets/" + id.method_12836() + "/shaders/program/" + id.method_12832() + extension) != null;
    }

    public boolean isErrored() {
        return errored;
    }

    public void setUniformValue(String name, float value) {
        set(name, new float[] {value});
    }

    public void setUniformValue(String name, float x, float y) {
        set(name, new float[] {x, y});
    }

    public void setUniformValue(String name, float x, float y, float z) {
        set(name, new float[] {x, y, z});
    }

    private void set(String name, float[] values) {
        if (declared.contains(name)) uniforms.put(name, values);
    }

    public ManagedFramebuffer getTarget(String name) {
        return targets.computeIfAbsent(name, ManagedFramebuffer::new);
    }

    public void render(float tickDelta) {
        renders++;
    }

    /** The effect with its uniforms if it ran since the last call, else null. */
    String takeRendered() {
        if (renders == 0) return null;
        renders = 0;
        return location + uniforms.entrySet().stream()
                .map(u -> " " + u.getKey() + "=" + Arrays.toString(u.getValue()))
                .collect(Collectors.joining(","));
    }
}
