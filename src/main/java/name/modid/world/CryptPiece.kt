package name.modid.world

import kotlin.math.abs

import name.modid.block.CoffinBlock
import name.modid.block.CoffinBlockEntity
import name.modid.block.ModBlocks
import name.modid.item.ModItems

import net.minecraft.class_1263
import net.minecraft.class_1767
import net.minecraft.class_1799
import net.minecraft.class_1923
import net.minecraft.class_2244
import net.minecraft.class_2246
import net.minecraft.class_2281
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2484
import net.minecraft.class_2487
import net.minecraft.class_2510
import net.minecraft.class_2555
import net.minecraft.class_2621
import net.minecraft.class_2680
import net.minecraft.class_2742
import net.minecraft.class_2760
import net.minecraft.class_2794
import net.minecraft.class_3341
import net.minecraft.class_3443
import net.minecraft.class_3749
import net.minecraft.class_5138
import net.minecraft.class_5281
import net.minecraft.class_5544
import net.minecraft.class_5819
import net.minecraft.class_6625

/**
 * The buried crypt: a small stone entrance room, a stair of [STEPS] steps leading down, and a
 * vaulted chamber with coffins, candles and a loot chest holding blood bottles.
 */
class CryptPiece : class_3443 {
    private val origin: class_2338

    /** The direction the crypt runs in from its origin. */
    private val facing: class_2350
    private val seed: Long
    private val coffins: Int
    private val bottles: Int

    /** Clockwise of [facing]: the sideways axis of [at]. */
    private val right: class_2350 get() = facing.method_10170()

    constructor(origin: class_2338, facing: class_2350, seed: Long, coffins: Int, bottles: Int) :
        super(Crypt.PIECE, 0, box(origin, facing)) {
        this.origin = origin
        this.facing = facing
        this.seed = seed
        this.coffins = coffins
        this.bottles = bottles
    }

    constructor(tag: class_2487) : super(Crypt.PIECE, tag) {
        this.origin = class_2338.method_10092(tag.method_10537("CryptOrigin"))
        this.facing = class_2350.method_10139(tag.method_10550("CryptFacing"))
        this.seed = tag.method_10537("CryptSeed")
        // A tag without these keys builds four coffins and one bottle.
        this.coffins = if (tag.method_10545("CryptCoffins")) tag.method_10550("CryptCoffins") else 4
        this.bottles = if (tag.method_10545("CryptBottles")) tag.method_10550("CryptBottles") else 1
    }

    override fun method_14943(context: class_6625, tag: class_2487) {
        // The keys and encodings here must stay in step with the tag constructor above.
        tag.method_10544("CryptOrigin", origin.method_10063())
        tag.method_10569("CryptFacing", facing.method_10161())
        tag.method_10544("CryptSeed", seed)
        tag.method_10569("CryptCoffins", coffins)
        tag.method_10569("CryptBottles", bottles)
    }

    /** A block so many to the right, so many above and so many forward of the origin. */
    private fun at(along: Int, up: Int, across: Int): class_2338 {
        // Facing north, right is east, so at(2, 0, 3) is two blocks east and three north of the
        // origin.
        return origin.method_10079(right, along).method_10079(facing, across).method_10086(up)
    }

    /** A deterministic 0..99 roll for a position, so the same seed always builds the same crypt. */
    private fun roll(along: Int, up: Int, across: Int, salt: Int): Int {
        // Rolls depend only on the seed, the position and the salt, never on the random handed to
        // the build. Every write is limited to the given box, so one crypt can be built over
        // several calls with different boxes, and the blocks where those boxes meet still agree.
        // floorMod keeps the result in 0..99 even when the mix is negative. Each use has its own
        // salt (1 to 11), so separate choices do not repeat in step.
        return Math.floorMod(WhiteOakTree.mix(seed + salt, along, up, across), 100)
    }

