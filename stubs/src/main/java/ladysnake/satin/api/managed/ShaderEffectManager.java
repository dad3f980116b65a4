// Stand-in for Satin's ShaderEffectManager: the post-processing effects mods manage, by their file.
package ladysnake.satin.api.managed;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;

public final class ShaderEffectManager {
    private static final ShaderEffectManager INSTANCE = new ShaderEffectManager();

    private final List<ManagedShaderEffect> managed = new ArrayList<>();

    public static ShaderEffectManager getInstance() {
        return INSTANCE;
    }

    public ManagedShaderEffect manage(class_2960 location) {
        ManagedShaderEffect effect = new ManagedShaderEffect(location);
        managed.add(effect);
        return effect;
    }

    /** What each effect that ran since the last call ran with, one line each. */
    public List<String> takeRendered() {
        List<String> rendered = new ArrayList<>();
        for (ManagedShaderEffect effect : managed) {
            String line = effect.takeRendered();
            if (line != null) rendered.add(line);
        }
        return rendered;
    }
}
