// Stand-in for Satin's ManagedShaderEffect: a post-processing effect read from its JSON file; errored
// when the file is not there. Its uniforms are kept; running it is recorded, with the uniforms it ran with.
package ladysnake.satin.api.managed;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.class_2960;

public final class ManagedShaderEffect {
    private final class_2960 location;
    private final boolean errored;
    private final Map<String, float[]> uniforms = new LinkedHashMap<>();
    private final Map<String, ManagedFramebuffer> targets = new LinkedHashMap<>();
    private int renders;

    ManagedShaderEffect(class_2960 location) {
        this.location = location;
        this.errored = ManagedShaderEffect.class.getClassLoader()
                .getResource("assets/" + location.method_12836() + "/" + location.method_12832()) == null;
    }

    public boolean isErrored() {
        return errored;
    }

    public void setUniformValue(String name, float value) {
        uniforms.put(name, new float[] {value});
    }

    public void setUniformValue(String name, float x, float y) {
        uniforms.put(name, new float[] {x, y});
    }

    public void setUniformValue(String name, float x, float y, float z) {
        uniforms.put(name, new float[] {x, y, z});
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
