package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185

/**
 * The inventory screen's way into the vampire menu: a small framed blood drop the size of the
 * recipe book button, beside which it sits.
 */
@Environment(EnvType.CLIENT)
class VampireMenuButton(x: Int, y: Int, onPress: class_4185.class_4241) : class_4185(
    x, y, 20, 18, class_2561.method_43471("gui.tvd-vampires.open_menu"), onPress, class_4185.field_40754,
) {
    override fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
        val theme = VampireUi.BLOOD
        VampireUi.drawFrame(graphics, method_46426(), method_46427(), field_22758, field_22759, theme, field_22762, field_22763)
        VampireArt.drop(graphics, method_46426() + 10, method_46427() + 11, 3,
            if (field_22762) theme.rimHover else theme.accent, 0xC0FFC0C8.toInt())
    }
}
