package name.modid.block

import java.util.concurrent.ConcurrentHashMap
import name.modid.vampire.Coffins
import name.modid.vampire.Vampirism
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1767
import net.minecraft.class_1769
import net.minecraft.class_1799
import net.minecraft.class_1922
import net.minecraft.class_1936
import net.minecraft.class_1937
import net.minecraft.class_2244
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2586
import net.minecraft.class_259
import net.minecraft.class_2591
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_2742
import net.minecraft.class_2746
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3726
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558

/**
 * A bed-shaped sleeping place a vampire uses to enter the coffin state. Two-block footprint,
 * same orientation logic as a vanilla bed: the head lies one block toward FACING from the
 * foot. So at `FACING = NORTH, PART = HEAD`, the foot is directly south.
 *
 * Stores the coffin's colours in a [CoffinBlockEntity].
 */
class CoffinBlock(properties: class_4970.class_2251) : class_2244(class_1767.field_7963, properties) {

    init {
        method_9590(
            field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(class_2244.field_9967, class_2742.field_12557)
                .method_11657(class_2244.field_9968, false)
                .method_11657(OPEN, false)
        )
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        // OPEN must be registered here, or the default state set at 48 could not carry it.
        builder.method_11667(field_11177, class_2244.field_9967, class_2244.field_9968, OPEN)
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 = CoffinBlockEntity(pos, state)

    override fun <T : class_2586> method_31645(level: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
        // Only the head half ticks.
        if (type != ModBlocks.COFFIN_ENTITY || state.method_11654(class_2244.field_9967) != class_2742.field_12560) return null
        return if (level.field_9236)
            class_5558 { _, _, st, be -> (be as CoffinBlockEntity).clientTick(st) }
        else
            class_5558 { lvl, pos, st, be -> (be as CoffinBlockEntity).serverTick(lvl, pos, st) }
    }

    // Unlike a bed, a coffin doesn't soften a fall.
    override fun method_9554(level: class_1937, state: class_2680, pos: class_2338, entity: class_1297, fallDistance: Float) {
        entity.method_5747(fallDistance, 1.0f, entity.method_48923().method_48827())
    }

    // No bounce on landing.
    override fun method_9502(level: class_1922, entity: class_1297) {
        // Only the vertical velocity is zeroed; horizontal motion is kept.
        entity.method_18799(entity.method_18798().method_18805(1.0, 0.0, 1.0))
    }

    override fun method_9559(
        state: class_2680,
        direction: class_2350,
        neighbour: class_2680,
        level: class_1936,
        pos: class_2338,
        neighbourPos: class_2338
    ): class_2680 {
        var result = super.method_9559(state, direction, neighbour, level, pos, neighbourPos)
        // From the foot the other half is toward FACING; from the head it is the opposite way.
        val otherHalfDir =
            if (state.method_11654(class_2244.field_9967) == class_2742.field_12557) state.method_11654(field_11177)
            else state.method_11654(field_11177).method_10153()
        // The result is checked as well as the neighbour, because the parent may already have
        // turned this half into another block.
        if (result.method_27852(this) && direction == otherHalfDir && neighbour.method_27852(this)) {
            // Keep the lid state in sync with the other half.
            result = result.method_11657(OPEN, neighbour.method_11654(OPEN))
        }
        return result
    }

    override fun method_9530(state: class_2680, level: class_1922, pos: class_2338, context: class_3726): class_265 {
        val dir = state.method_11654(field_11177)
        val part = state.method_11654(class_2244.field_9967)
        val isOpen = state.method_11654(OPEN)
        return shapeFor(dir, part, isOpen)
    }

    /**
     * The collision shape is always the closed box, even while the lid is open, so entities never
     * fall into the hollow; only the outline (method_9530) shows the open interior.
     */
    override fun method_9549(state: class_2680, level: class_1922, pos: class_2338, context: class_3726): class_265 {
        val dir = state.method_11654(field_11177)
        val part = state.method_11654(class_2244.field_9967)
        return shapeFor(dir, part, false)
    }

    override fun method_9534(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hand: class_1268,
        hit: class_3965
    ): class_1269 {
        // The server handles the interaction; the client just reports success.
        if (level.field_9236) return class_1269.field_5812

        // The foot lies one block opposite FACING from the head, so stepping toward FACING from
        // the foot reaches the head.
        val headPos = if (state.method_11654(class_2244.field_9967) == class_2742.field_12560) pos else pos.method_10093(state.method_11654(field_11177))
        val headState = level.method_8320(headPos)
        if (!headState.method_27852(this)) return class_1269.field_21466
        val coffin = level.method_8321(headPos) as? CoffinBlockEntity ?: return class_1269.field_21466
        val held = player.method_5998(hand)
        val dye = held.method_7909() as? class_1769

        if (dye != null) {
            // Dyeing the head half colours the cushion; dyeing the foot colours the rest.
            val isCushion = state.method_11654(class_2244.field_9967) == class_2742.field_12560
            val color = dye.method_7802()
            // A refused dye consumes no item and plays no sound.
            if (!coffin.dye(color, isCushion)) return class_1269.field_21466
            if (!player.method_31549().field_7477) held.method_7934(1)
            // The dye sound plays at the clicked half, not at the head.
            level.method_8396(null, pos, class_3417.field_28391, class_3419.field_15245, 1.0f, 1.0f)
            // Peek the lid open and let it close on its own. If the lid is already open, leave it.
            if (!headState.method_11654(OPEN)) {
                setOpen(level, headPos, true)
                coffin.closeIn(level, 60)
            }
            return class_1269.field_21466
        }

        // While the coffin is occupied, a click only toggles the lid.
        if (headState.method_11654(class_2244.field_9968)) {
            setOpen(level, headPos, !headState.method_11654(OPEN))
            coffin.closeIn(level, -1)
            return class_1269.field_21466
        }

        // Vampires lie down in the coffin; sneaking toggles the lid instead.
        if (player is class_3222 && Vampirism.isVampire(player) && !player.method_5715()) {
            Coffins.enter(player, headPos)
            return class_1269.field_21466
        }

        setOpen(level, headPos, !headState.method_11654(OPEN))
        coffin.closeIn(level, -1)
        return class_1269.field_21466
    }

    override fun method_9567(level: class_1937, pos: class_2338, state: class_2680, placer: class_1309?, stack: class_1799) {
        super.method_9567(level, pos, state, placer, stack)
        // Copy the item's block entity data onto the head half.
        val tag = stack.method_7941("BlockEntityTag") ?: return
        // The placed position is the foot half, so the head, which holds the CoffinBlockEntity, is
        // one block toward FACING.
        val entity = level.method_8321(pos.method_10093(state.method_11654(field_11177))) as? CoffinBlockEntity
        entity?.method_11014(tag)
    }

    companion object {
        val OPEN: class_2746 = class_2741.field_12537

        /**
         * Only the head's OPEN is written; the foot picks it up through the neighbour update
         * handled at 94. Returns early when the block is not a coffin or already in the wanted
         * state, so the sounds never replay.
         */
        fun setOpen(level: class_1937, head: class_2338, open: Boolean) {
            val state = level.method_8320(head)
            if (state.method_26204() !is CoffinBlock) return
            if (state.method_11654(OPEN) == open) return
            level.method_8652(head, state.method_11657(OPEN, open), 3)
            level.method_8396(
                null, head,
                if (open) class_3417.field_14932 else class_3417.field_15080,
                class_3419.field_15245, 0.9f, if (open) 0.75f else 0.65f
            )
            level.method_8396(
                null, head, class_3417.field_14982,
                class_3419.field_15245, 0.35f, if (open) 0.55f else 0.45f
            )
        }

        /**
         * Equal to 4.5/16, or 0.28125 of a block.
         */
        const val LIE_HEIGHT = 9.0 / 32.0

        /**
         * Built once per (facing, part, open) combination and reused; the render and server
         * threads both ask for shapes, so the map is a concurrent one.
         */
        private val shapes = ConcurrentHashMap<Triple<class_2350, class_2742, Boolean>, class_265>()

        fun shapeFor(facing: class_2350, part: class_2742, hollow: Boolean): class_265 {
            return shapes.getOrPut(Triple(facing, part, hollow)) {
                val isHead = part == class_2742.field_12560
                // Closed: one solid box. Open: a floor, two side walls and an end wall.
                val xMin = if (isHead) 1.0 else 2.0
                val xMax = 16.0 - xMin
                val boxes = if (!hollow) {
                    listOf(doubleArrayOf(xMin, 0.0, 0.0, xMax, 14.0, 16.0))
                } else {
                    val railThickness = 1.5
                    listOf(
                        // Floor, full length.
                        doubleArrayOf(xMin, 0.0, 0.0, xMax, 2.0, 16.0),
                        // Left side wall.
                        doubleArrayOf(xMin, 0.0, 0.0, xMin + railThickness, 11.0, 16.0),
                        // Right side wall.
                        doubleArrayOf(xMax - railThickness, 0.0, 0.0, xMax, 11.0, 16.0),
                        // End wall: Z=14.5..16 on the head, Z=0..1.5 on the foot.
                        if (isHead) doubleArrayOf(xMin, 0.0, 14.5, xMax, 11.0, 16.0)
                        else doubleArrayOf(xMin, 0.0, 0.0, xMax, 11.0, 1.5),
                    )
                }
                // The list always holds at least one box, so reduce never meets an empty list.
                boxes.map { rotated(it, facing) }
                    .reduce { a, b -> class_259.method_1084(a, b) }
            }
        }

        // Turns a box given for a south-facing coffin (in 1/16 block units) to the given facing.
        private fun rotated(box: DoubleArray, dir: class_2350): class_265 {
            val x0 = box[0]
            val y0 = box[1]
            val z0 = box[2]
            val x1 = box[3]
            val y1 = box[4]
            val z1 = box[5]
            return when (dir) {
                class_2350.field_11035 -> class_2248.method_9541(x0, y0, z0, x1, y1, z1)
                // A 180° turn about the block centre: e.g. the head end wall at Z=14.5..16 becomes
                // Z=0..1.5.
                class_2350.field_11043 -> class_2248.method_9541(16 - x1, y0, 16 - z1, 16 - x0, y1, 16 - z0)
                // A quarter turn mapping (x, z) to (z, 16 - x), so the south-facing head end wall
                // lands at X=14.5..16.
                class_2350.field_11034 -> class_2248.method_9541(z0, y0, 16 - x1, z1, y1, 16 - x0)
                else                   -> class_2248.method_9541(16 - z1, y0, x0, 16 - z0, y1, x1)
            }
        }

    }
}
