package name.modid.world

import kotlin.math.absoluteValue
import kotlin.math.sqrt

import name.modid.block.ModBlocks
import name.modid.config.TvdConfig
import name.modid.item.ModItems

import net.minecraft.class_1263
import net.minecraft.class_1799
import net.minecraft.class_1923
import net.minecraft.class_2246
import net.minecraft.class_2281
import net.minecraft.class_2320
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2397
import net.minecraft.class_2465
import net.minecraft.class_2487
import net.minecraft.class_2541
import net.minecraft.class_2680
import net.minecraft.class_2756
import net.minecraft.class_2794
import net.minecraft.class_3341
import net.minecraft.class_3443
import net.minecraft.class_3481
import net.minecraft.class_5138
import net.minecraft.class_5281
import net.minecraft.class_5778
import net.minecraft.class_5819
import net.minecraft.class_6625

/**
 * Structure piece that lays a procedurally grown white oak into the world. The shape
 * comes from [WhiteOakModel]; each call writes only the part inside the given box,
 * together with the ground around the trunk and the loot chest.
 */
class WhiteOakPiece : class_3443 {
    private val x: Int
    private val ground: Int
    private val z: Int

    /** Saved island marker; [NO_ISLAND] means no island is laid under the tree. */
    private val islandFloor: Int
    private val seed: Long

    constructor(x: Int, ground: Int, z: Int, islandFloor: Int, seed: Long) : super(WhiteOakTree.PIECE, 0, box(x, ground, z)) {
        this.x = x; this.ground = ground; this.z = z
        this.islandFloor = islandFloor
        this.seed = seed
    }

    /**
     * The tag keys must match those written in method_14943, or saved pieces load with wrong
     * values.
     */
    constructor(tag: class_2487) : super(WhiteOakTree.PIECE, tag) {
        x = tag.method_10550("TreeX")
        ground = tag.method_10550("TreeY")
        z = tag.method_10550("TreeZ")
        islandFloor = tag.method_10550("IslandFloor")
        seed = tag.method_10537("TreeSeed")
    }

    override fun method_14943(context: class_6625, tag: class_2487) {
        tag.method_10569("TreeX", x)
        tag.method_10569("TreeY", ground)
        tag.method_10569("TreeZ", z)
        tag.method_10569("IslandFloor", islandFloor)
        tag.method_10544("TreeSeed", seed)
    }

    /** Grown lazily on first use. */
    private val model: WhiteOakModel by lazy {
        // Built only from saved fields, so a loaded piece is grown from the same inputs and later
        // calls on this instance reuse it.
        WhiteOakModel.grow(class_2338(x, ground, z), seed, field_15315)
    }

    override fun method_14931(
        level: class_5281, structureManager: class_5138, generator: class_2794,
        random: class_5819, box: class_3341, chunkPos: class_1923, pivot: class_2338
    ) {
        // Only write inside both the current chunk box and the piece's own box.
        fun inside(pos: class_2338): Boolean = box.method_14662(pos) && field_15315.method_14662(pos)

        // Order matters: the islet must exist before the floor is dressed on it, and foreign trees
        // are cleared before our logs are written.
        if (islandFloor != NO_ISLAND) islet(level, ::inside)
        clear(level, box)
        floor(level, ::inside, model)

        for ((pos, axis) in model.logs) {
            if (!inside(pos) || level.method_8320(pos).method_27852(class_2246.field_9987)) continue
            place(level, pos, ModBlocks.WHITE_OAK_LOG.method_9564().method_11657(class_2465.field_11459, axis))
        }
        // Each footing is extended down with dirt through replaceable blocks, at most five.
        for (base in model.footings) {
            var pos = base.method_10074()
            for (n in 0 until 5) {
                if (!inside(pos)) break
                // Stops at blocks the model itself fills with logs.
                if (pos in model.logs) break
                val ground = level.method_8320(pos)
                if (!(ground.method_45474() || ground.method_26215())) break
                level.method_8652(pos, class_2246.field_10566.method_9564(), 2)
                pos = pos.method_10074()
            }
        }
        for ((pos, distance) in model.leaves) {
            if (!inside(pos)) continue
            val cover = level.method_8320(pos)
            // Only replaceable, leaves-tagged or air blocks that hold no fluid are overwritten.
            if (!(cover.method_45474() || cover.method_26164(class_3481.field_15503) || cover.method_26215()) || !cover.method_26227().method_15769()) continue
            place(level, pos, ModBlocks.WHITE_OAK_LEAVES.method_9564()
                .method_11657(class_2397.field_11199, distance.coerceAtMost(7))
                .method_11657(class_2397.field_11200, distance > 6))
        }

        chest(level, ::inside, model)

        for ((pos, side) in model.vines) {
            if (inside(pos) && level.method_8320(pos).method_26215()) {
                level.method_8652(pos, class_2246.field_10597.method_9564().method_11657(class_2541.method_10828(side), true), 2)
            }
        }
        for ((pos, side) in model.lichen) {
            if (inside(pos) && level.method_8320(pos).method_26215()) {
                level.method_8652(pos, class_2246.field_28411.method_9564().method_11657(class_5778.method_33374(side), true), 2)
            }
        }
    }

