package name.modid.vampire

import name.modid.TvdVampires

import net.minecraft.class_1291
import net.minecraft.class_1293
import net.minecraft.class_2378
import net.minecraft.class_4081
import net.minecraft.class_7923

/**
 * The mod's status effects. Rich blood, rotten blood and bad taste are no longer given; they stay
 * registered so that players saved with them still load, and are taken off on join.
 */
object ModEffects {
    val RICH_BLOOD: class_1291 = effect("rich_blood", class_4081.field_18271, 0xD01826)
    val ROTTEN_BLOOD: class_1291 = effect("rotten_blood", class_4081.field_18272, 0x5A3A1E)
    val BAD_TASTE: class_1291 = effect("bad_taste", class_4081.field_18272, 0x7A8A3A)
    /** Left by a torn-out rib. */
    val BROKEN_RIBS: class_1291 = effect("broken_ribs", class_4081.field_18272, 0xB8A88A)

    /** A plain effect: it only marks its bearer, and what it means is up to whoever checks for it. */
    private class ModEffect(category: class_4081, colour: Int) : class_1291(category, colour)

    private fun effect(name: String, category: class_4081, colour: Int): class_1291 =
        class_2378.method_10230(class_7923.field_41174, TvdVampires.id(name), ModEffect(category, colour))

    /**
     * This is left empty. Calling it loads the object, which registers every effect above.
     */
    fun register() {}

    /** An effect without particles or an icon, for states the mod shows in its own way. */
    fun quiet(effect: class_1291, ticks: Int, amplifier: Int = 0): class_1293 =
        class_1293(effect, ticks, amplifier, false, false)
}
