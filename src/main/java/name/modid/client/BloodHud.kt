package name.modid.client

import kotlin.jvm.JvmStatic

import name.modid.TvdVampires
import name.modid.vampire.VampireStats

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_5819

/**
 * Draws the vampire blood bar in place of hunger, with extra rows once it goes past 20 points.
 */
@Environment(EnvType.CLIENT)
object BloodHud {

    /**
     * Re-draws one intercepted vanilla hud sprite as a drop. Returns true when it took
     * over the call. Called from a mixin.
     */
    @JvmStatic
    fun tryDraw(graphics: class_332, x: Int, y: Int, u: Int, v: Int, w: Int, h: Int): Boolean {
        // Anything not matched returns false, and the vanilla sprite draws as usual.
        if (w != 9 || h != 9 || !ClientVampire.localIsVampire()) return false
        val spriteX = when (v) {
            // Returning true without drawing hides these sprites for vampires.
            18 -> if (u == 16 || u == 25) return true else return false   // suppressed, nothing drawn
            27 -> when (u) {
                16, 133 -> 0    // empty drop
                52, 88 -> 9     // full drop
                61, 97 -> 18    // half drop
                else -> return false
            }
            else -> return false
        }
        // DROPS is a 27×9 strip: empty at 0, full at 9, half at 18.
        graphics.method_25290(DROPS, x, y, spriteX.toFloat(), 0f, 9, 9, 27, 9)
        return true
    }

    /**
     * Whole rows the vanilla bars have to step over for the extra blood drops.
     */
    @JvmStatic
    fun extraRows(): Int {
        if (!ClientVampire.localIsVampire()) return 0
        val max = VampireStats.maxBloodPoints(ClientVampire.level, ClientVampire.original)
        if (max <= 20) return 0
        // One drop per two points above 20, ten drops per row, both rounded up. For example, max
        // 45 gives 13 drops, which is 2 rows.
        return ((max - 20 + 1) / 2 + 9) / 10
    }

    /** Dark-blood hearts — vampires only. */
    @JvmStatic
    fun darkenHearts(): Boolean = ClientVampire.localIsVampire()

    /** Original's normal hearts are drawn from their own texture. */
    @JvmStatic
    fun drawOriginalHeart(
        graphics: class_332, type: Int, x: Int, y: Int, blinking: Boolean, half: Boolean,
    ): Boolean {
        if (type > 1 || !ClientVampire.localIsVampire() || !ClientVampire.original) return false
        // Six 9 px cells in a 54 px strip. Type 0 uses 0 or 9; type 1 uses 18 or 27, moved 18
        // further when blinking.
        val column = if (type == 0) (if (blinking) 9 else 0)
        else (if (half) 27 else 18) + (if (blinking) 18 else 0)
        graphics.method_25290(ORIGINAL_HEARTS, x, y, column.toFloat(), 0f, 9, 9, 54, 9)
        return true
    }

    /** The extra drop rows — only once blood can go past 20. */
    @JvmStatic
    fun drawExtraBlood(graphics: class_332, guiTicks: Int) {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        if (!ClientVampire.localIsVampire()) return
        // Not drawn while riding a living entity.
        if (player.method_5854() is class_1309) return

        val max = VampireStats.maxBloodPoints(ClientVampire.level, ClientVampire.original)
        if (max <= 20) return
        val blood = player.method_7344().method_7586()
        // Less blood means shaking more often. Blood 22 shakes every 67 ticks; blood 0 shakes
        // every tick.
        val flash = player.method_7344().method_7589() <= 0f &&
            guiTicks % (blood * 3 + 1) == 0

        // Seeded by tick, so the jitter stays the same across the frames of one tick instead of
        // flickering.
        val rng = class_5819.method_43049(guiTicks * 312871L + 7)
        val midX = graphics.method_51421() / 2 + 91
        val baseY = graphics.method_51443() - 39 - 10
        // Counts drops, not rows: ceil((max − 20) / 2).
        val dropCount = (max - 20 + 1) / 2
        for (i in 0 until dropCount) {
            // Ten per row, filled right to left at 8 px steps. Each further row sits 10 px higher.
            val x = midX - i % 10 * 8 - 9
            val y = baseY - i / 10 * 10 + if (flash) rng.method_43048(3) - 1 else 0
            // Drop i covers points point + 1 and point + 2.
            val point = 20 + i * 2
            // The empty drop always goes first; a full or half drop is overlaid on it.
            graphics.method_25290(DROPS, x, y, 0f, 0f, 9, 9, 27, 9)       // empty drop
            when {
                blood >= point + 2 -> graphics.method_25290(DROPS, x, y, 9f, 0f, 9, 9, 27, 9)
                blood == point + 1 -> graphics.method_25290(DROPS, x, y, 18f, 0f, 9, 9, 27, 9)
            }
        }
    }

    private val DROPS: class_2960 = TvdVampires.id("textures/gui/blood_drops.png")
    private val ORIGINAL_HEARTS: class_2960 = TvdVampires.id("textures/gui/original_hearts.png")
}
