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
 * The vampire senses, as one post effect: [VampireSenses.tick] eases each
 * sense between 0 and 1 from the player's state, and while any of them is
 * showing they are uploaded to the shader as uniforms each frame. The
 * splatter runs down over [SPLATTER_TICKS] ticks.
 */
@Environment(EnvType.CLIENT)
object VampireSenses {
    private val effect: ManagedShaderEffect = ShaderEffectManager.getInstance()
            .manage(TvdVampires.id("shaders/post/vampire_senses.json"))

    private var thirst = 0f
    private var desiccation = 0f
    private var trance = 0f
    private var compelling = 0f
    private var dying = 0f
    private var feeding = 0f

    /** Set to 1 by a sip and decayed each tick. */
    private var gulp = 0f

    private var splatter = 0f
    /**
     * Starts far in the past, so SplatterAge begins at 50 seconds, not near 0.
     */
    private var splatterAt = -1_000
    private var splatterColour = 0x8E0A16
    private var splatterSeed = 0f

    private var dyingSince = -1
    private var ticks = 0

    private const val SPLATTER_TICKS = 150f

    /** False once the shader failed to load. */
    val working get() = !effect.isErrored

    /**
     * Anything under 0.01 counts as faded out, so the shader stops running before the eases reach
     * exactly 0.
     */
    val showing
        get() = working && (thirst >= 0.01f || desiccation >= 0.01f || trance >= 0.01f || compelling >= 0.01f
                || dying >= 0.01f || feeding >= 0.01f || gulp >= 0.01f || splatter >= 0.01f)

    fun register() {
        ShaderEffectRenderCallback.EVENT.register { render(it) }
    }

    /**
     * Moves by one step per tick, clamped to 0..1. For thirst, 0.04 means 25 ticks from 0 to 1.
     */
    private fun approach(value: Float, on: Boolean, step: Float): Float =
            if (on) (value + step).coerceAtMost(1f) else (value - step).coerceAtLeast(0f)

    fun tick(mc: class_310) {
        ticks++
        val player = mc.field_1724
        // Nothing carries over between worlds. ticks keeps counting.
        if (player == null) { clear(); return }

        // Vampirism state bits: 2 thirst, 1 desiccation, 1024 trance, 4096 dying.
        thirst = approach(thirst, Vampirism.hasState(player, 2), 0.04f)
        desiccation = approach(desiccation, Vampirism.hasState(player, 1), 0.03f)
        // A gazer id of 0 or more also holds the trance on.
        trance = approach(
            trance,
            Vampirism.hasState(player, 1024) || ClientVampire.gazerId >= 0,
            0.06f,
        )
        compelling = approach(compelling, CompelMenu.isOpen, 0.08f)
        feeding = approach(
            feeding,
            FeedAnimations.byVampire.containsKey(player.method_5628()),
            0.10f,
        )

        // Dying fades in over 50 ticks from when the state first shows.
        if (Vampirism.hasState(player, 4096)) {
            if (dyingSince < 0) dyingSince = ticks
            // 25 ticks in gives 0.5, and 50 ticks in gives 1.
            dying = ((ticks - dyingSince) / 50f).coerceIn(0f, 1f)
        } else {
            dyingSince = -1
            // Fades out over 10 ticks once the state is gone.
            dying = (dying - 0.1f).coerceAtLeast(0f)
        }
        // A gulp drops below 0.01 after 19 ticks.
        gulp *= 0.78f
        // A splatter runs from 1 to 0 over 150 ticks.
        splatter = (splatter - 1f / SPLATTER_TICKS).coerceAtLeast(0f)
    }

    fun onSip() { gulp = 1f }

    /** Starts a blood splatter in the given RGB colour. */
    fun splatter(colour: Int) {
        splatter = 1f
        splatterAt = ticks
        splatterColour = colour
        // ticks % 1000 keeps the seed between 0 and about 730.
        splatterSeed = (ticks % 1000) * 0.731f
    }

    fun clear() {
        thirst = 0f; desiccation = 0f; trance = 0f; compelling = 0f
        dying = 0f; feeding = 0f; gulp = 0f; splatter = 0f
        // splatterAt, colour and seed stay as they are. The next splatter replaces them.
        dyingSince = -1
    }

    private fun render(tickDelta: Float) {
        // The shader only runs while some sense is showing.
        if (!showing || !working) return

        // Seconds, at 20 ticks a second. tickDelta smooths the value between ticks.
        effect.setUniformValue("Time", (ticks + tickDelta) / 20f)
        effect.setUniformValue("Thirst", thirst)
        effect.setUniformValue("Desiccation", desiccation)
        effect.setUniformValue("Trance", trance)
        effect.setUniformValue("Compelling", compelling)
        effect.setUniformValue("Dying", dying)
        effect.setUniformValue("Feeding", feeding)
        effect.setUniformValue("Gulp", gulp)
        // Eased down within the tick, but held at least 1e-4 so a running splatter never reaches 0
        // before the tick ends it.
        effect.setUniformValue("Splatter",
                if (splatter > 0f) (splatter - tickDelta / SPLATTER_TICKS).coerceAtLeast(1e-4f) else 0f)
        effect.setUniformValue("SplatterAge", (ticks - splatterAt + tickDelta) / 20f)
        // The colour goes up as a vec3 of 0..1 channels.
        effect.setUniformValue("SplatterColour",
                ((splatterColour shr 16) and 0xFF) / 255f,
                ((splatterColour shr 8) and 0xFF) / 255f,
                (splatterColour and 0xFF) / 255f)
        effect.setUniformValue("SplatterSeed", splatterSeed)
        effect.render(tickDelta)
    }
}
