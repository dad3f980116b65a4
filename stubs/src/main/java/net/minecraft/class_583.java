// Stand-in for Minecraft's EntityModel (intermediary class_583): a model posed from its entity each
// frame; the start's frame line shows its head, body, arms and legs as posed.
package net.minecraft;

import java.util.List;
import java.util.Map;

public abstract class class_583<T extends class_1297> extends class_3879 {
    /** The parts the frame line gives the turns of, in its order, where a model has them. */
    static final List<String> POSED = List.of("head", "body", "arms", "right_arm", "left_arm", "right_leg", "left_leg");

    public abstract void method_2819(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    /** Its parts named in {@link #POSED}; none unless the model says. */
    Map<String, class_630> posedParts() {
        return Map.of();
    }
}
