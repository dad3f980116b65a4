// Stand-in for Minecraft's PartDefinition (intermediary class_5610): a model part before baking: its
// boxes, its pose and its named children.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5610 {
    private final class_5606 cubes;
    private final class_5603 pose;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(class_5606 cubes, class_5603 pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    /**
     * Keeps the builder itself, so boxes added to it later still bake, unlike Minecraft, which
     * copies the boxes here.
     */
    public class_5610 method_32117(String name, class_5606 cubes, class_5603 pose) {
        class_5610 child = new class_5610(cubes, pose);
        children.put(name, child);
        return child;
    }

    class_630 bake(int texWidth, int texHeight) {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        class_630 part = new class_630(cubes.bake(texWidth, texHeight), baked);
        part.initialPose = pose;
        part.method_32085(pose);
        return part;
    }
}
