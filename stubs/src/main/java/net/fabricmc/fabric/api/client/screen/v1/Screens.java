// Stand-in for Fabric API's Screens: a screen's widget list, where added buttons are drawn and clicked.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;
import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {
    }

    public static List<class_339> getButtons(class_437 screen) {
        return screen.buttons();
    }
}