    /**
     * Places the loot chest in the lowest trunk block, one to six above the ground,
     * that has logs on every horizontal side and above it. At most one per tree.
     */
    private fun chest(level: class_5281, inside: (class_2338) -> Boolean, model: WhiteOakModel) {
        if (!TvdConfig.WHITE_OAK_CHEST.value) return
        for (y in 1 until 7) {
            val pos = class_2338(x, ground + y, z)
            val enclosed = class_2350.class_2353.field_11062.all { pos.method_10093(it) in model.logs } &&
                pos.method_10084() in model.logs
            if (pos !in model.logs || !enclosed) continue
            // The same lowest enclosed block is picked on every call, so when it lies outside this
            // call's box the method stops rather than try a higher one, and a later call places
            // the chest there; this keeps it to one per tree.
            if (!inside(pos)) return
            level.method_8652(pos, ModBlocks.WHITE_OAK_CHEST.method_9564()
                .method_11657(class_2281.field_10768, class_2350.method_10139(seed.toInt().mod(4))), 2)
            (level.method_8321(pos) as? class_1263)?.method_5447(13, class_1799(ModItems.ORIGINAL_BLOOD))
            return
        }
    }

    private fun place(level: class_5281, pos: class_2338, state: class_2680) {
        val old = level.method_8320(pos)
        // When the old block is of that two-part type, its matching partner above or below is
        // cleared first, so no lone half is left behind.
        if (old.method_26204() is class_2320) {
            val partner = if (old.method_11654(class_2320.field_10929) == class_2756.field_12607) pos.method_10084() else pos.method_10074()
            if (level.method_8320(partner).method_26204() == old.method_26204()) {
                level.method_8652(partner, class_2246.field_10124.method_9564(), 2)
            }
        }
        level.method_8652(pos, state, 2)
    }

    /** A small grass-topped mound under the trunk, stepped down at the rim and filled down to solid ground. */
    private fun islet(level: class_5281, inside: (class_2338) -> Boolean) {
        val r = 6
        for (dx in -r..r) for (dz in -r..r) {
            val distance = sqrt((dx * dx + dz * dz).toDouble())
            // The 0.2 slack keeps spots such as (6, 1), at about 6.08, in the mound.
            if (distance > r + 0.2) continue
            // Only the outer ring, beyond 3.5 from the centre, may drop one more block, chosen by
            // the parity of the seeded mix.
            val lift = if (distance > r - 2.5) (WhiteOakTree.mix(seed, x + dx, 1, z + dz) and 1) else 0
            // Example: dx = 6, dz = 0 gives distance = 6, so top = ground - 3 - lift; at the centre top
            // = ground - 1.
            val top = ground - 1 - (if (distance > r - 1.7) 1 else 0) - (if (distance > r - 0.6) 1 else 0) - lift
            val pos = class_2338.class_2339(x + dx, top, z + dz)
            if (!inside(pos)) continue
            for (layer in 0 until 22) {
                if (!inside(pos)) break
                val old = level.method_8320(pos)
                // The top layer is always written. Below it, filling stops at the first block that
                // is not replaceable and holds no fluid, at most 22 layers down.
                if (layer > 0 && !old.method_45474() && old.method_26227().method_15769()) break
                level.method_8652(pos, if (layer == 0) class_2246.field_10219.method_9564() else class_2246.field_10566.method_9564(), 2)
                pos.method_10098(class_2350.field_11033)
            }
        }
    }

