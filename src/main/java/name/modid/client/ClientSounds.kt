package name.modid.client

import name.modid.vampire.ModSounds
import name.modid.vampire.VampireSettings

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1109
import net.minecraft.class_310
import net.minecraft.class_3417

/** Sounds played on this side only. */
@Environment(EnvType.CLIENT)
object ClientSounds {
    /** A sample of the chosen sound style: the drink of a feed, the mod's own or the classic one. */
    fun preview() {
        val sound = if (ClientVampire.settings.soundStyle == VampireSettings.SOUNDS_CLASSIC) class_3417.field_20614
            else ModSounds.GULP
        class_310.method_1551().method_1483().method_4873(class_1109.method_4757(sound, 1f, 0.8f))
    }
}
