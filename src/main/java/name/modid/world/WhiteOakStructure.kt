/*
 * Chooses where a white oak starts in a chunk and hands one WhiteOakPiece to the collector. isDry
 * tests a block column by comparing two generator heights. The chunk centre is kept when it is
 * dry; otherwise a ring search looks for a dry column nearby. If none is found, the centre stays,
 * its floor height goes to the piece, and the start height moves up one block.
 */
package name.modid.world

import com.mojang.serialization.Codec
import java.util.Optional
import kotlin.math.roundToInt
import net.minecraft.class_2338
import net.minecraft.class_2794
import net.minecraft.class_2902
import net.minecraft.class_3195
import net.minecraft.class_5539
import net.minecraft.class_7138
import net.minecraft.class_7151

/**
 * Places a [WhiteOakPiece] at the terrain surface when that height lies
 * within the world's build limits. [CODEC] is built with
 * [class_3195.method_42699].
 */
class WhiteOakStructure(settings: class_3195.class_7302) : class_3195(settings) {

    companion object {
        val CODEC: Codec<WhiteOakStructure> = class_3195.method_42699(::WhiteOakStructure)
    }

    override fun method_38676(context: class_3195.class_7149): Optional<class_3195.class_7150> {
        val chunkGenerator = context.comp_562()
        val heightLimitView = context.comp_569()
        val noiseConfig = context.comp_564()

        val centerX = context.comp_568().method_33940()
        val centerZ = context.comp_568().method_33942()

        var oakX = centerX
        var oakZ = centerZ
        // NO_ISLAND marks that a dry tile was used. Otherwise it holds the floorAt height
        // handed to the piece and tested below.
        var floorY = WhiteOakPiece.NO_ISLAND

        // If chunk center is in water, search for a nearby dry tile
        if (!isDry(chunkGenerator, heightLimitView, noiseConfig, oakX, oakZ)) {
            // Set by the inner loop so that the outer loop stops too, since a plain break leaves
            // only the inner loop.
            var foundDry = false
            // Five rings of eight points, 2 to 10 blocks out and nearest first, make 40 tries at
            // most. At radius 2, i = 1 gives an angle of pi/4, and 2 cos(pi/4) ≈ 1.41 rounds to 1,
            // so that point is the centre + (1, 1).
            for (radius in 2..10 step 2) {
                for (i in 0 until 8) {
                    val angle = i * Math.PI / 4.0
                    val tryX = centerX + (Math.cos(angle) * radius).roundToInt()
                    val tryZ = centerZ + (Math.sin(angle) * radius).roundToInt()
                    if (isDry(chunkGenerator, heightLimitView, noiseConfig, tryX, tryZ)) {
                        oakX = tryX
                        oakZ = tryZ
                        foundDry = true
                        break
                    }
                }
                if (foundDry) break
            }
            if (!foundDry) {
                // No dry tile nearby: record the sea floor height for the piece
                floorY = floorAt(chunkGenerator, heightLimitView, noiseConfig, oakX, oakZ)
            }
        }

        // In the wet case the start sits one block above the surface height; a dry column uses
        // that height as it is.
        val surfaceY = if (floorY != WhiteOakPiece.NO_ISLAND) {
            surfaceAt(chunkGenerator, heightLimitView, noiseConfig, oakX, oakZ) + 1
        } else {
            surfaceAt(chunkGenerator, heightLimitView, noiseConfig, oakX, oakZ)
        }

        // Rejects the chunk unless the start leaves ABOVE + 2 blocks below the top limit and BELOW
        // + 2 blocks above the bottom limit.
        if (surfaceY > heightLimitView.method_31600() - WhiteOakPiece.ABOVE - 2 ||
            surfaceY < heightLimitView.method_31607() + WhiteOakPiece.BELOW + 2) {
            return Optional.empty()
        }

        // One value is drawn per start and stored in the piece as its seed.
        val seed = context.comp_566().method_43055()
        val origin = class_2338(oakX, surfaceY, oakZ)
        return Optional.of(class_3195.class_7150(origin) { collector ->
            collector.method_35462(WhiteOakPiece(oakX, surfaceY, oakZ, floorY, seed))
        })
    }

    /**
     * The type registered in WhiteOakTree under white_oak_tree, whose codec gives CODEC.
     */
    override fun method_41618(): class_7151<*> = WhiteOakTree.STRUCTURE

    private fun surfaceAt(
        gen: class_2794,
        world: class_5539,
        noise: class_7138,
        x: Int,
        z: Int
    ) = gen.method_16397(
        x, z,
        class_2902.class_2903.field_13194,
        world, noise
    )

    private fun floorAt(
        gen: class_2794,
        world: class_5539,
        noise: class_7138,
        x: Int,
        z: Int
    ) = gen.method_16397(
        x, z,
        class_2902.class_2903.field_13195,
        world, noise
    )

    /**
     * A column counts as dry only when both heights agree. Where they differ, the caller treats
     * the column as water.
     */
    private fun isDry(
        gen: class_2794,
        world: class_5539,
        noise: class_7138,
        x: Int,
        z: Int
    ): Boolean {
        return surfaceAt(gen, world, noise, x, z) == floorAt(gen, world, noise, x, z)
    }
}
