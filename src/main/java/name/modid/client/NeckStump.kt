/*
 * Builds the stump's part tree once, lazily, and draws it by name under a pushed and scaled pose,
 * so the scale never reaches the caller. The cubes reach toward negative Y, the side the stump
 * layer turns into the head. Cap, sinew and throat are drawn only when a blood colour is given,
 * cap and sinew tinted from it, while the spine is shaded only by a grey brightness factor.
 */
package name.modid.client

import name.modid.TvdVampires
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_5603
import net.minecraft.class_5606
import net.minecraft.class_5607
import net.minecraft.class_5609
import net.minecraft.class_630

/**
 * The neck-stump model: a cap over the open neck, sinew and throat below
 * it, and a bone spine with spurs.
 */
@Environment(EnvType.CLIENT)
object NeckStump {

    /**
     * The texture offsets used in build assume this sheet is 64 by 32, the size passed when
     * baking.
     */
    private val TEXTURE = TvdVampires.id("textures/entity/neck_stump.png")

    /**
     * Lazy, so the mesh is baked on the first draw and that one tree serves every later call;
     * render finds parts by name, so the names in build and render must match.
     */
    private val model by lazy { build() }

    private fun build(): class_630 {
        val mesh = class_5609()
        val root = mesh.method_32111()

        // The cap is a 7 by 1 by 5 slab, with a thinner 5.2 by 0.6 by 4.2 layer on its head side.
        root.method_32117(
            "cap",
            class_5606.method_32108()
                .method_32101(0, 0).method_32097(-3.5f, -0.8f, -2.5f, 7f, 1f, 5f)
                .method_32101(0, 7).method_32097(-2.6f, -1.3f, -2.1f, 5.2f, 0.6f, 4.2f),
            class_5603.field_27701
        )
        // Five thin strands at scattered x and z, all sharing the texture patch at (0, 16).
        root.method_32117(
            "sinew",
            class_5606.method_32108()
                .method_32101(0, 16).method_32097(-2.4f, -2.3f, -0.4f, 0.6f, 1.6f, 0.6f)
                .method_32101(0, 16).method_32097(1.7f, -2.0f, -0.9f, 0.6f, 1.2f, 0.6f)
                .method_32101(0, 16).method_32097(-1.4f, -1.9f, -1.6f, 0.5f, 1.0f, 0.5f)
                .method_32101(0, 16).method_32097(1.0f, -2.5f, 0.4f, 0.5f, 1.5f, 0.5f)
                .method_32101(0, 16).method_32097(-2.0f, -1.8f, 1.2f, 0.7f, 0.9f, 0.6f),
            class_5603.field_27701
        )
        root.method_32117(
            "throat",
            class_5606.method_32108()
                .method_32101(24, 16).method_32097(-0.9f, -1.6f, -2.3f, 1.8f, 0.9f, 1.5f),
            class_5603.field_27701
        )
        // The spine is kept because the spurs are added as its children and so follow its pose.
        val spine = root.method_32117(
            "spine",
            class_5606.method_32108()
                .method_32101(32, 0).method_32097(-1f, -2.6f, 0.2f, 2f, 1.3f, 1.7f)
                .method_32101(48, 0).method_32097(-0.85f, -3f, 0.3f, 1.7f, 0.4f, 1.5f)
                .method_32101(32, 0).method_32097(-0.9f, -4.2f, 0.35f, 1.8f, 1.2f, 1.5f)
                .method_32101(48, 0).method_32097(-0.75f, -4.55f, 0.45f, 1.5f, 0.35f, 1.3f)
                .method_32101(32, 0).method_32097(-0.8f, -5.5f, 0.5f, 1.6f, 0.95f, 1.2f)
                .method_32101(32, 8).method_32097(-2f, -2.2f, 0.7f, 4f, 0.5f, 0.6f)
                .method_32101(32, 8).method_32097(-1.8f, -3.8f, 0.8f, 3.6f, 0.45f, 0.55f)
                .method_32101(32, 8).method_32097(-1.6f, -5.2f, 0.85f, 3.2f, 0.4f, 0.5f)
                .method_32101(48, 8).method_32097(-0.6f, -6.2f, 0.6f, 0.4f, 0.75f, 0.4f)
                .method_32101(48, 8).method_32097(0.15f, -6f, 0.95f, 0.35f, 0.55f, 0.35f)
                .method_32101(48, 8).method_32097(-0.2f, -5.85f, 1.3f, 0.3f, 0.4f, 0.3f)
                .method_32101(40, 16).method_32097(-0.3f, -5.65f, 0.95f, 0.6f, 0.2f, 0.5f),
            class_5603.field_27701
        )
        // one spur per height in ys, tilted back and each shorter than the last
        val ys = floatArrayOf(-1.9f, -3.55f, -5.00f)
        for (i in 0 until 3) {
            // Traced, the spurs sit at y -1.9, -3.55 and -5.0 with lengths 1.7, 1.5 and 1.3, each
            // offset 1.75 along z and tilted 0.55 radians about X.
            spine.method_32117(
                "spur$i",
                class_5606.method_32108()
                    .method_32101(32, 8)
                    .method_32097(-0.35f, -0.3f, 0f, 0.7f, 0.6f, 1.7f - i * 0.2f),
                class_5603.method_32091(0f, ys[i], 1.75f, 0.55f, 0f, 0f)
            )
        }
        return class_5607.method_32110(mesh, 64, 32).method_32109()
    }

