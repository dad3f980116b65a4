// Stand-in for Fabric API's ColorProviderRegistry: the colour provider of each item (Fabric's has
// blocks too), by what it colours.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.class_1935;
import net.minecraft.class_326;

public final class ColorProviderRegistry<T, P> {
    /** An item is known by its item, whichever of it (a block or the item) names it. */
    public static final ColorProviderRegistry<class_1935, class_326> ITEM = new ColorProviderRegistry<>(class_1935::method_8389);

    private final Map<Object, P> providers = new HashMap<>();
    private final Function<T, Object> key;

    private ColorProviderRegistry(Function<T, Object> key) {
        this.key = key;
    }

    @SafeVarargs
    public final void register(P provider, T... objects) {
        for (T object : objects) providers.put(key.apply(object), provider);
    }

    public P get(T object) {
        return providers.get(key.apply(object));
    }
}
