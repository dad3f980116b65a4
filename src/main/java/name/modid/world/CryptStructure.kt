/*
 * Decides where a crypt generates. It returns nothing when TvdConfig.CRYPTS is off; otherwise it
 * probes up to 33 points in rings around the chunk's start position until one passes
 * fitsGenerationPoint. The first passing point and its surface height become the position of a
 * single CryptPiece. That piece also takes a facing, a seed drawn from context.comp_566(), and the
 * coffin and bottle settings read once here.
 */
package name.modid.world

import com.mojang.serialization.Codec
import name.modid.config.TvdConfig
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2794
import net.minecraft.class_2902
import net.minecraft.class_3195
import net.minecraft.class_5539
import net.minecraft.class_7138
import net.minecraft.class_7151
import java.util.Optional
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class CryptStructure(settings: class_3195.class_7302) : class_3195(settings) {
    companion object {
        /**
         * Instances are built from the settings alone, so the codec carries no extra fields.
         */
        val CODEC: Codec<CryptStructure> = class_3195.method_42699 { CryptStructure(it) }
    }

    override fun method_41618(): class_7151<*> = Crypt.STRUCTURE

    override fun method_38676(context: class_3195.class_7149): Optional<class_3195.class_7150> {
        if (!TvdConfig.CRYPTS.value) return Optional.empty()
        val generator = context.comp_562()
        val heights = context.comp_569()
        val randomState = context.comp_564()
        val cx = context.comp_568().method_33940()
        val cz = context.comp_568().method_33942()

        // Spiral search outward from the chunk origin for a flat-ish 9x9 footprint
        var found: Pair<Int, Int>? = null
        // Radius 0 is probed once, since every angle lands on the centre; the other rings get 8
        // evenly spaced points each. Example: r=8, i=1 gives angle pi/4, and 8*cos(pi/4)=5.66
        // rounds to an offset of (6, 6).
        outer@ for (r in 0..32 step 8) {
            val steps = if (r == 0) 1 else 8
            for (i in 0 until steps) {
                val angle = 2.0 * Math.PI * i / steps
                val x = cx + (cos(angle) * r).roundToInt()
                val z = cz + (sin(angle) * r).roundToInt()
                if (fitsGenerationPoint(heights, generator, randomState, x, z)) {
                    // The labelled break ends both loops at the first hit, so points on nearer
                    // rings always win.
                    found = x to z; break@outer
                }
            }
        }
        // If none of the 33 points fits, the crypt is skipped.
        val (x, z) = found ?: return Optional.empty()
        val ground = surfaceHeight(generator, heights, randomState, x, z)

        val facing = class_2350.class_2353.field_11062.method_10183(context.comp_566())
        val seed = context.comp_566().method_43055()

        val coffins = TvdConfig.CRYPT_COFFINS.value
        val bottles = TvdConfig.CRYPT_BLOOD_BOTTLES.value

        // The piece reuses the exact start position, so the structure's origin and the piece's
        // anchor match.
        return Optional.of(class_3195.class_7150(class_2338(x, ground, z)) { pieces ->
            pieces.method_35462(CryptPiece(class_2338(x, ground, z), facing, seed, coffins, bottles))
        })
    }

    private fun surfaceHeight(generator: class_2794, heights: class_5539, randomState: class_7138, x: Int, z: Int): Int =
        generator.method_16397(x, z, class_2902.class_2903.field_13194, heights, randomState)

    private fun floorHeight(generator: class_2794, heights: class_5539, randomState: class_7138, x: Int, z: Int): Int =
        generator.method_16397(x, z, class_2902.class_2903.field_13195, heights, randomState)

    /**
     * Each candidate costs 16 height queries: one for the centre, then three for each of the five
     * samples.
     */
    private fun fitsGenerationPoint(heights: class_5539, generator: class_2794, randomState: class_7138, x: Int, z: Int): Boolean {
        val ground = surfaceHeight(generator, heights, randomState, x, z)
        // Sample the centre and corners of the 9x9 footprint; require no water there and a tight height spread
        val corners = listOf(
            0 to 0, -4 to -4, 4 to -4, -4 to 4, 4 to 4,
        )
        for ((dx, dz) in corners) {
            // The two height helpers differ only in the heightmap type they pass, so any sample
            // where they disagree rejects the point.
            if (surfaceHeight(generator, heights, randomState, x + dx, z + dz) != floorHeight(generator, heights, randomState, x + dx, z + dz)) return false
            // A sample more than 3 blocks from the centre height rejects the point; with a centre
            // at 64, a corner at 67 passes but one at 68 fails.
            if (abs(surfaceHeight(generator, heights, randomState, x + dx, z + dz) - ground) > 3) return false
        }
        // The crypt's vertical extent around the ground level must stay inside the world's build limits
        return ground - CryptPiece.DEPTH - 2 >= heights.method_31607() && ground + CryptPiece.HEIGHT + 2 <= heights.method_31600()
    }
}
