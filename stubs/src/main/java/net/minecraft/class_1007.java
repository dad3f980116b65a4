// Stand-in for Minecraft's PlayerRenderer (intermediary class_1007): players on the wide or slim player
// model in their skin, with their armour; also the first-person arms.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(context.method_32167(slim ? class_5602.field_27581 : class_5602.field_27577), slim), 0.5f);
        method_4046(new class_970<>(this, new class_572<>(context.method_32167(class_5602.field_27579)),
                new class_572<>(context.method_32167(class_5602.field_27580)), context.method_48481()));
    }

    @Override
    public class_2960 method_3931(class_742 player) {
        return player.method_3117();
    }

    public void method_4220(class_4587 pose, class_4597 buffers, int light, class_742 player) {
        method_23205(pose, buffers, light, player, field_4737.field_3401, field_4737.field_3486);
    }

    public void method_4221(class_4587 pose, class_4597 buffers, int light, class_742 player) {
        method_23205(pose, buffers, light, player, field_4737.field_27433, field_4737.field_3484);
    }

    /** One first-person arm and its sleeve, posed at rest and pointing down the arm. */
    private void method_23205(class_4587 pose, class_4597 buffers, int light, class_742 player, class_630 arm, class_630 sleeve) {
        class_591<class_742> model = method_4038();
        model.method_17087(player, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        arm.field_3654 = 0.0f;
        arm.method_22698(pose, buffers.getBuffer(class_1921.method_23578(player.method_3117())), light, class_4608.field_21444);
        sleeve.field_3654 = 0.0f;
        sleeve.method_22698(pose, buffers.getBuffer(class_1921.method_23580(player.method_3117())), light, class_4608.field_21444);
    }
}
