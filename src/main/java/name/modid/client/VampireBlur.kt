package name.modid.client

import ladysnake.satin.api.event.ShaderEffectRenderCallback
import ladysnake.satin.api.managed.ManagedFramebuffer
import ladysnake.satin.api.managed.ManagedShaderEffect
import ladysnake.satin.api.managed.ShaderEffectManager

import kotlin.jvm.JvmStatic

import name.modid.TvdVampires

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1921
import net.minecraft.class_310
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_6367

/**
 * The speed blur, as one post effect: the after-images of running vampires are drawn into its
 * `trails` target and smeared out along the screen, and the local player's own speed blurs the
 * view's edges. It also drives the swim pass ([SwimEffects.render]).
 */
@Environment(EnvType.CLIENT)
object VampireBlur {
    private val effect: ManagedShaderEffect = ShaderEffectManager.getInstance()
        .manage(TvdVampires.id("shaders/post/vampire_blur.json"))

    private val trails: ManagedFramebuffer = effect.getTarget("trails")

    /** Set when something is drawn into [trails] this frame, so the pass runs to show it. */
    private var drawnTrails = false

    /** Where the world's depth is kept while a post pass overwrites it. */
    private var depth: class_6367? = null

    /** Faster than this, a vampire is a blur whose name cannot be read. */
    private const val NAMELESS = 0.5f

    fun register() {
        ShaderEffectRenderCallback.EVENT.register { tickDelta ->
            SwimEffects.render(tickDelta)
            render(tickDelta)
        }
    }

    private fun render(tickDelta: Float) {
        val own = class_310.method_1551().field_1724?.let { VampireSpeedEffects.strength(it) } ?: 0f
        if (effect.isErrored || (!drawnTrails && own < 0.01f)) return
        effect.setUniformValue("Strength", own)
        renderKeepingDepth(effect, tickDelta)
        trails.clear()
        drawnTrails = false
    }

    fun clear() {
        drawnTrails = false
    }

    @JvmStatic
    fun hidesName(entity: class_1309): Boolean =
        entity is class_1657 && VampireSpeedEffects.strength(entity) > NAMELESS

    /**
     * A consumer that draws [type] into the blur's trails, or null when the blur cannot run and
     * the caller draws plain copies.
     */
    fun trailConsumer(buffers: class_4597, type: class_1921): class_4588? {
        if (effect.isErrored) return null
        drawnTrails = true
        return buffers.getBuffer(trails.getRenderLayer(type))
    }

    /**
     * Runs a post pass and puts the world's depth back after it, so what is drawn later (the hand,
     * other passes) is still hidden behind the world.
     */
    fun renderKeepingDepth(shader: ManagedShaderEffect, tickDelta: Float) {
        val main = class_310.method_1551().method_1522()
        val kept = depth ?: class_6367(main.field_1482, main.field_1481, true, class_310.field_1703).also { depth = it }
        if (kept.field_1482 != main.field_1482 || kept.field_1481 != main.field_1481)
            kept.method_1234(main.field_1482, main.field_1481, class_310.field_1703)
        kept.method_29329(main)
        shader.render(tickDelta)
        main.method_29329(kept)
    }
}
