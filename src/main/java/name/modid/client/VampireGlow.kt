package name.modid.client

import ladysnake.satin.api.event.ShaderEffectRenderCallback
import ladysnake.satin.api.managed.ManagedShaderEffect
import ladysnake.satin.api.managed.ShaderEffectManager

import name.modid.TvdVampires
import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310

/**
 * The red glow at the edge of a vampire's own view while their eyes glow, as strong as their eye
 * glow ([Vampirism.eyeGlow]). It eases in and out over a few frames.
 */
@Environment(EnvType.CLIENT)
object VampireGlow {
    private val effect: ManagedShaderEffect = ShaderEffectManager.getInstance()
        .manage(TvdVampires.id("shaders/post/vampire_glow.json"))

    private var strength = 0f

    fun register() {
        ShaderEffectRenderCallback.EVENT.register { tickDelta -> render(tickDelta) }
    }

    private fun render(tickDelta: Float) {
        val player = class_310.method_1551().field_1724
        val target = if (player != null && ClientVampire.localIsVampire() && ClientVampire.eyeMaskOf(player) != null)
            Vampirism.eyeGlow(player) / 100f else 0f
        strength += (target - strength) * 0.1f
        if (strength < 0.01f || effect.isErrored) return
        effect.setUniformValue("Strength", strength)
        effect.render(tickDelta)
    }

    fun clear() {
        strength = 0f
    }
}