    private fun clear(level: class_5281, box: class_3341) {
        // Clearing is limited to the overlap of this call's box and the square around the trunk.
        val minX = maxOf(box.method_35415(), x - CLEAR_RADIUS); val maxX = minOf(box.method_35418(), x + CLEAR_RADIUS)
        val minZ = maxOf(box.method_35417(), z - CLEAR_RADIUS); val maxZ = minOf(box.method_35420(), z + CLEAR_RADIUS)
        if (minX > maxX || minZ > maxZ) return
        val yMin = ground - 3
        val yMax = minOf(ground + ABOVE, level.method_31600() - 1)
        // Foreign logs and natural leaves are collected first and removed afterwards,
        // so whole log groups can be judged before anything is cut.
        val foreign = HashSet<class_2338>()
        val leaves = ArrayList<class_2338>()
        val pos = class_2338.class_2339()
        for (cx in minX..maxX) for (cz in minZ..maxZ) {
            val dx = cx - x; val dz = cz - z
            // Keeps a circle of radius 16 within that square.
            if (dx * dx + dz * dz > CLEAR_RADIUS * CLEAR_RADIUS) continue
            for (cy in yMin..yMax) {
                pos.method_10103(cx, cy, cz)
                val old = level.method_8320(pos)
                if (old.method_26215() || old.method_27852(ModBlocks.WHITE_OAK_LOG) || old.method_27852(ModBlocks.WHITE_OAK_LEAVES)) continue
                if (old.method_26164(class_3481.field_15475)) foreign += pos.method_10062()
                else if (old.method_26164(class_3481.field_15503) && old.method_28498(class_2397.field_11200) && !old.method_11654(class_2397.field_11200)) leaves += pos.method_10062()
                else if (old.method_27852(class_2246.field_10597) || old.method_27852(class_2246.field_10556) || old.method_27852(class_2246.field_10240) || old.method_27852(class_2246.field_10580)) {
                    level.method_8652(pos, class_2246.field_10124.method_9564(), 2)
                }
            }
        }
        // Connected groups of collected logs are removed only when some log touches leaves face-on.
        val seen = HashSet<class_2338>()
        for (root in foreign) {
            // Marks the root so each connected group is walked once.
            if (!seen.add(root)) continue
            val tree = ArrayList<class_2338>()
            val queue = ArrayDeque<class_2338>(); queue += root
            var wild = false
            while (queue.isNotEmpty()) {
                val at = queue.removeFirst(); tree += at
                // Grouping follows all 26 neighbours, including diagonals, but the leaves test
                // counts only the six face neighbours.
                for (dx in -1..1) for (dy in -1..1) for (dz in -1..1) {
                    if ((dx or dy or dz) == 0) continue
                    val n = at.method_10069(dx, dy, dz)
                    if (n in foreign) {
                        if (seen.add(n)) queue += n
                    } else if (!wild && dx.absoluteValue + dy.absoluteValue + dz.absoluteValue == 1
                        && level.method_8320(n).method_26164(class_3481.field_15503)) {
                        wild = true
                    }
                }
            }
            // Log groups that touch no leaves face-on are kept. Only logs collected inside this
            // call's clearing area are grouped, so a group crossing the edge is judged by its part
            // inside.
            if (!wild) continue
            for (at in tree) level.method_8652(at, class_2246.field_10124.method_9564(), 2)
        }
        // Natural leaves in range are removed as well.
        for (at in leaves) level.method_8652(at, class_2246.field_10124.method_9564(), 2)
    }

