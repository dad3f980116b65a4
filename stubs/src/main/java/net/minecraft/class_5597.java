// Stand-in for Minecraft's HierarchicalModel (intermediary class_5597): a model drawn as one root part
// whose descendants are found by name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public abstract class class_5597<E extends class_1297> extends class_583<E> {
    public abstract class_630 method_32008();

    /** The first part anywhere under the root with that name. */
    public Optional<class_630> method_41909(String name) {
        return method_32008().method_32088().filter(part -> part.method_41919(name)).findFirst().map(part -> part.method_32086(name));
    }

    @Override
    Map<String, class_630> posedParts() {
        Map<String, class_630> parts = new HashMap<>();
        for (String name : POSED) method_41909(name).ifPresent(part -> parts.put(name, part));
        return parts;
    }

    @Override
    public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        method_32008().method_22699(pose, consumer, light, overlay, red, green, blue, alpha);
    }
}
