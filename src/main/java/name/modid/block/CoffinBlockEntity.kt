package name.modid.block

import net.minecraft.class_1767
import net.minecraft.class_1937
import net.minecraft.class_2244
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2586
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2622
import net.minecraft.class_2680

/**
 * Block-entity half of the coffin: holds what the block state can't (the two cloth
 * dye colours), animates the lid client-side, and opens the lid when the occupancy
 * changes, shutting it again a moment later.
 */
class CoffinBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(ModBlocks.COFFIN_ENTITY, pos, state) {

    var cushions: class_1767 = class_1767.field_7964
        private set
    var sheet: class_1767 = class_1767.field_7952
        private set

    /** Tick at which to shut the lid, or -1 to keep it open. */
    private var closeAt = -1L
    private var wasOccupied = false
    /** Whether the lid is open only for its own opening and shutting as someone lies down. */
    var settling = false; private set

    /** Client-only lid progress (0 = shut, 1 = wide open); exactly 0 on the server. */
    var lid = 0f; private set
    var lidO = 0f; private set

    /** Linear-interpolated lid progress for the renderer. */
    fun lidAmount(partialTick: Float) = lidO + (lid - lidO) * partialTick

    /**
     * Dyes the cushion (true) or sheet (false). Returns whether anything changed;
     * on a change the block is marked dirty and a block update is sent.
     */
    fun dye(colour: class_1767, cushions: Boolean): Boolean {
        // An unchanged colour returns false before marking dirty or sending an update, so nothing
        // is resent.
        if (if (cushions) this.cushions == colour else sheet == colour) return false
        if (cushions) this.cushions = colour else sheet = colour
        method_5431()
        // The level is null before placement. Old and new state are the same, so only the entity
        // data has changed.
        field_11863?.method_8413(method_11016(), method_11010(), method_11010(), 3)
        return true
    }

    /** Schedule the lid to shut [ticks] from now; a negative value keeps it open. */
    fun closeIn(level: class_1937, ticks: Int) {
        // At tick 1000, closeIn(level, 16) gives 1016. Negatives become -1, which serverTick never
        // matches.
        closeAt = if (ticks < 0) -1L else level.method_8510() + ticks
        settling = false
    }

    fun serverTick(level: class_1937, pos: class_2338, state: class_2680) {
        val occupied = state.method_11654(class_2244.field_9968)
        // wasOccupied is never saved, so an occupied coffin opens its lid once after loading.
        if (occupied != wasOccupied) {
            wasOccupied = occupied
            // occupancy changed: open the lid, then shut it again after a short delay
            // (longer when the occupant has left).
            CoffinBlock.setOpen(level, pos, true)
            // At 20 ticks per second, 16 and 26 ticks are 0.8 s and 1.3 s.
            closeIn(level, if (occupied) 16 else 26)
            settling = occupied
        }
        val now = level.method_8510()
        // This checks due-or-past rather than equality, and -1 never falls in the range.
        if (closeAt in 0..now) {
            closeAt = -1L
            CoffinBlock.setOpen(level, pos, false)
        }
    }

    fun clientTick(state: class_2680) {
        lidO = lid
        val target = if (state.method_11654(CoffinBlock.OPEN)) 1f else 0f
        // Steps are clamped, so the lid lands exactly on 0 or 1 and then holds there.
        lid = if (lid < target) (lid + LID_SPEED).coerceAtMost(target)
        else (lid - LID_SPEED).coerceAtLeast(target)
    }

    override fun method_11014(tag: class_2487) {
        super.method_11014(tag)
        // A missing key keeps the current colour.
        if (tag.method_10545("Cushions")) cushions = class_1767.method_7791(tag.method_10550("Cushions"))
        if (tag.method_10545("Sheet")) sheet = class_1767.method_7791(tag.method_10550("Sheet"))
    }

    override fun method_11007(tag: class_2487) {
        super.method_11007(tag)
        tag.method_10569("Cushions", cushions.method_7789())
        tag.method_10569("Sheet", sheet.method_7789())
    }

    override fun method_38235(): class_2596<class_2602> = class_2622.method_38585(this)

    override fun method_16887(): class_2487 = method_38244()

    companion object {
        private const val LID_SPEED = 1f / 9f // ~0.45 s open / shut
    }
}