    /**
     * Dresses the ground around the trunk: the top soil block is varied by distance and
     * a seeded roll, and some columns get a small plant on top, never on a log.
     */
    private fun floor(level: class_5281, inside: (class_2338) -> Boolean, model: WhiteOakModel) {
        val r = FLOOR_RADIUS
        for (dx in -r..r) for (dz in -r..r) {
            val distance = sqrt((dx * dx + dz * dz).toDouble())
            if (distance > r + 0.3) continue
            val cx = x + dx
            val cz = z + dz
            if (!inside(class_2338(cx, ground, cz))) continue

            // Walk down to the first solid block that is not part of a tree; fluids stop the search.
            val surface = class_2338.class_2339(cx, ground + 6, cz)
            var found = false
            // Checks from ground + 6 down to ground - 11 inclusive, 18 blocks.
            while (surface.method_10264() > ground - 12) {
                val state = level.method_8320(surface)
                if (!state.method_26227().method_15769()) break
                if (!state.method_26215() && !state.method_45474() && !state.method_26164(class_3481.field_15503) && !state.method_26164(class_3481.field_15475)) {
                    found = true
                    break
                }
                surface.method_10098(class_2350.field_11033)
            }
            if (!found) continue
            val soil = surface.method_10062()
            // Each use of mix passes its own middle value (1, 7, 11), so lift, soil and plant
            // rolls are drawn separately for the same column.
            val roll = WhiteOakTree.mix(seed, cx, 7, cz) % 100

            // Only plain soils are swapped, more often within 7.5 blocks of the trunk.
            val underfoot = level.method_8320(soil)
            val skirt = when {
                underfoot.method_27852(class_2246.field_10219) || underfoot.method_27852(class_2246.field_10566) ||
                underfoot.method_27852(class_2246.field_10253) || underfoot.method_27852(class_2246.field_10520) -> when {
                    // The thresholds are cumulative: within 7.5 the rolls 0-21, 22-31 and 32-49
                    // pick the three soils; farther out, 0-13 and 14-19 pick two of them.
                    distance <= 7.5 && roll < 22 -> class_2246.field_10520.method_9564()
                    distance <= 7.5 && roll < 32 -> class_2246.field_28685.method_9564()
                    distance <= 7.5 && roll < 50 -> class_2246.field_28681.method_9564()
                    roll < 14 -> class_2246.field_28681.method_9564()
                    roll < 20 -> class_2246.field_10520.method_9564()
                    else -> underfoot
                }
                else -> underfoot
            }
            // Identity compare: the block is written only when a different state was chosen.
            if (skirt !== underfoot) level.method_8652(soil, skirt, 2)

            // A plant one block up, only into air and on soil that accepts saplings.
            val dressing = surface.method_10084()
            // Logs are placed after the floor is dressed, so the air check below cannot see them
            // yet; this test keeps plants out of future trunk positions.
            if (dressing in model.logs) continue
            if (!inside(dressing) || !level.method_8320(dressing).method_26215() || !skirt.method_26164(class_3481.field_29822)) continue
            val laid = WhiteOakTree.mix(seed, cx, 11, cz) % 100
            val plant = when {
                skirt.method_27852(class_2246.field_28681) && laid < 45 -> class_2246.field_28680.method_9564()
                // This soil never gets a plant.
                skirt.method_27852(class_2246.field_28685) -> null
                laid < 7 -> class_2246.field_10548.method_9564()
                laid < 11 -> class_2246.field_10554.method_9564()
                laid < 14 -> class_2246.field_10573.method_9564()
                laid < 21 -> class_2246.field_10112.method_9564()
                else -> null
            } ?: continue
            level.method_8652(dressing, plant, 2)
        }
    }

    companion object {
        /** Marks a piece without an island. */
        const val NO_ISLAND: Int = Int.MIN_VALUE

        /** Horizontal half-width of the piece box. */
        const val REACH = 18

        /** Height of the piece box above and depth below the ground. */
        const val ABOVE = 40
        const val BELOW = 24

        /**
         * Smaller than REACH, so clearing stays inside the piece box.
         */
        private const val CLEAR_RADIUS = 16
        private const val FLOOR_RADIUS = 11

        /** The bounding box around the trunk base that holds the whole tree. */
        fun box(x: Int, ground: Int, z: Int): class_3341 =
            class_3341(x - REACH, ground - BELOW, z - REACH, x + REACH, ground + ABOVE, z + REACH)
    }
}
