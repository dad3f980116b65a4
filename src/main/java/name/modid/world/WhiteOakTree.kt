package name.modid.world

import com.mojang.serialization.Codec
import java.util.Optional
import kotlin.math.pow

import name.modid.TvdVampires
import name.modid.config.TvdConfig
import name.modid.mixin.ChunkGeneratorStructureStateAccessor

import net.minecraft.class_2378
import net.minecraft.class_2382
import net.minecraft.class_3773
import net.minecraft.class_6874
import net.minecraft.class_6875
import net.minecraft.class_7151
import net.minecraft.class_7869
import net.minecraft.class_7923

/**
 * The white oak: its structure type, piece type and placement, all under tvd-vampires:white_oak_tree,
 * and [mix], the seeded roll its pieces (and the crypt's) are built with. How often trees grow is
 * set by white_oak_chance and white_oak_spacing, through [Placement].
 */
object WhiteOakTree {
    /** Keeps the tree's squares and rolls apart from the crypt's, which use the same [Placement]. */
    private const val SALT = 0x0A4B1E55

    val STRUCTURE: class_7151<WhiteOakStructure> = class_2378.method_10230(
        class_7923.field_41147,
        TvdVampires.id("white_oak_tree"),
        class_7151<WhiteOakStructure> { WhiteOakStructure.CODEC },
    )

    /** Saved pieces are made again from their NBT alone. */
    val PIECE: class_3773 = class_2378.method_10230(
        class_7923.field_41146,
        TvdVampires.id("white_oak_tree"),
        class_3773 { _, tag -> WhiteOakPiece(tag) },
    )

    /**
     * The structure set's placement reads the config each time, so it has nothing to decode: its
     * codec always gives this one instance.
     */
    private val PLACEMENT = Placement(TvdConfig.WHITE_OAK_CHANCE, TvdConfig.WHITE_OAK_SPACING, SALT) { PLACEMENT_TYPE }

    private val PLACEMENT_TYPE: class_6875<Placement> = class_2378.method_10230(
        class_7923.field_41145,
        TvdVampires.id("white_oak_tree"),
        class_6875<Placement> { Codec.unit(PLACEMENT) },
    )

    /**
     * This is left empty. Calling it loads the object, which registers the structure, piece and
     * placement types above.
     */
    fun register() {}

    /**
     * A hash of [seed] and a position, never negative. It depends on nothing else, so a piece
     * built over several calls, or again after loading, rolls the same for the same block.
     */
    fun mix(seed: Long, x: Int, y: Int, z: Int): Int {
        // Each coordinate is spread by its own odd constant, then the sum is scrambled (the
        // finaliser of SplitMix64), so neighbouring positions give unrelated values.
        var h = seed + x * -7046029254386353131L + y * -4417276706812531889L + z * 1609587929392839161L
        h = (h xor (h ushr 30)) * -4658895280553007687L
        h = (h xor (h ushr 27)) * -7723592293110705685L
        h = h xor (h ushr 31)
        // The top 31 bits, so the sign bit of the Int is always clear.
        return (h ushr 33).toInt()
    }

    /**
     * Spreads a structure over the world from a chance and a spacing in the config. The world is
     * cut into squares [spacing] blocks wide (a spacing of 0 means never), and a square holds one
     * structure at most. Every chunk of a square rolls [chance] percent, and the square holds the
     * structure when any of them passes, at one of a few seeded candidate chunks: the first whose
     * biome, read from the biome source, is one a structure of this set grows in.
     */
    class Placement(
        private val chance: TvdConfig.DoubleEntry,
        private val spacing: TvdConfig.IntEntry,
        private val salt: Int,
        private val type: () -> class_6875<*>,
    ) : class_6874(class_2382.field_11176, class_6874.class_7154.field_37782, 1f, salt, Optional.empty()) {

        override fun method_40168(state: class_7869, chunkX: Int, chunkZ: Int): Boolean {
            if (spacing.value <= 0) return false
            // The side of a square in chunks; below 16 blocks each chunk is a square of its own.
            val side = (spacing.value / 16).coerceAtLeast(1)
            val squareX = Math.floorDiv(chunkX, side)
            val squareZ = Math.floorDiv(chunkZ, side)
            val seed = state.method_46714() + salt

            fun candidate(k: Int): Pair<Int, Int> = Pair(
                squareX * side + mix(seed, squareX, 2 * k, squareZ) % side,
                squareZ * side + mix(seed, squareX, 2 * k + 1, squareZ) % side,
            )
            // Most chunks are no candidate at all, and are turned away before anything costly.
            val mine = (0 until TRIES).firstOrNull { candidate(it) == Pair(chunkX, chunkZ) } ?: return false

            // For n chunks, at least one passes with 1 - (1 - chance)^n. With the defaults
            // (0.1 % and 25000 blocks, about 2.4 million chunks) that is all but certain, so the
            // spacing decides; with a small spacing the chance does.
            val odds = 1.0 - (1.0 - chance.value / 100.0).pow(side.toDouble() * side)
            if (mix(seed, squareX, -1, squareZ) % 10_000 >= odds * 10_000) return false

            // A candidate where the structure may not grow would waste the whole square, so the
            // earlier candidates must all be unsuitable for this one to take it.
            return (0 until mine).none { suits(state, candidate(it)) } && suits(state, candidate(mine))
        }

        /**
         * Whether the biome at the middle of [chunk], at sea level, is in the biomes of a
         * structure whose set uses this placement. The structure state keeps its biome source to
         * itself, hence the accessor.
         */
        private fun suits(state: class_7869, chunk: Pair<Int, Int>): Boolean {
            val biomes = (state as ChunkGeneratorStructureStateAccessor).`tvd$getBiomeSource`()
            // Biomes are kept per 4 blocks: 4 * chunk + 2 is the middle of the chunk.
            val biome = biomes.method_38109(
                chunk.first * 4 + 2, SEA_LEVEL_QUART, chunk.second * 4 + 2, state.method_46713().method_42371(),
            )
            return state.method_46697().any { set ->
                set.comp_349().comp_511() === this &&
                    set.comp_349().comp_510().any { it.comp_512().comp_349().method_41607().method_40241(biome) }
            }
        }

        override fun method_40166(): class_6875<*> = type()

        private companion object {
            /** Candidates tried per square before it is given up. */
            const val TRIES = 8

            /** Sea level, y 63, in the 4-block steps biomes are kept in. */
            const val SEA_LEVEL_QUART = 63 shr 2
        }
    }
}
