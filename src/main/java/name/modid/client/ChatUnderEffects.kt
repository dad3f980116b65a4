/*
 * Draws the chat a second time on top of shader post-effects, but only while VampireSenses or
 * SunGlare is showing and no class_408 screen is open. register() hooks render into Satin's
 * ShaderEffectRenderCallback, so nothing happens until it is called. render clears depth, then
 * swaps in its own orthographic projection and model-view stack for the draw and restores both
 * afterwards. The drawn flag is set only after a complete draw, and takeDrawn hands it to one
 * caller and resets it.
 */
package name.modid.client

import com.mojang.blaze3d.systems.RenderSystem
import ladysnake.satin.api.event.ShaderEffectRenderCallback
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3532
import net.minecraft.class_408
import net.minecraft.class_758
import net.minecraft.class_8251
import org.joml.Matrix4f
import org.lwjgl.opengl.GL11

@Environment(EnvType.CLIENT)
object ChatUnderEffects {
    private var drawn = false

    fun register() {
        ShaderEffectRenderCallback.EVENT.register { tickDelta -> render(tickDelta) }
    }

    /** Returns and resets whether the chat was drawn over the effects this frame. */
    @JvmStatic
    fun takeDrawn(): Boolean {
        // Read-and-reset, so each successful render is reported to only one takeDrawn caller.
        val was = drawn
        drawn = false
        return was
    }

    private fun render(tickDelta: Float) {
        // Reset first, so every early return below leaves the flag false for this frame.
        drawn = false
        val mc = class_310.method_1551()
        if (mc.field_1687 == null || mc.field_1724 == null) return
        if (!VampireSenses.showing && !SunGlare.showing) return
        val screen = mc.field_1755
        if (screen is class_408) return
        if (mc.field_1690.field_1842 && screen == null) return
        val window = mc.method_22683()
        // clear depth so the chat draws on top of the shader effects
        val savedProjection = Matrix4f(RenderSystem.getProjectionMatrix())
        val savedSort = RenderSystem.getVertexSorting()
        RenderSystem.clear(GL11.GL_DEPTH_BUFFER_BIT, class_310.field_1703)
        class_758.method_23792()
        val guiW = window.method_4486()
        val guiH = window.method_4502()
        // Depth range 1000..21000 together with the -11000 z translation below puts GUI depth 0 at
        // eye distance 11000, inside the range.
        RenderSystem.setProjectionMatrix(
            Matrix4f().setOrtho(
                0.0f, (window.method_4489() / window.method_4495()).toFloat(),
                (window.method_4506() / window.method_4495()).toFloat(), 0.0f, 1000.0f, 21000.0f
            ),
            class_8251.field_43361
        )
        val matrices = RenderSystem.getModelViewStack()
        matrices.method_22903()
        matrices.method_34426()
        matrices.method_46416(0.0f, 0.0f, -11000.0f)
        RenderSystem.applyModelViewMatrix()
        val drawContext = class_332(mc, mc.method_22940().method_23000())
        // Pointer position is rescaled to GUI units and floored; e.g. 960 * 480 / 1920 gives 240.
        val mx = class_3532.method_15357(mc.field_1729.method_1603() * guiW / window.method_4480())
        val my = class_3532.method_15357(mc.field_1729.method_1604() * guiH / window.method_4507())
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        mc.field_1705.method_1743().method_1805(drawContext, mc.field_1705.method_1738(), mx, my)
        drawContext.method_51452()
        matrices.method_22909()
        RenderSystem.applyModelViewMatrix()
        RenderSystem.setProjectionMatrix(savedProjection, savedSort)
        // A second depth clear keeps the chat's depth writes from hiding anything drawn after it.
        RenderSystem.clear(GL11.GL_DEPTH_BUFFER_BIT, class_310.field_1703)
        drawn = true
    }
}