    /**
     * Draw the stump at [scale]. With a [colour], the cap (and, with
     * [spine], the sinew and throat) is drawn, tinted from that colour;
     * with none, they are skipped. With [spine] the bone spine is drawn,
     * its brightness scaled by [boneTint].
     */
    fun render(
        poseStack: class_4587,
        buffer: class_4597,
        light: Int,
        scale: Float,
        colour: Int?,
        spine: Boolean = true,
        boneTint: Float = 1f,
    ) {
        poseStack.method_22903()
        // The stump layer passes head width over 8, so an 8-unit head draws at scale 1 and the
        // 2-unit minimum at 0.25.
        poseStack.method_22905(scale, scale, scale)
        val consumer = buffer.getBuffer(class_1921.method_23578(TEXTURE))
        val overlay = class_4608.field_21444
        // With no colour, only the spine can be drawn.
        if (colour != null) {
            // this exact blood colour leaves the cap untinted
            val red = colour == 0xD01826
            // Each channel is boosted by 1.7 and capped at 1; 0x8A gives 138/255 × 1.7 ≈ 0.92, and
            // any channel of 150 or more reaches 1.
            val r = if (red) 1f else (((colour shr 16) and 0xFF) / 255f * 1.7f).coerceAtMost(1f)
            val g = if (red) 1f else (((colour shr 8) and 0xFF) / 255f * 1.7f).coerceAtMost(1f)
            val b = if (red) 1f else ((colour and 0xFF) / 255f * 1.7f).coerceAtMost(1f)
            model.method_32086("cap").method_22699(poseStack, consumer, light, overlay, r, g, b, 1f)
            if (spine) {
                model.method_32086("sinew").method_22699(poseStack, consumer, light, overlay, r, g, b, 1f)
                // the throat keeps the texture's own colours
                model.method_32086("throat").method_22698(poseStack, consumer, light, overlay)
            }
        }
        if (spine) {
            // One factor on all three channels darkens the bone without changing its hue; 1 leaves
            // the texture as it is.
            model.method_32086("spine").method_22699(poseStack, consumer, light, overlay, boneTint, boneTint, boneTint, 1f)
        }
        // Pops the pose pushed at the start; nothing returns between the two, so the stack stays
        // balanced.
        poseStack.method_22909()
    }
}
