// Stand-in for Minecraft's Options (intermediary class_315): the vanilla controls the mod and the
// start use (moving among them), the volume set for each sound category, whether the HUD is
// hidden, and the camera type.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * Key mappings, camera type and per-category volumes the client reads; nothing is loaded from or
 * saved to a file, unlike Minecraft's Options.
 */
public class class_315 {
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
    public final class_304 field_1822 = new class_304("key.inventory", 69, "key.categories.inventory");
    public final class_304 field_1824 = new class_304("key.togglePerspective", 294, "key.categories.misc");
    public final class_304[] field_1852 = new class_304[9];
    public final class_304 field_1894 = new class_304("key.forward", 87, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", 65, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", 83, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", 68, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
    public final class_304 field_1867 = new class_304("key.sprint", 341, "key.categories.movement");
    public boolean field_1842;
    private class_5498 cameraType = class_5498.field_26664;
    private final Map<class_3419, Float> volumes = new EnumMap<>(class_3419.class);

    public class_315() {
        for (int i = 0; i < 9; i++) field_1852[i] = new class_304("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory");
    }

    public class_5498 method_31044() {
        return cameraType;
    }

    public void method_31043(class_5498 type) {
        this.cameraType = type;
    }

    /**
     * Nothing fills the map, so each category gives 1.0.
     */
    public float method_1630(class_3419 source) {
        return volumes.getOrDefault(source, 1.0F);
    }
}
