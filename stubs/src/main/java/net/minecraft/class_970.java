// Stand-in for Minecraft's HumanoidArmorLayer (intermediary class_970): worn armour pieces drawn on
// armour models posed as the wearer's model: the leggings on the inner one, the rest on the outer,
// in the texture of the piece's material.
package net.minecraft;

import java.util.List;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private final A inner, outer;

    public class_970(class_3883<T, M> renderer, A inner, A outer, class_1092 modelManager) {
        super(renderer);
        this.inner = inner;
        this.outer = outer;
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffers, int light, T entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        for (class_1304 slot : List.of(class_1304.field_6174, class_1304.field_6172, class_1304.field_6166, class_1304.field_6169)) {
            class_1799 stack = entity.method_6118(slot);
            if (!(stack.method_7909() instanceof class_1738 armour) || armour.method_7685() != slot) continue;
            boolean legs = slot == class_1304.field_6172;
            A model = legs ? inner : outer;
            M worn = method_17165();
            List<class_630> from = List.of(worn.field_3398, worn.field_3394, worn.field_3391, worn.field_3401, worn.field_27433, worn.field_3392, worn.field_3397);
            List<class_630> to = List.of(model.field_3398, model.field_3394, model.field_3391, model.field_3401, model.field_27433, model.field_3392, model.field_3397);
            for (int i = 0; i < to.size(); i++) to.get(i).method_17138(from.get(i));
            // Head: head and hat; chest: body and arms; legs: body and legs; feet: legs.
            boolean head = slot == class_1304.field_6169, chest = slot == class_1304.field_6174, feet = slot == class_1304.field_6166;
            model.field_3398.field_3665 = head;
            model.field_3394.field_3665 = head;
            model.field_3391.field_3665 = chest || legs;
            model.field_3401.field_3665 = chest;
            model.field_27433.field_3665 = chest;
            model.field_3392.field_3665 = legs || feet;
            model.field_3397.field_3665 = legs || feet;
            String item = class_7923.field_41178.method_10221(armour).method_12832();
            class_2960 texture = new class_2960("textures/models/armor/" + item.substring(0, item.lastIndexOf('_')) + "_layer_" + (legs ? 2 : 1) + ".png");
            model.method_2828(pose, buffers.getBuffer(class_1921.method_23578(texture)), light, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