    override fun method_14931(
        level: class_5281,
        structureManager: class_5138,
        generator: class_2794,
        random: class_5819,
        box: class_3341,
        chunkPos: class_1923,
        pivot: class_2338
    ) {
        val air = class_2246.field_10124.method_9564()
        val cave = class_2246.field_10543.method_9564()

        // The entrance room: foundations, a floor, walls with corner pillars, and a roof.
        for (along in -3..3) for (across in 0..6) {
            // Fill the ground below with stone until it meets something solid.
            for (up in -1 downTo -6) {
                val cut = at(along, up, across)
                if (!box.method_14662(cut)) break
                val ground = level.method_8320(cut)
                // The layer at up -1 is always laid. Deeper down, the fill stops at the first
                // block that fails method_45474 and holds no fluid. Blocks that pass it, or that
                // hold fluid, become stone. Leaving the box also ends the column.
                if (up < -1 && !ground.method_45474() && ground.method_26227().method_15769()) break
                level.method_8652(cut, postProcessStone(along, up, across), 2)
            }
            val wall = abs(along) == 3 || across == 0 || across == 6
            val corner = abs(along) == 3 && (across == 0 || across == 6)
            val floor = if (wall) postProcessStone(along, 0, across) else class_2246.field_10093.method_9564()
            postProcessSet(level, box, along, 0, across, floor)
            for (up in 1..4) {
                val state = if (!wall) air else if (corner) class_2246.field_10552.method_9564() else postProcessStone(along, up, across)
                postProcessSet(level, box, along, up, across, state)
            }
            postProcessSet(level, box, along, 5, across, postProcessStone(along, 5, across))
            if (abs(along) <= 2 && across in 1..5) postProcessSet(level, box, along, 6, across, class_2246.field_10131.method_9564())
            // Clear whatever stands above the roof, except the layer just put on it.
            for (up in 6..9) {
                if (abs(along) <= 2 && across in 1..5 && up == 6) continue
                val cut = at(along, up, across)
                if (box.method_14662(cut) && !level.method_8320(cut).method_26215()) level.method_8652(cut, air, 2)
            }
        }

        // The doorway in the front wall, with the ground cleared in front of it, and the room's dressing.
        for (up in 1..2) postProcessSet(level, box, 0, up, 0, air)
        // The block over the doorway is the same block as the room's corner pillars.
        postProcessSet(level, box, 0, 3, 0, class_2246.field_10552.method_9564())
        for (along in -1..1) for (up in 1..3) for (across in -2..-1) {
            val cut = at(along, up, across)
            // Air and blocks holding fluid are left as they are.
            if (box.method_14662(cut) && !level.method_8320(cut).method_26215() && level.method_8320(cut).method_26227().method_15769()) {
                level.method_8652(cut, air, 2)
            }
        }
        postProcessSet(level, box, -1, 2, 0, class_2246.field_10576.method_9564())
        postProcessSet(level, box, 1, 2, 0, class_2246.field_10576.method_9564())
        postProcessSet(level, box, 0, 6, 1, class_2246.field_10252.method_9564())
        postProcessSet(level, box, 0, 7, 1, class_2246.field_10252.method_9564())
        postProcessSet(level, box, 0, 8, 1, class_2246.field_10252.method_9564())
        postProcessSet(level, box, -1, 7, 1, class_2246.field_10056.method_9564())
        postProcessSet(level, box, 1, 7, 1, class_2246.field_10056.method_9564())
        postProcessSet(level, box, -2, 4, 1, class_2246.field_10343.method_9564())
        postProcessSet(level, box, 2, 4, 5, class_2246.field_10343.method_9564())
        val candles = class_2246.field_27099.method_9564()
            .method_11657(class_5544.field_27174, 2)
            .method_11657(class_5544.field_27175, false)
        postProcessSet(level, box, -2, 1, 5, candles)

        // The stair down: each step one block lower and one block further in.
        val down = facing.method_10153()
        for (step in 0 until STEPS) {
            // In this loop along is the forward distance and across the sideways one, passed to at
            // in that order. Step 7 sits at along 9 with its tread at -8. That is level with the
            // vault's standing level and the bottom of its door (-8..-6), and its inner width of
            // three matches the door.
            val along = 2 + step
            val platform = -1 - step
            for (across in -2..2) for (up in (platform - 1)..(platform + 4)) {
                if (abs(across) == 2 || up == platform - 1 || up == platform + 4) {
                    // Only outside the entrance room, or below its floor.
                    if (along > 5 || up < 0) postProcessSet(level, box, across, up, along, postProcessStone(across, up, along))
                } else if (up == platform) postProcessSet(level, box, across, up, along,
                    class_2246.field_10392.method_9564()
                        .method_11657(class_2510.field_11571, down)
                        .method_11657(class_2510.field_11572, class_2760.field_12617))
                else if (up <= 0 || along > 5) postProcessSet(level, box, across, up, along, cave)
            }
            // Halfway down, a lantern hangs just under the step's ceiling at platform + 4.
            if (step == 4) postProcessSet(level, box, 0, platform + 3, along,
                class_2246.field_22110.method_9564().method_11657(class_3749.field_16545, true))
        }

        // The vault: a tiled floor, a shell of rock with an opening where the stair comes in, and air inside.
        val floor = -9
        val front = 10
        val back = front + VAULT_LENGTH
        // The vault is built after the stair and fills its inside with cave, so every fitting
        // below must be placed after this loop. Its front wall at 10 starts one block past the
        // last stair step.
        for (along in -6..6) for (across in front..back) for (up in floor..floor + VAULT_HEIGHT + 1) {
            val shell = abs(along) == 6 || across == front || across == back || up == floor || up == floor + VAULT_HEIGHT + 1
            when {
                up == floor -> postProcessSet(level, box, along, up, across, postProcessTile(along, up, across))
                shell -> {
                    val door = across == front && abs(along) <= 1 && up in floor + 1..floor + 3
                    if (door) postProcessSet(level, box, along, up, across, cave)
                    else postProcessSet(level, box, along, up, across, postProcessDeep(along, up, across))
                }
                else -> postProcessSet(level, box, along, up, across, cave)
            }
        }
        val stand = floor + 1
        val top = floor + VAULT_HEIGHT
        // At two points along the vault: pillars either side, lights on the side walls and a hanging lantern.
        for (across in listOf(front + 4, front + 9)) {
            for (side in listOf(-3, 3)) for (up in stand..top) {
                postProcessSet(level, box, side, up, across, class_2246.field_28892.method_9564())
            }
            postProcessSet(level, box, 4, stand + 2, across,
                class_2246.field_22093.method_9564().method_11657(class_2555.field_11731, right))
            postProcessSet(level, box, -4, stand + 2, across,
                class_2246.field_22093.method_9564().method_11657(class_2555.field_11731, right.method_10153()))
            postProcessSet(level, box, 0, top, across, class_2246.field_23985.method_9564())
            postProcessSet(level, box, 0, top - 1, across,
                class_2246.field_22110.method_9564().method_11657(class_3749.field_16545, true))
        }
        // A path down the middle, and a patch of floor at the back.
        for (across in front + 1..back - 4) postProcessSet(level, box, 0, stand, across, class_2246.field_10536.method_9564())
        for (along in -2..2) for (across in back - 3..back - 1) postProcessSet(level, box, along, stand, across, class_2246.field_23874.method_9564())
        // Turned opposite to facing, the chest's front looks back toward the stair.
        val chest = ModBlocks.CRYPT_CHEST.method_9564().method_11657(class_2281.field_10768, facing.method_10153())
        postProcessSet(level, box, 0, stand + 1, back - 2, chest)
        val vault = at(0, stand + 1, back - 2)
        // This only runs when the chest lies in the current box, so the bottles and loot table are
        // set by the call that placed the chest.
        if (box.method_14662(vault)) {
            // Blood bottles go into random slots, then the loot table is attached.
            val container = level.method_8321(vault) as? class_1263
            if (container != null) {
                val free = (0 until container.method_5439()).toMutableList()
                for (i in 0 until bottles.coerceAtMost(free.size)) {
                    // removeAt drops the chosen slot, so no slot gets two bottles. The count is
                    // capped at the container's size, and zero or negative bottles place none.
                    // With 27 free slots, a roll of 40 picks slot 13.
                    val slot = free.removeAt(roll(i, 0, 0, 11) % free.size)
                    container.method_5447(slot, class_1799(ModItems.BLOOD_BOTTLE))
                }
            }
            // This runs whether or not a container was found. The bottles are put in before the
            // loot table is attached.
            class_2621.method_11287(level, random, vault, Crypt.LOOT)
        }
        // Lit candles either side of the chest, and a skull beside it.
        for (side in listOf(-2, 2)) postProcessSet(level, box, side, stand + 1, back - 2,
            class_2246.field_27099.method_9564()
                .method_11657(class_5544.field_27174, 3)
                .method_11657(class_5544.field_27175, true))
        postProcessSet(level, box, -1, stand + 1, back - 3,
            class_2246.field_10481.method_9564().method_11657(class_2484.field_11505, roll(0, 0, 0, 9) % 16))

        // The coffins: up to four, along the side walls.
        val places = listOf(-5 to front + 2, 5 to front + 7, 5 to front + 2, -5 to front + 7)
        // A negative count gives no coffins, and more than four gives four. The list alternates
        // sides, so two coffins land one on each side.
        for ((side, along) in places.take(coffins.coerceIn(0, places.size))) {
            coffin(level, box, side, stand, along, roll(side, stand, along, 4))
        }

        // Candles on the floor, one to four each, lit or out.
        for ((side, along) in listOf(-4 to front + 1, 4 to front + 1, -4 to front + 6, 4 to front + 6, -2 to front + 10, 2 to front + 10)) {
            val r = roll(side, stand, along, 5)
            postProcessSet(level, box, side, stand, along,
                class_2246.field_27099.method_9564()
                    .method_11657(class_5544.field_27174, 1 + r % 4)
                    .method_11657(class_5544.field_27175, r < 60))
        }

        // Hung from the ceiling in the corners, one or two blocks long.
        for (side in listOf(-VAULT_HALF, VAULT_HALF)) for (along in listOf(front + 1, back - 1)) {
            postProcessSet(level, box, side, floor + VAULT_HEIGHT, along, class_2246.field_10343.method_9564())
            // Half the corners get a second block below the first.
            if (roll(side, floor + VAULT_HEIGHT, along, 6) < 50) {
                postProcessSet(level, box, side, floor + VAULT_HEIGHT - 1, along, class_2246.field_10343.method_9564())
            }
        }

        // A few more skulls scattered on the floor.
        for (i in 0..2) {
            // side runs -3..3, but the test below lets only -2 and 2 through, so about two rolls
            // in seven place a skull. along spans front + 2 to front + 9.
            val side = roll(i, 0, 0, 7) % 7 - 3
            val along = front + 2 + roll(i, 0, 0, 8) % 8
            if (abs(side) >= 2 && abs(side) != 3) {
                postProcessSet(level, box, side, stand, along,
                    class_2246.field_10481.method_9564().method_11657(class_2484.field_11505, roll(i, 1, 0, 10) % 16))
            }
        }
    }

