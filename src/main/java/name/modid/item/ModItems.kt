package name.modid.item

import name.modid.TvdVampires
import name.modid.block.ModBlocks

import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_7923

/**
 * The mod's items, each registered under tvd-vampires:<name>, and the block items of the blocks
 * that [ModBlocks] registers without one (the coffin and the cracked wither skull).
 */
object ModItems {

    /** Worn in a trinket slot; see [DaylightRingItem.isWorn]. */
    val DAYLIGHT_RING: class_1792 = register("daylight_ring", DaylightRingItem(class_1792.class_1793().method_7889(1)))

    /** Stakes wear down: a back stab that only wounds costs 4 durability (VampireStakes.backStab). */
    val STAKE: class_1792 = register("stake", StakeItem(class_1792.class_1793().method_7895(STAKE_DURABILITY)))
    val WHITE_OAK_STAKE: class_1792 = register("white_oak_stake", StakeItem(class_1792.class_1793().method_7895(STAKE_DURABILITY)))

    /** Not a stake: VampireDaggers handles it, and only against originals. */
    val WHITE_OAK_ASH_DAGGER: class_1792 = register("white_oak_ash_dagger", class_1792(class_1792.class_1793().method_7889(1)))

    // Hearts, which VampireRip picks by the victim's kind.
    val HEART: class_1792 = register("heart", HeartItem(class_1792.class_1793()))
    val VAMPIRE_HEART: class_1792 = register("vampire_heart", HeartItem(class_1792.class_1793()))
    val ROTTEN_HEART: class_1792 = register("rotten_heart", HeartItem(class_1792.class_1793()))
    val SPIDER_HEART: class_1792 = register("spider_heart", HeartItem(class_1792.class_1793()))
    val ENDER_HEART: class_1792 = register("ender_heart", HeartItem(class_1792.class_1793()))
    val CREEPER_HEART: class_1792 = register("creeper_heart", HeartItem(class_1792.class_1793()))

    /** Ribs carry their damage on the stack (BrokenOffItem.rib), so they get no fixed damage. */
    val RIB: class_1792 = register("rib", BrokenOffItem(class_1792.class_1793(), null))
    val WITHER_RIB: class_1792 = register("wither_rib", BrokenOffItem(class_1792.class_1793(), null))

    /** Main-hand damage added to the fist's 1, as with an iron sword. */
    val IRON_CHUNK: class_1792 = register("iron_chunk", BrokenOffItem(class_1792.class_1793(), 5.0))

    val ORIGINAL_BLOOD: class_1792 = register("original_blood", OriginalBloodItem(class_1792.class_1793().method_7889(16)))
    val BLOOD_BOTTLE: class_1792 = register("blood_bottle", BloodBottleItem(class_1792.class_1793().method_7889(16)))

    // Block items, under the ids of their blocks.
    val CRACKED_WITHER_SKULL: class_1792 = register(
        "cracked_wither_skull",
        CrackedWitherSkullItem(ModBlocks.CRACKED_WITHER_SKULL, ModBlocks.CRACKED_WITHER_WALL_SKULL, class_1792.class_1793()),
    )

    /** One to a stack, like a bed, whose two-block placing it shares. */
    val COFFIN: class_1792 = register("coffin", CoffinItem(ModBlocks.COFFIN, class_1792.class_1793().method_7889(1)))

    /** The durability of wooden tools. */
    private const val STAKE_DURABILITY = 59

    /**
     * Longest tooltip line, in characters. Item tooltips are never wrapped by the game, so a long
     * line would run off the screen.
     */
    private const val TOOLTIP_WIDTH = 40

    private fun register(name: String, item: class_1792): class_1792 =
        class_2378.method_10230(class_7923.field_41178, TvdVampires.id(name), item)

    /**
     * This is left empty. Calling it loads the object, which registers every item above. ModBlocks
     * must be registered first, for the block items.
     */
    fun register() {}

    /**
     * The translation of [key] as tooltip lines of at most [TOOLTIP_WIDTH] characters, broken at
     * spaces and at the line breaks of the translation, each styled with [formatting]. A single word
     * longer than the width keeps a line of its own.
     */
    fun wrappedTooltip(key: String, vararg formatting: class_124): List<class_2561> {
        val lines = mutableListOf<String>()
        // Read through the game's language, so the client wraps the text it will show.
        for (paragraph in class_2561.method_43471(key).string.lines()) {
            val line = StringBuilder()
            for (word in paragraph.split(' ')) {
                if (line.isNotEmpty() && line.length + 1 + word.length > TOOLTIP_WIDTH) {
                    lines += line.toString()
                    line.setLength(0)
                }
                if (line.isNotEmpty()) line.append(' ')
                line.append(word)
            }
            lines += line.toString()
        }
        return lines.map { class_2561.method_43470(it).method_27695(*formatting) }
    }
}
