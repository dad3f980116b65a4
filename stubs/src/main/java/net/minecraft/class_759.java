// Stand-in for Minecraft's ItemInHandRenderer (intermediary class_759): the first-person hands: each
// hand's item, or the bare main arm, held out before the camera.
package net.minecraft;

public class class_759 {
    public void method_22976(float partialTicks, class_4587 pose, class_4597.class_4598 buffers, class_746 player, int light) {
        float pitch = player.field_6004 + partialTicks * (player.method_36455() - player.field_6004);
        // Swing and equip progress stay zero and no bob turn is applied, so unlike Minecraft these
        // hands never swing, dip when switching items or sway.
        method_3228(player, partialTicks, pitch, class_1268.field_5808, 0.0f, player.method_6047(), 0.0f, pose, buffers, light);
        method_3228(player, partialTicks, pitch, class_1268.field_5810, 0.0f, player.method_6079(), 0.0f, pose, buffers, light);
        buffers.method_22993();
    }

    /** One hand: its item held out on its side, or, in the main hand, the bare arm. */
    private void method_3228(class_742 player, float partialTicks, float pitch, class_1268 hand, float swingProgress, class_1799 stack,
                             float equipProgress, class_4587 pose, class_4597 buffers, int light) {
        boolean main = hand == class_1268.field_5808;
        class_1306 arm = main ? player.method_6068() : player.method_6068().method_5928();
        boolean right = arm == class_1306.field_6183;
        pose.method_22903();
        if (stack.method_7960()) {
            if (main && !player.method_5767()) method_3219(pose, buffers, light, equipProgress, swingProgress, arm);
        } else {
            pose.method_22904((right ? 1 : -1) * 0.56f, -0.52f + equipProgress * -0.6f, -0.72f);
            // Every non-empty stack takes this plain pose; Minecraft gives maps, crossbows and
            // items in use their own.
            class_310.method_1551().method_1480().method_23177(player, stack, right ? class_811.field_4322 : class_811.field_4321, !right,
                    pose, buffers, player.method_37908(), light, class_4608.field_21444, player.method_5628());
        }
        pose.method_22909();
    }

    /** The bare arm, reaching up into view from below, through the player's renderer. */
    private void method_3219(class_4587 pose, class_4597 buffers, int light, float equipProgress, float swingProgress, class_1306 side) {
        boolean right = side != class_1306.field_6182;
        float f = right ? 1.0f : -1.0f;
        pose.method_22904(f * 0.64f, -0.6f + equipProgress * -0.6f, -0.72f);
        pose.method_22907(class_7833.field_40716.rotationDegrees(f * 45.0f));
        pose.method_22904(f * -1.0f, 3.6f, 3.5f);
        pose.method_22907(class_7833.field_40718.rotationDegrees(f * 120.0f));
        pose.method_22907(class_7833.field_40714.rotationDegrees(200.0f));
        pose.method_22907(class_7833.field_40716.rotationDegrees(f * -135.0f));
        pose.method_22904(f * 5.6f, 0.0f, 0.0f);
        class_746 player = class_310.method_1551().field_1724;
        class_1007 renderer = (class_1007) class_310.method_1551().method_1561().method_3953(player);
        if (right) renderer.method_4220(pose, buffers, light, player);
        else renderer.method_4221(pose, buffers, light, player);
    }
}