    /** One coffin: both halves, closed, dyed in colours picked from [r]. */
    private fun coffin(level: class_5281, box: class_3341, side: Int, up: Int, along: Int, r: Int) {
        val foot = at(side, up, along)
        // The head is one block further in than the foot, so the coffin lies lengthwise along the
        // vault. Only the head's block entity is dyed.
        val head = at(side, up, along + 1)
        val state = ModBlocks.COFFIN.method_9564()
            .method_11657(class_2244.field_11177, facing)
            .method_11657(class_2244.field_9968, false)
            .method_11657(CoffinBlock.OPEN, false)
        if (box.method_14662(foot)) level.method_8652(foot,
            state.method_11657(class_2244.field_9967, class_2742.field_12557), 2)
        if (box.method_14662(head)) {
            level.method_8652(head,
                state.method_11657(class_2244.field_9967, class_2742.field_12560), 2)
            // The first colour is listed twice, so r % 5 picks it two times in five. For the
            // second dye, 34 of the 100 values of r are multiples of three.
            val colours = arrayOf(class_1767.field_7964, class_1767.field_7964, class_1767.field_7963, class_1767.field_7945, class_1767.field_7952)
            val entity = level.method_8321(head) as? CoffinBlockEntity
            if (entity != null) {
                entity.dye(colours[r % colours.size], true)
                entity.dye(if (r % 3 == 0) class_1767.field_7944 else class_1767.field_7952, false)
            }
        }
    }

    private fun postProcessSet(level: class_5281, box: class_3341, along: Int, up: Int, across: Int, state: class_2680) {
        val pos = at(along, up, across)
        if (box.method_14662(pos)) level.method_8652(pos, state, 2)
    }

    /** The stone of the entrance and stair: one of three blocks, picked by roll. */
    private fun postProcessStone(along: Int, up: Int, across: Int): class_2680 {
        val r = roll(along, up, across, 1)
        return (when {
            // These thresholds give about 24 %, 14 % and 62 % of the blocks.
            r < 24 -> class_2246.field_10065
            r < 38 -> class_2246.field_10416
            else -> class_2246.field_10056
        }).method_9564()
    }

    /** The rock of the vault's shell: one of three blocks, picked by roll. */
    private fun postProcessDeep(along: Int, up: Int, across: Int): class_2680 {
        val r = roll(along, up, across, 2)
        return (when {
            // These thresholds give about 20 %, 10 % and 70 % of the blocks.
            r < 20 -> class_2246.field_29222
            r < 30 -> class_2246.field_10065
            else -> class_2246.field_28900
        }).method_9564()
    }

    /** The vault's floor: mostly one block, a quarter of it another. */
    private fun postProcessTile(along: Int, up: Int, across: Int): class_2680 {
        return (when {
            roll(along, up, across, 3) < 25 -> class_2246.field_29223
            else -> class_2246.field_28896
        }).method_9564()
    }

    companion object {
        const val DEPTH = 12
        const val HEIGHT = 9

        private const val STEPS = 8
        private const val VAULT_LENGTH = 14
        private const val VAULT_HALF = 5
        private const val VAULT_HEIGHT = 5

        /**
         * Every write checks the box, so anything outside it is silently dropped. Sideways -6..6
         * and forward -3..24 cover the vault walls and the doorway clearing. DEPTH and HEIGHT
         * cover the vault floor at -9 and the roof clearing up to 9. Facing north from 0,0,0 gives
         * x -6..6 and z -24..3. Taking the min and max keeps this right for every facing.
         */
        fun box(origin: class_2338, facing: class_2350): class_3341 {
            val right = facing.method_10170()
            val corners = listOf(-6 to -3, 6 to -3, -6 to 24, 6 to 24)
                .map { (side, along) -> origin.method_10079(right, side).method_10079(facing, along) }
            return class_3341(
                corners.minOf { it.method_10263() }, origin.method_10264() - DEPTH, corners.minOf { it.method_10260() },
                corners.maxOf { it.method_10263() }, origin.method_10264() + HEIGHT, corners.maxOf { it.method_10260() }
            )
        }
    }
}
